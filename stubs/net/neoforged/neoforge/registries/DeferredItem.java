// Stand-in for NeoForge's DeferredItem.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class DeferredItem<T extends Item> implements ItemLike, Supplier<T> {
    T value;

    /**
     * Null until registered; NeoForge throws instead.
     */
    public T get() { return value; }

    @Override
    public Item asItem() { return get(); }
}
