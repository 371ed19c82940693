/*
 * Client-only subscriber on the flyingnimbus mod bus that ties the NIMBUS entity type to
 * KintounRenderer and registers the nimbus model's layer definition under its LAYER_LOCATION.
 */
package com.drabenor.kintoun.client;

import com.drabenor.kintoun.client.model.nimbus;
import com.drabenor.kintoun.client.renderer.KintounRenderer;
import com.drabenor.kintoun.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "flyingnimbus", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class NimbusRenderers {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // NIMBUS.get() needs entity registration to have run first, or the registry object throws.
        event.registerEntityRenderer(ModEntities.NIMBUS.get(), KintounRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(nimbus.LAYER_LOCATION, nimbus::createBodyLayer);
    }
}
