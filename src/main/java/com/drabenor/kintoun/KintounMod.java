/*
 * Constructed by the loader for the flyingnimbus mod id, it hands the mod event bus to ModItems
 * and ModEntities, then calls ModMessages.register().
 */
package com.drabenor.kintoun;

import com.drabenor.kintoun.network.ModMessages;
import com.drabenor.kintoun.registry.ModEntities;
import com.drabenor.kintoun.registry.ModItems;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("flyingnimbus")
public class KintounMod {

    public KintounMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.register(modEventBus);
        ModEntities.register(modEventBus);
        ModMessages.register();
    }
}
