// Stand-in for Minecraft 1.20.1's SoundEvents: the sounds that Flying Nimbus plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11736_ = new SoundEvent();
    public static final SoundEvent f_11739_ = new SoundEvent();
    public static final SoundEvent f_144243_ = new SoundEvent();
}
