// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Integer> tags = new HashMap<>();

    public int getInt(String key) { return tags.getOrDefault(key, 0); }
    public boolean getBoolean(String key) { return getInt(key) != 0; }
    public void putInt(String key, int value) { tags.put(key, value); }
    /**
     * A boolean is stored as an int 0 or 1, while the real tag stores a byte.
     */
    public void putBoolean(String key, boolean value) { putInt(key, value ? 1 : 0); }
}
