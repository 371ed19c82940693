// Stand-in for Minecraft 1.20.1's LivingEntity: movement input.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float f_20902_;
    public float f_20900_;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    // No elytra in this stand-in: nobody glides.
    public boolean m_21255_() {
        return false;
    }
}
