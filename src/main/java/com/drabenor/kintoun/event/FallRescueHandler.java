/*
 * Watches each server player every tick and calls NimbusSummonUtil.rescuePlayer after a sustained
 * fast fall. Per-player state lives in persistent data under three keys: a cooldown that blocks
 * repeat rescues, an armed flag, and a delay countdown. Both counters tick down first. A chain of
 * early exits then either skips the player or resets the armed state. A rescue fires only while
 * the fall conditions hold on an armed player whose delay has reached zero.
 */
package com.drabenor.kintoun.event;

import com.drabenor.kintoun.util.NimbusSummonUtil;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "flyingnimbus",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class FallRescueHandler {

    /**
     * These keys are kept in the player's persistent data so the counters carry over from one tick
     * to the next.
     */
    private static final String RESCUE_COOLDOWN_TAG = "kintoun_rescue_cooldown";
    private static final String RESCUE_ARMED_TAG = "kintoun_rescue_armed";
    private static final String RESCUE_DELAY_TAG = "kintoun_rescue_delay";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Tick events fire in more than one phase; filtering to END runs the logic once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        if (player.m_9236_().f_46443_) {
            return;
        }

        // Both counters are decremented before any early return, so they keep running down even on
        // ticks where the player is skipped.
        int cooldown = player.getPersistentData().m_128451_(RESCUE_COOLDOWN_TAG);
        if (cooldown > 0) {
            player.getPersistentData().m_128405_(RESCUE_COOLDOWN_TAG, cooldown - 1);
        }

        int rescueDelay = player.getPersistentData().m_128451_(RESCUE_DELAY_TAG);
        if (rescueDelay > 0) {
            player.getPersistentData().m_128405_(RESCUE_DELAY_TAG, rescueDelay - 1);
        }

        // These two exits leave the armed flag and delay as they are, unlike the exits below.
        if (player.m_5833_()) {
            return;
        }

        if (player.m_7500_()) {
            return;
        }

        // Each of these four exits resets the armed flag and delay, so a later fall starts a fresh
        // 8-tick wait.
        if (player.m_20096_()) {
            clearRescueState(player);
            return;
        }

        if (player.m_21255_()) {
            clearRescueState(player);
            return;
        }

        if (player.m_20202_() != null) {
            clearRescueState(player);
            return;
        }

        if (player.m_150110_().f_35935_) {
            clearRescueState(player);
            return;
        }

        // The cooldown is checked after this tick's decrement. A value of 120 set at tick T
        // reaches 0 at tick T+120, so arming can start again from then.
        if (player.getPersistentData().m_128451_(RESCUE_COOLDOWN_TAG) > 0) {
            return;
        }

        // Both thresholds must hold at once: vertical velocity below -0.55 and f_19789_ above 7.0.
        boolean fallingFast = player.m_20184_().f_82480_ < -0.55D;
        boolean dangerousFall = player.f_19789_ > 7.0F;

        if (dangerousFall && fallingFast) {
            // First dangerous tick only arms the rescue; it fires once the delay has run out.
            if (!player.getPersistentData().m_128471_(RESCUE_ARMED_TAG)) {
                player.getPersistentData().m_128379_(RESCUE_ARMED_TAG, true);
                // Worked trace: the delay is set to 8 at tick T and decremented on each later
                // tick, reaching 0 at T+8, when the rescue fires if both conditions still hold.
                // Any tick where either fails takes the else branch and disarms.
                player.getPersistentData().m_128405_(RESCUE_DELAY_TAG, 8);
                return;
            }

            if (player.getPersistentData().m_128451_(RESCUE_DELAY_TAG) <= 0) {
                // The cooldown is set and the state cleared before the rescue call, so the rescue
                // is not retried next tick even if the player is still falling.
                player.getPersistentData().m_128405_(RESCUE_COOLDOWN_TAG, 120);
                clearRescueState(player);
                NimbusSummonUtil.rescuePlayer(player);
            }
        } else {
            clearRescueState(player);
        }
    }

    /**
     * Only the armed flag and delay are reset; the cooldown is left to run out on its own.
     */
    private static void clearRescueState(ServerPlayer player) {
        player.getPersistentData().m_128379_(RESCUE_ARMED_TAG, false);
        player.getPersistentData().m_128405_(RESCUE_DELAY_TAG, 0);
    }
}
