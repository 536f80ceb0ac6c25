/*
 * Tests the left-click mining handler by posting LeftClickBlock START events for a player at 0.5,
 * 64, 0.5. The WIDE tool clears an area of a wall, PINK digs a ten-block line, and BLUE takes only
 * the clicked block. Other tests cover where the drops go, a break vetoed by another listener, an
 * unbreakable block, an unloaded chunk, and clicks the handler should ignore. Each event the
 * handler acts on comes back cancelled.
 */
package com.elvanor.cataclysm;

import static com.elvanor.cataclysm.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.LeftClickBlock;
import net.neoforged.neoforge.event.level.BlockEvent;

class MiningTest {
    private final ServerLevel level = new ServerLevel();
    /**
     * The wall is a single sheet at x 3, spanning 20 heights by 16 widths, for 320 blocks.
     */
    private final Set<BlockPos> wall = box(3, 55, -8, 3, 74, 7);
    /**
     * Both positions lie inside the area WIDE clears from the clicked block, so each one's
     * survival is visible.
     */
    private final BlockPos vetoed = new BlockPos(3, 65, 2), unbreakable = new BlockPos(3, 66, 3);

    /**
     * A player at 0.5, 64, 0.5 who looks at 3, 64.5, 0.5 meets this block on its west face.
     */
    private final BlockPos clicked = new BlockPos(3, 64, 0);

    private static boolean click(ServerPlayer player, BlockPos pos, Direction face) {
        return NeoForge.EVENT_BUS.post(new LeftClickBlock(player, pos, face, LeftClickBlock.Action.START)).isCanceled();
    }

    /**
     * The wall is filled before the player is created and returned.
     */
    private ServerPlayer atWall(Supplier<Item> tool) {
        fill(level, ORE, wall);
        return player(level, new Vec3(3D, 64.5D, 0.5D), tool);
    }

    @Test
    void wideClearsTheSquareAboveTheFloorAroundTheClickedBlock() {
        assertTrue(click(atWall(Cataclysm.WIDE), clicked, Direction.WEST));
        // Clicking 3, 64, 0 clears y 64 to 69 and z -4 to 5, which is 60 blocks. Nothing below the
        // clicked height is touched.
        assertEquals(box(3, 64, -4, 3, 69, 5), air(level, wall));
    }

    @Test
    void tunnelTurnsTopClicksTowardThePlayerUnlessUnderTheFeetAndSingleTakesOneBlock() {
        // The slab is one block thick at z 0 and spans x 0 to 14 and y 50 to 63. The player stands
        // on its top at x 0.
        var slab = box(0, 50, 0, 14, 63, 0);
        fill(level, ORE, slab);
        var player = player(level, new Vec3(3.5D, 64D, 0.5D), Cataclysm.PINK);
        assertTrue(click(player, new BlockPos(3, 63, 0), Direction.UP));
        // A top click on a block away from the feet digs ten blocks along the look direction, from
        // x 3 to 12.
        var expected = box(3, 63, 0, 12, 63, 0);
        assertEquals(expected, air(level, slab));

        player.lookAt(new Vec3(0.5D, 64D, 0.5D));
        assertTrue(click(player, new BlockPos(0, 63, 0), Direction.UP));
        // Block 0, 63, 0 is under the player's feet, so the click digs ten blocks straight down
        // instead, from y 63 to 54.
        expected.addAll(box(0, 54, 0, 0, 63, 0));
        assertEquals(expected, air(level, slab));

        player.getInventory().setItem(0, new ItemStack(Cataclysm.BLUE));
        player.lookAt(new Vec3(1.5D, 64D, 0.5D));
        assertTrue(click(player, new BlockPos(1, 63, 0), Direction.UP));
        // With BLUE in hand, only the clicked block goes.
        expected.add(new BlockPos(1, 63, 0));
        assertEquals(expected, air(level, slab));
    }

