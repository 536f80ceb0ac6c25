// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;

public final class Blocks {
    public static final Block AIR = BuiltInRegistries.BLOCK.register("air", new Block(Items.AIR));
}
