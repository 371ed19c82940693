// Stand-in for Minecraft 1.20.1's EntityRendererProvider: builds a renderer, baking the model layers it asks for.
package net.minecraft.client.renderer.entity;

import java.util.function.Function;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final Function<ModelLayerLocation, ModelPart> layers;

        public Context(Function<ModelLayerLocation, ModelPart> layers) {
            this.layers = layers;
        }

        public ModelPart m_174023_(ModelLayerLocation layer) {
            return layers.apply(layer);
        }
    }
}