    @Test
    void dropsComeFromLootTheFallbackTableOrTheBlockAndFillStacksThenEmptySlotsThenTheWorld() {
        // Worked case: the ore yields two raw copper, which tops slot 2 up to 64 and puts 1 into
        // empty slot 1. Gravel's flint then finds no partial stack or empty slot, so it lands in
        // the world. Dirt also lands in the world.
        var player = player(level, new Vec3(3D, 64.5D, 0.5D), Cataclysm.BLUE);
        var inventory = player.getInventory();
        // Slots 3 to 35 are filled, slot 0 holds BLUE, and slots 1 and 2 are left for the copper.
        for (int i = 3; i < 36; i++) inventory.setItem(i, new ItemStack(FLINT, 64));
        inventory.setItem(2, new ItemStack(RAW_COPPER, 63));
        for (var block : List.of(ORE, GRAVEL, DIRT)) {
            level.setBlock(clicked, block.defaultBlockState(), 3);
            assertTrue(click(player, clicked, Direction.WEST));
        }
        assertEquals(64, inventory.getItem(2).getCount());
        assertTrue(inventory.getItem(1).is(RAW_COPPER) && inventory.getItem(1).getCount() == 1);
        // Only slots 0 to 35 were filled, so slot 36 staying empty shows that nothing spilled past
        // them.
        assertTrue(inventory.getItem(36).isEmpty());
        // This box is the clicked block's cell, where the world drops are expected to lie in the
        // order they were made.
        var lying = level.getEntitiesOfClass(ItemEntity.class, new AABB(3, 64, 0, 4, 65, 1), e -> true);
        assertEquals(List.of(FLINT, DIRT_ITEM), lying.stream().map(e -> e.getItem().getItem()).toList());
    }

    /**
     * This listener is registered only for the veto test, where it cancels the break at vetoed
     * alone.
     */
    @SubscribeEvent
    public void veto(BlockEvent.BreakEvent event) {
        if (event.getPos().equals(vetoed)) event.setCanceled(true);
    }

    @Test
    void aVetoedBlockAnUnbreakableBlockInSurvivalAndBlocksInUnloadedChunksStay() {
        var player = atWall(Cataclysm.WIDE);
        level.setBlock(unbreakable, BEDROCK.defaultBlockState(), 3);
        // Chunk z -1 covers z -16 to -1, so the wall's z -4 to -1 part of the cleared area stays.
        level.unloadChunk(0, -1);
        // Unregistering in finally keeps the listener off the global bus even if the assertion
        // fails, so later tests do not see it.
        NeoForge.EVENT_BUS.register(this);
        try {
            assertTrue(click(player, clicked, Direction.WEST));
        } finally {
            NeoForge.EVENT_BUS.unregister(this);
        }
        // The area is the 36-block part with z 0 to 5 that lies in loaded chunks, minus the vetoed
        // and unbreakable blocks.
        var expected = box(3, 64, 0, 3, 69, 5);
        expected.remove(vetoed);
        expected.remove(unbreakable);
        assertEquals(expected, air(level, wall));
    }

    @Test
    void rejectedClicksLeaveTheEventAndTheWorldAlone() {
        var player = atWall(Cataclysm.WIDE);
        // A STOP action should be ignored and left uncancelled.
        assertFalse(NeoForge.EVENT_BUS.post(new LeftClickBlock(player, clicked, Direction.WEST, LeftClickBlock.Action.STOP)).isCanceled());
        player.spectator = true;
        assertFalse(click(player, clicked, Direction.WEST));
        player.spectator = false;
        // 4, 64, 0 lies outside the wall and holds air, so the click is rejected.
        assertFalse(click(player, new BlockPos(4, 64, 0), Direction.WEST));
        player.getInventory().setItem(0, ItemStack.EMPTY);
        assertFalse(click(player, clicked, Direction.WEST));
        assertEquals(Set.of(), air(level, wall));
    }
}
