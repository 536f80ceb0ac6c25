/*
 * Fixed table of fallback drops by block registry id, used by Cataclysm.mine when a block's loot
 * table gives nothing.
 */
package com.elvanor.cataclysm;

import java.util.Map;

public final class LootFallback {
    /**
     * itemId is a full registry id, which mine parses with ResourceLocation.parse.
     */
    public record Drop(String itemId, int count) {}

    /**
     * Keys must match BuiltInRegistries.BLOCK.getKey(...).toString() output, such as
     * "minecraft:stone". Map.ofEntries fails at class load on a duplicate key, and the counts are
     * fixed, for example four redstone.
     */
    private static final Map<String, Drop> RESOURCES = Map.ofEntries(
            Map.entry("minecraft:coal_ore", new Drop("minecraft:coal", 1)),
            Map.entry("minecraft:deepslate_coal_ore", new Drop("minecraft:coal", 1)),
            Map.entry("minecraft:iron_ore", new Drop("minecraft:raw_iron", 1)),
            Map.entry("minecraft:deepslate_iron_ore", new Drop("minecraft:raw_iron", 1)),
            Map.entry("minecraft:gold_ore", new Drop("minecraft:raw_gold", 1)),
            Map.entry("minecraft:deepslate_gold_ore", new Drop("minecraft:raw_gold", 1)),
            Map.entry("minecraft:copper_ore", new Drop("minecraft:raw_copper", 2)),
            Map.entry("minecraft:deepslate_copper_ore", new Drop("minecraft:raw_copper", 2)),
            Map.entry("minecraft:diamond_ore", new Drop("minecraft:diamond", 1)),
            Map.entry("minecraft:deepslate_diamond_ore", new Drop("minecraft:diamond", 1)),
            Map.entry("minecraft:emerald_ore", new Drop("minecraft:emerald", 1)),
            Map.entry("minecraft:deepslate_emerald_ore", new Drop("minecraft:emerald", 1)),
            Map.entry("minecraft:lapis_ore", new Drop("minecraft:lapis_lazuli", 4)),
            Map.entry("minecraft:deepslate_lapis_ore", new Drop("minecraft:lapis_lazuli", 4)),
            Map.entry("minecraft:redstone_ore", new Drop("minecraft:redstone", 4)),
            Map.entry("minecraft:deepslate_redstone_ore", new Drop("minecraft:redstone", 4)),
            Map.entry("minecraft:nether_quartz_ore", new Drop("minecraft:quartz", 1)),
            Map.entry("minecraft:nether_gold_ore", new Drop("minecraft:gold_nugget", 4)),
            Map.entry("minecraft:ancient_debris", new Drop("minecraft:ancient_debris", 1)),
            Map.entry("minecraft:stone", new Drop("minecraft:cobblestone", 1)),
            Map.entry("minecraft:deepslate", new Drop("minecraft:cobbled_deepslate", 1)),
            Map.entry("minecraft:grass_block", new Drop("minecraft:dirt", 1)));

    private LootFallback() {}

    /**
     * Returns null for any unlisted id, and mine then falls back to the block's own item.
     */
    public static Drop lookup(String blockId) {
        return RESOURCES.get(blockId);
    }
}
