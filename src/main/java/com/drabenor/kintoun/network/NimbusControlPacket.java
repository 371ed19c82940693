/*
 * Carries a rider's up, down and boost flags from client to server and applies them to the
 * NimbusEntity the sender is riding. encode and decode must agree on field order. handle defers
 * the work to the main thread and ignores senders not riding a nimbus. Vertical input is set on
 * every packet; boost is requested only when its flag is true.
 */
package com.drabenor.kintoun.network;

import com.drabenor.kintoun.entity.NimbusEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class NimbusControlPacket {
    private final boolean upPressed;
    private final boolean downPressed;
    private final boolean boostPressed;

    public NimbusControlPacket(boolean upPressed, boolean downPressed, boolean boostPressed) {
        this.upPressed = upPressed;
        this.downPressed = downPressed;
        this.boostPressed = boostPressed;
    }

    /**
     * The write order is up, down, boost. decode reads in the same order, so changing one means
     * changing the other.
     */
    public static void encode(NimbusControlPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.upPressed);
        buf.writeBoolean(packet.downPressed);
        buf.writeBoolean(packet.boostPressed);
    }

    public static NimbusControlPacket decode(FriendlyByteBuf buf) {
        return new NimbusControlPacket(
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean()
        );
    }

    public static void handle(NimbusControlPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();

        // Work is queued so entity changes run on the main server thread instead of the network
        // thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // With no sending player there is no vehicle to control, so the packet is dropped.
            if (player == null) {
                return;
            }

            Entity vehicle = player.m_20202_();

            if (vehicle instanceof NimbusEntity nimbus) {
                // Both flags are passed as received, even when both are true.
                nimbus.setVerticalInput(packet.upPressed, packet.downPressed);

                if (packet.boostPressed) {
                    nimbus.tryActivateBoost();
                }
            }
        });

        // The packet is marked handled at once, before the queued work has run.
        ctx.setPacketHandled(true);
    }
}
