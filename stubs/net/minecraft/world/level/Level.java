// Stand-in for Minecraft's Level: blocks by position (air where none is set), entities, the border.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    /** The face a ray enters through when moving up or down each axis, x, y, z. */
    private static final Direction[][] ENTERED = {
            {Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};

    private final Map<BlockPos, BlockState> blocks;
    private final Set<List<Integer>> unloadedChunks = new HashSet<>();
    private final List<Entity> entities = new ArrayList<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final DamageSources damageSources = new DamageSources();

    public Level() { blocks = new HashMap<>(); }

    /** A level showing the blocks of another. */
    protected Level(Level shown) { blocks = shown.blocks; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); return true; }
    public BlockEntity getBlockEntity(BlockPos pos) { return null; }

    /** Leaves air; true when a block was there. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        var old = blocks.remove(pos);
        return old != null && !old.isAir();
    }

    public boolean isInWorldBounds(BlockPos pos) { return pos.getY() >= -64 && pos.getY() < 320; }
    public void unloadChunk(int chunkX, int chunkZ) { unloadedChunks.add(List.of(chunkX, chunkZ)); }
    public boolean hasChunkAt(BlockPos pos) { return !unloadedChunks.contains(List.of(pos.getX() >> 4, pos.getZ() >> 4)); }
    public WorldBorder getWorldBorder() { return worldBorder; }
    public DamageSources damageSources() { return damageSources; }
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }

    /**
     * Walks the ray block by block from its start and returns the first block that is not air, with the
     * face the ray entered and where; a miss at the end when there is none.
     */
    public BlockHitResult clip(ClipContext context) {
        var from = context.from();
        var delta = context.to().subtract(from);
        double[] start = {from.x, from.y, from.z}, d = {delta.x, delta.y, delta.z}, next = new double[3], step = new double[3];
        int[] cell = new int[3];
        int main = 0;
        for (int a = 0; a < 3; a++) {
            cell[a] = (int) Math.floor(start[a]);
            step[a] = Math.abs(1D / d[a]);
            next[a] = d[a] == 0D ? Double.POSITIVE_INFINITY : (d[a] > 0D ? cell[a] + 1 - start[a] : start[a] - cell[a]) * step[a];
            if (Math.abs(d[a]) > Math.abs(d[main])) main = a;
        }
        var face = ENTERED[main][d[main] > 0D ? 0 : 1];
        for (double t = 0D; t <= 1D; ) {
            var pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (!getBlockState(pos).isAir()) return new BlockHitResult(from.add(delta.scale(t)), face, pos, false);
            int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            t = next[a];
            next[a] += step[a];
            cell[a] += d[a] > 0D ? 1 : -1;
            face = ENTERED[a][d[a] > 0D ? 0 : 1];
        }
        return BlockHitResult.miss(context.to(), face, BlockPos.containing(context.to().x, context.to().y, context.to().z));
    }
}
