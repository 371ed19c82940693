// Stand-in for Minecraft 1.20.1's VertexConsumer: takes the corners of what is drawn, already moved by the pose.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void vertex(float x, float y, float z);
}
