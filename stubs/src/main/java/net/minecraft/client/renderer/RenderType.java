// Stand-in for Minecraft 1.20.1's RenderType: drawing with a texture, which must be among the resources.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(ResourceLocation texture) {
    public static RenderType m_110458_(ResourceLocation texture) {
        if (RenderType.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) == null) {
            throw new IllegalArgumentException("Missing texture " + texture);
        }
        return new RenderType(texture);
    }
}
