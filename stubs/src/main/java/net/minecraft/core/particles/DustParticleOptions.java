// Stand-in for Minecraft 1.20.1's DustParticleOptions: coloured dust.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustParticleOptions(Vector3f colour, float scale) implements ParticleOptions {
}
