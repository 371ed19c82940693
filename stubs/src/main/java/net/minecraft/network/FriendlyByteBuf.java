// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: what a message is written to and read back from.
package net.minecraft.network;

import java.util.ArrayDeque;

public class FriendlyByteBuf {
    private final ArrayDeque<Boolean> contents = new ArrayDeque<>();

    public void writeBoolean(boolean value) {
        contents.add(value);
    }

    public boolean readBoolean() {
        return contents.remove();
    }
}
