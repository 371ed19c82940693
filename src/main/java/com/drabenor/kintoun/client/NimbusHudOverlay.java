/*
 * Draws a boost cooldown line centred near the bottom of the screen each time the overlay post
 * event fires while f_91074_ is on a NimbusEntity. The cooldown is read from the nimbus every
 * time, so no state is kept here. Remaining ticks show as seconds; zero or less shows the ready
 * text.
 */
package com.drabenor.kintoun.client;

import com.drabenor.kintoun.entity.NimbusEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "flyingnimbus", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NimbusHudOverlay {

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // Check if player is riding a Nimbus
        if (mc.f_91074_.m_20202_() instanceof NimbusEntity nimbus) {
            GuiGraphics gui = event.getGuiGraphics();
            int screenWidth = mc.m_91268_().m_85445_();
            int screenHeight = mc.m_91268_().m_85446_();
            
            // Position in bottom center
            String boostText;
            if (nimbus.getBoostCooldownTicks() > 0) {
                // Twenty game ticks make one second, so 30 ticks gives 1.5 and the text "Boost:
                // 1.5s".
                double cooldownSeconds = nimbus.getBoostCooldownTicks() / 20.0;
                boostText = String.format("Boost: %.1fs", cooldownSeconds);
            } else {
                boostText = "Boost Ready";
            }
            
            int textWidth = mc.f_91062_.m_92895_(boostText);
            // Centres the text: a 60-wide string on a 320-wide screen starts at x = 130, and
            // integer division drops any half unit.
            int x = (screenWidth - textWidth) / 2;
            // The offset is counted up from the bottom edge, so the line keeps the same gap above
            // it at any screen height.
            int y = screenHeight - 55; // Just above action bar
            
            // Draw with shadow for better readability
            gui.m_280056_(mc.f_91062_, boostText, x, y, 0xFFD54A, true); // Gold text with shadow
        }
    }
}
