/*
 * Creates the mod's network channel and registers its one packet type. Client and server accept
 * each other only when both report the same protocol string. register must run during setup before
 * any NimbusControlPacket is sent.
 */
package com.drabenor.kintoun.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModMessages {

    private static final String PROTOCOL_VERSION = "1.0";

    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("flyingnimbus", "messages"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Each registration takes the next id, so both sides must register messages in the same order.
     */
    private static int packetId = 0;

    public static void register() {
        INSTANCE.registerMessage(
                packetId++,
                NimbusControlPacket.class,
                NimbusControlPacket::encode,
                NimbusControlPacket::decode,
                NimbusControlPacket::handle
        );
    }
}
