/*
 * Describes the Nimbus cloud's mesh as one root part and renders it with no animation.
 * createBodyLayer builds the layer on a 128 by 128 texture. KintounRenderer bakes that layer
 * through LAYER_LOCATION and passes the baked root to the constructor, which keeps the bb_main
 * child. m_7695_ then draws that child with the pose, light, overlay and tint the renderer
 * supplies, so the model itself holds no per-entity state.
 */
package com.drabenor.kintoun.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class nimbus<T extends Entity> extends EntityModel<T> {
	// This layer location should be baked with EntityRendererProvider.Context in the entity renderer and passed into this model's constructor
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("flyingnimbus", "nimbus2"), "main");
	/**
	 * All seventeen boxes hang on this one part, so drawing it draws the whole cloud.
	 */
	private final ModelPart bb_main;

	public nimbus(ModelPart root) {
		// The name must match the "bb_main" child created in createBodyLayer, or the lookup fails
		// when the renderer builds the model.
		this.bb_main = root.m_171324_("bb_main");
	}

	/**
	 * Every texture offset used below, plus its box's unfolded size, needs to fit inside the 128
	 * by 128 size declared at the end.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The seventeen boxes are given as texture offsets followed by origin and size. Together
		// they span x from -21 to 10 and z from -9 to 22, so the cloud's centre sits at about x
		// -5.5, z 6.5 rather than on the origin. The first box covers y from -8 to 0. The pose
		// offset of 24 on y shifts the whole part, so that box ends up from 16 to 24.
		partdefinition.m_171599_("bb_main", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-18.0F, -8.0F, 0.0F, 18.0F, 8.0F, 18.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 66).m_171488_(-14.0F, -8.0F, -9.0F, 14.0F, 7.0F, 12.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 47).m_171488_(-15.0F, -8.0F, 9.0F, 15.0F, 7.0F, 12.0F, new CubeDeformation(0.0F))
		.m_171514_(54, 47).m_171488_(-2.0F, -8.0F, 0.0F, 12.0F, 7.0F, 14.0F, new CubeDeformation(0.0F))
		.m_171514_(64, 26).m_171488_(-21.0F, -8.0F, 2.0F, 12.0F, 7.0F, 14.0F, new CubeDeformation(0.0F))
		.m_171514_(52, 84).m_171488_(-4.0F, -8.0F, -7.0F, 10.0F, 6.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(52, 68).m_171488_(-19.0F, -8.0F, -6.0F, 11.0F, 6.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(72, 0).m_171488_(-5.0F, -8.0F, 10.0F, 11.0F, 6.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 85).m_171488_(-18.0F, -8.0F, 8.0F, 10.0F, 6.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(72, 16).m_171488_(-4.0F, -10.0F, -3.0F, 7.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
		.m_171514_(94, 68).m_171488_(-16.0F, -11.0F, 14.0F, 6.0F, 5.0F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 101).m_171488_(-16.0F, -3.0F, -4.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(98, 16).m_171488_(-2.0F, -3.0F, 14.0F, 7.0F, 4.0F, 5.0F, new CubeDeformation(0.0F))
		.m_171514_(40, 100).m_171488_(5.0F, -9.0F, -5.0F, 4.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
		.m_171514_(16, 101).m_171488_(-18.0F, -9.0F, 1.0F, 3.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
		.m_171514_(60, 100).m_171488_(-2.0F, -10.0F, 15.0F, 3.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
		.m_171514_(40, 85).m_171488_(-19.0F, -3.0F, 12.0F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Left empty so the cloud keeps one fixed pose. KintounRenderer still calls it each frame with
	 * zeros.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// No animation needed - static model
	}

	/**
	 * The tint, alpha, light and overlay pass straight to bb_main, so a caller's colour applies
	 * equally to every box.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		bb_main.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
