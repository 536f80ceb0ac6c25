/*
 * Checks what loading the mod produces: three tools registered under Cataclysm.ID, each limited to
 * a stack of one, fire resistant, and carrying main-hand bonuses to block and entity reach. It
 * also posts a tab-contents event for every creative tab to see where the tools appear.
 */
package com.elvanor.cataclysm;

import static com.elvanor.cataclysm.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

class LoadTest {
    @Test
    void loadingRegistersTheThreeToolsAndPutsThemInTheirTabs() {
        // Reading MOD_BUS forces Game to initialize, which loads the mod before anything is
        // checked.
        var modBus = MOD_BUS;
        var tools = List.of(Cataclysm.WIDE.get(), Cataclysm.PINK.get(), Cataclysm.BLUE.get());
        // The names are listed in the same order as tools, so index i pairs each tool with its id.
        var names = List.of("mighty_cat_pickaxe", "cataclysm_pink", "cataclysm_blue");
        for (int i = 0; i < 3; i++) {
            var tool = tools.get(i);
            assertSame(tool, BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(Cataclysm.ID, names.get(i))));
            assertTrue(tool.getDefaultMaxStackSize() == 1 && tool.isFireResistant());
            var reach = tool.getDefaultAttributeModifiers().modifiers();
            assertEquals(List.of(Attributes.BLOCK_INTERACTION_RANGE, Attributes.ENTITY_INTERACTION_RANGE), reach.stream().map(e -> e.attribute()).toList());
            // The reach amounts follow the attribute order above: 59.5 for block reach and 61 for
            // entity reach.
            assertEquals(List.of(59.5D, 61D), reach.stream().map(e -> e.modifier().amount()).toList());
            assertTrue(reach.stream().allMatch(e -> e.slot() == EquipmentSlotGroup.MAINHAND));
        }
        for (var tab : CreativeModeTabs.values()) {
            var shown = modBus.post(new BuildCreativeModeTabContentsEvent(tab)).getParentEntries().stream().map(ItemStack::getItem).toList();
            // Every tab except BUILDING_BLOCKS should list all three tools, in this order.
            assertEquals(tab == CreativeModeTabs.BUILDING_BLOCKS ? List.of() : tools, shown);
        }
    }
}
