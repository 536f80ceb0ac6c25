/*
 * Client-to-server payload that carries the floor block whose double tap should be mined.
 */
package com.elvanor.cataclysm;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record FloorTapPacket(BlockPos pos) implements CustomPacketPayload
{
    /**
     * Both sides must use the same id for the payload to be routed to FloorTap.receive.
     */
    public static final Type<FloorTapPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(Cataclysm.ID, "floor_double_tap"));

    /**
     * Encodes only the block position.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FloorTapPacket> CODEC =
            StreamCodec.composite(BlockPos.STREAM_CODEC, FloorTapPacket::pos, FloorTapPacket::new);

    @Override
    public Type<FloorTapPacket> type()
    {
        return TYPE;
    }
}
