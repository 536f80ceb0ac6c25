// Stand-in for Minecraft's RegistryFriendlyByteBuf.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class RegistryFriendlyByteBuf {
    /**
     * The buffer is fixed at 1024 bytes, while the real buffer grows as data is written.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(1024);
    private int read;

    public void writeInt(int value) { bytes.putInt(value); }
    public int readInt() { var value = bytes.getInt(read); read += Integer.BYTES; return value; }
}
