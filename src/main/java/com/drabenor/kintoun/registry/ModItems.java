/*
 * Declares the nimbus summoner item in a deferred register under "flyingnimbus". register hooks it
 * into the mod event bus so NIMBUS_SUMMONER resolves after registration.
 */
package com.drabenor.kintoun.registry;

import com.drabenor.kintoun.item.NimbusSummonerItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "flyingnimbus");

    /**
     * The supplier builds the NimbusSummonerItem lazily at registration, with 1 passed to
     * m_41487_.
     */
    public static final RegistryObject<Item> NIMBUS_SUMMONER = ITEMS.register(
            "nimbus_summoner",
            () -> new NimbusSummonerItem(new Item.Properties().m_41487_(1))
    );

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
