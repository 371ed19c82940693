// Stand-in for Minecraft 1.20.1's ParticleOptions: what kind of particle to add.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
