/*
 * Defines the three Nimbus key mappings for ascend, descend and boost in one controls category,
 * and registers them when the mod-bus registration event fires. ClientNimbusInputHandler polls
 * their held state on each tick and sends it to the server, so rebinding one here changes what it
 * sends. The display strings are passed as the mapping names.
 */
package com.drabenor.kintoun.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Custom keybindings for Nimbus riding controls
 */
@Mod.EventBusSubscriber(modid = "flyingnimbus", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class NimbusKeybinds {
    
    // Category for keybindings in controls menu
    public static final String CATEGORY = "Flying Nimbus";
    
    // Keybindings
    public static final KeyMapping NIMBUS_UP = new KeyMapping(
        "Ascending",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        32, // Default: Spacebar
        CATEGORY
    );
    
    /**
     * IN_GAME makes the mapping active only while no GUI screen is open. Conflicts are judged only
     * against other in-game mappings.
     */
    public static final KeyMapping NIMBUS_DOWN = new KeyMapping(
        "Descending",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        341, // Default: Left Control
        CATEGORY
    );
    
    /**
     * Boost is read as held state, and ClientNimbusInputHandler turns it into a one-tick press.
     */
    public static final KeyMapping NIMBUS_BOOST = new KeyMapping(
        "Boost",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        82, // Default: R
        CATEGORY
    );
    
    /**
     * This listens on the MOD bus, as the class annotation selects, while the input and HUD
     * handlers listen on the FORGE bus. Each mapping is registered once here.
     */
    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(NIMBUS_UP);
        event.register(NIMBUS_DOWN);
        event.register(NIMBUS_BOOST);
    }
}
