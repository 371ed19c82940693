/*
 * Sends the rider's Nimbus controls to the server on each client tick while f_91074_ is on a
 * NimbusEntity. Up and down go as held states, but boost goes as a press edge, using
 * lastBoostState kept across ticks.
 */
package com.drabenor.kintoun.client;

import com.drabenor.kintoun.entity.NimbusEntity;
import com.drabenor.kintoun.network.ModMessages;
import com.drabenor.kintoun.network.NimbusControlPacket;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "flyingnimbus", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientNimbusInputHandler {

    /**
     * The boost key state from the previous riding tick. Holding boost through ticks 1 to 3 makes
     * boostJustPressed true on tick 1 only. Clearing this when not riding lets the first press
     * after mounting count.
     */
    private static boolean lastBoostState = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in START and END phases, so this limits the work to one packet per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        
        Minecraft mc = Minecraft.m_91087_();
        // f_91074_ is null when no world is joined, so nothing is sent then.
        if (mc.f_91074_ == null) return;

        // Check if player is riding a Nimbus
        if (mc.f_91074_.m_20202_() instanceof NimbusEntity) {
            // A packet goes out on every riding tick, even when all three values are false.
            boolean up = NimbusKeybinds.NIMBUS_UP.m_90857_();
            boolean down = NimbusKeybinds.NIMBUS_DOWN.m_90857_();
            boolean boostJustPressed = NimbusKeybinds.NIMBUS_BOOST.m_90857_() && !lastBoostState;
            
            // Update boost state for edge detection
            lastBoostState = NimbusKeybinds.NIMBUS_BOOST.m_90857_();

            // Send input to server
            ModMessages.INSTANCE.sendToServer(new NimbusControlPacket(up, down, boostJustPressed));
        } else {
            // Reset boost state when not riding
            lastBoostState = false;
        }
    }
}
