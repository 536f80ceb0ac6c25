// Stand-in for NeoForge's PacketDistributor: a packet to the integrated server, through its codec.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /**
     * Decodes and handles the payload in-process after a codec round trip, not over the network.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        send(PayloadRegistrar.TO_SERVER.get(payload.type()), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void send(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload) {
        var buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, (T) payload);
        var received = registration.codec().decode(buffer);
        registration.handler().handle(received, () -> Minecraft.getInstance().connection);
    }
}
