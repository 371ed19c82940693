// Stand-in for Minecraft 1.20.1's Player: game mode, held items, and a tick that posts PlayerTickEvent and lets a player
// who rides nothing fall under gravity, gathering fall distance until the ground stops him.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Player extends LivingEntity {
    // Host: the player's game mode.
    public boolean creative;
    public boolean spectator;

    private final Abilities abilities = new Abilities();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    public Player(Level level) {
        // Passes no entity type, so getType() is null for players here, unlike Minecraft's
        // EntityType.PLAYER.
        super(null, level);
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public boolean m_5833_() {
        return spectator;
    }

    public boolean m_7500_() {
        return creative;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        if (m_20202_() == null && !abilities.f_35935_ && !isNoGravity()) {
            // Only vertical motion is simulated: horizontal motion is dropped each tick, where
            // Minecraft's travel keeps and slows it.
            double speed = (m_20184_().f_82480_ - 0.08D) * 0.98D;
            m_6478_(MoverType.SELF, new Vec3(0.0D, speed, 0.0D));
            if (m_20096_()) {
                f_19789_ = 0.0F;
                speed = 0.0D;
            } else if (speed < 0.0D) {
                f_19789_ -= (float) speed;
            }
            m_20334_(0.0D, speed, 0.0D);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
