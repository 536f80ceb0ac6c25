// Stand-in for Minecraft's Block: its item (or air), hardness and the loot its table gives.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike {
    private final Item item;
    private final List<ItemStack> loot;
    private final BlockState defaultState = new BlockState(this);
    public float destroySpeed;

    public Block(Item item, ItemStack... loot) { this.item = item; this.loot = List.of(loot); }
    public BlockState defaultBlockState() { return defaultState; }
    public Block strength(float destroySpeed) { this.destroySpeed = destroySpeed; return this; }

    @Override
    public Item asItem() { return item; }

    /**
     * Level, position, entity and tool are ignored; Minecraft rolls the loot table with them.
     */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        return state.getBlock().loot.stream().map(ItemStack::copy).toList();
    }

    /**
     * Always the block centre, with no doTileDrops check, unlike Minecraft.
     */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, stack));
    }
}
