// Stand-in for Minecraft 1.20.1's Level: a dimension with its entities and players over flat ground (solid below
// GROUND, open sky above), and the host's tick.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> f_46429_ = new ResourceKey<>(new ResourceLocation("minecraft", "the_nether"));
    public static final ResourceKey<Level> f_46430_ = new ResourceKey<>(new ResourceLocation("minecraft", "the_end"));
    public static final int GROUND = 64;

    public final boolean f_46443_;
    // Host: what is in the level, and how many particles it has shown.
    public final List<Entity> entities = new ArrayList<>();
    public int particles;
    private final ResourceKey<Level> dimension;

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public boolean m_45527_(BlockPos pos) {
        return pos.y() >= GROUND;
    }

    public Player m_46003_(UUID uuid) {
        for (Entity entity : entities) {
            if (entity instanceof Player player && player.m_20148_().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double vx, double vy, double vz) {
        particles++;
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    // Host: one game tick. Each entity that rides nothing ticks, then places its passengers.
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_20202_() == null && entities.contains(entity)) {
                entity.m_8119_();
                for (Entity passenger : entity.m_20197_()) {
                    entity.m_19956_(passenger, Entity::m_6034_);
                }
            }
        }
    }
}
