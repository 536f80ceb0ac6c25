// Stand-in for NeoForge's DeferredRegister: items made and registered when the mod registers it.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister {
    public static Items createItems(String namespace) { return new Items(namespace); }

    public static class Items {
        private final String namespace;
        private final Map<String, Item.Properties> properties = new LinkedHashMap<>();
        private final Map<String, DeferredItem<Item>> holders = new LinkedHashMap<>();

        Items(String namespace) { this.namespace = namespace; }

        public DeferredItem<Item> registerSimpleItem(String name, Item.Properties itemProperties) {
            properties.put(name, itemProperties);
            return holders.computeIfAbsent(name, n -> new DeferredItem<>());
        }

        /**
         * Registers at once and ignores the bus, unlike NeoForge, which waits for the registry
         * event.
         */
        public void register(IEventBus bus) {
            properties.forEach((name, itemProperties) -> holders.get(name).value =
                    BuiltInRegistries.ITEM.register(namespace + ":" + name, new Item(itemProperties)));
        }
    }
}
