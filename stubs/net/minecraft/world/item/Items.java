// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public final class Items {
    public static final Item AIR = BuiltInRegistries.ITEM.register("air", new Item(new Item.Properties()));
    /**
     * No tool attributes here, unlike Minecraft's pickaxe.
     */
    public static final Item NETHERITE_PICKAXE = BuiltInRegistries.ITEM.register("netherite_pickaxe",
            new Item(new Item.Properties().stacksTo(1).fireResistant()));
}
