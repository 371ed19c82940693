/*
 * Draws a NimbusEntity with the nimbus model and the nimbus2 texture. The constructor bakes the
 * model once from the context through LAYER_LOCATION and sets a smaller shadow. Each frame wraps
 * the scale, the half turn and the draw in a pushed pose. It then passes the untouched pose to the
 * base renderer.
 */
package com.drabenor.kintoun.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.drabenor.kintoun.client.model.nimbus;
import com.drabenor.kintoun.entity.NimbusEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class KintounRenderer extends EntityRenderer<NimbusEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("flyingnimbus", "textures/entity/nimbus2.png");
    /**
     * Applied on all three axes, so the first box's 18-unit width draws as 17.1.
     */
    private static final float NIMBUS_SCALE = 0.95f; // Scale down to 95%
    private final nimbus<NimbusEntity> model;

    public KintounRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new nimbus<>(context.m_174023_(nimbus.LAYER_LOCATION));
        this.f_114477_ = 0.3f; // Smaller shadow
    }

    @Override
    public void m_7392_(NimbusEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // This push must pair with the pop after drawing, or the scale and turn would leak into
        // the base call and later entities. The half turn about the vertical axis maps each (x, z)
        // to (-x, -z), so the box span moves from x -21..10, z -9..22 to x -10..21, z -22..9.
        poseStack.m_85836_();
        
        // Scale the model down
        poseStack.m_85841_(NIMBUS_SCALE, NIMBUS_SCALE, NIMBUS_SCALE);
        
        // Rotate the model 180 degrees around the vertical axis
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        
        // Setup animations
        this.model.m_6973_(entity, 0, 0, 0, 0, 0);
        
        // Render the model
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(this.m_5478_(entity)));
        // All four colour factors are 1.0, so the texture is drawn untinted and opaque.
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        
        poseStack.m_85849_();
        
        // This runs after the pop, so anything the base renderer draws uses the entity's unscaled,
        // unrotated pose.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(NimbusEntity entity) {
        return TEXTURE;
    }
}
