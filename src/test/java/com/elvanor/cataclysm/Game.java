/*
 * Holds the shared test setup. Loading the class loads the mod once for the client side, then
 * registers the plain items and blocks the tests use. It also provides helpers to build boxes of
 * positions, fill them, find which of them are air, and create a player standing at 0.5, 64, 0.5.
 * Static fields initialize in order, so the mod is loaded before any block or item here is
 * registered.
 */
package com.elvanor.cataclysm;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;

/** Plays the game's part in the tests: loads the mod once as the host does, builds worlds and players. */
final class Game {
    /**
     * Any test that touches a Game static triggers this load, and only the first such use runs it.
     */
    static final IEventBus MOD_BUS = load();
    static final Item RAW_COPPER = item("raw_copper"), FLINT = item("flint"), DIRT_ITEM = item("dirt");
    /** No loot, so LootFallback gives two raw copper. */
    static final Block ORE = BuiltInRegistries.BLOCK.register("copper_ore", new Block(item("copper_ore")));
    /**
     * Gravel is given a flint stack, and MiningTest expects flint when gravel is mined.
     */
    static final Block GRAVEL = BuiltInRegistries.BLOCK.register("gravel", new Block(item("gravel"), new ItemStack(FLINT)));
    static final Block DIRT = BuiltInRegistries.BLOCK.register("dirt", new Block(DIRT_ITEM));
    /**
     * In the game, a strength of -1 marks a block as unbreakable, and MiningTest expects this
     * bedrock to survive a survival-mode click.
     */
    static final Block BEDROCK = BuiltInRegistries.BLOCK.register("bedrock", new Block(item("bedrock")).strength(-1F));

    /**
     * A static initializer cannot throw checked exceptions, so a failure is wrapped. That failure
     * stops Game from initializing, and every test that uses it then errors.
     */
    private static IEventBus load() {
        try {
            return ModLoader.load(Cataclysm.class, Dist.CLIENT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.register(id, new Item(new Item.Properties()));
    }

    /**
     * Both ends are inclusive, so box(3, 64, -4, 3, 69, 5) holds 1 × 6 × 10 = 60 positions. The
     * box is empty if any low bound exceeds its high bound.
     */
    static Set<BlockPos> box(int x1, int y1, int z1, int x2, int y2, int z2) {
        Set<BlockPos> out = new HashSet<>();
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) out.add(new BlockPos(x, y, z));
        return out;
    }

    /**
     * Flag 3 is the game's usual combination of updating neighbours and notifying clients.
     */
    static void fill(ServerLevel level, Block block, Set<BlockPos> where) {
        where.forEach(pos -> level.setBlock(pos, block.defaultBlockState(), 3));
    }

    /**
     * Works on a copy, so the set passed in is left unchanged.
     */
    static Set<BlockPos> air(ServerLevel level, Set<BlockPos> where) {
        Set<BlockPos> out = new HashSet<>(where);
        out.removeIf(pos -> !level.getBlockState(pos).isAir());
        return out;
    }

    /** A player at 0.5, 64, 0.5 in the level, looking at a point, with the tool, if any, in hand. */
    static ServerPlayer player(ServerLevel level, Vec3 lookAt, Supplier<Item> tool) {
        // The player is moved before lookAt, so the look is measured from the standing position.
        var player = new ServerPlayer(level);
        player.moveTo(0.5D, 64D, 0.5D);
        player.lookAt(lookAt);
        if (tool != null) player.getInventory().setItem(0, new ItemStack(tool.get()));
        level.addFreshEntity(player);
        return player;
    }
}
