// Stand-in for Minecraft 1.20.1's ModelPart: a baked part whose boxes render as their eight corners, moved by the pose
// (16 model pixels to a block).
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Vector3f;

public class ModelPart {
    private final List<float[]> cubes;
    private final PartPose pose;
    private final Map<String, ModelPart> children;

    public ModelPart(List<float[]> cubes, PartPose pose, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.pose = pose;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        // Only translates by the pose, where Minecraft's ModelPart also rotates and skips parts
        // set invisible; light, overlay and colour arguments go unused here.
        poseStack.last().translate(pose.x() / 16.0F, pose.y() / 16.0F, pose.z() / 16.0F);
        for (float[] cube : cubes) {
            for (int corner = 0; corner < 8; corner++) {
                Vector3f point = new Vector3f(cube[(corner & 1) * 3], cube[1 + ((corner >> 1) & 1) * 3], cube[2 + ((corner >> 2) & 1) * 3]);
                poseStack.last().transformPosition(point.div(16.0F));
                vertexConsumer.vertex(point.x, point.y, point.z);
            }
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }
}
