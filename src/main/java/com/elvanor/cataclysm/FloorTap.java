/*
 * Server half of the floor double tap for the WIDE pickaxe. A floor click passing through prepare
 * arms a per-player Anchor with position, level, hotbar slot and time. A FloorTapPacket arriving
 * within WINDOW that matches this anchor re-runs Cataclysm.mine on that block with the UP face.
 * For that one call, the static active fields make replaceHit return the computed floor hit and
 * prepare return the block's Y - 1. The fields are reset in a finally block.
 */
package com.elvanor.cataclysm;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = Cataclysm.ID, bus = EventBusSubscriber.Bus.MOD)
public final class FloorTap
{
    /**
     * Nanoseconds: 500,000,000 ns is half a second.
     */
    static final long WINDOW = 500_000_000L;

    private record Anchor(BlockPos pos, ServerLevel level, int slot, long time)
    {
    }

    private static Cataclysm mod;
    /**
     * Weak keys mean an armed entry does not keep a ServerPlayer object reachable.
     */
    private static final Map<ServerPlayer, Anchor> armed = new WeakHashMap<>();
    /**
     * These three fields are non-null only while receive is inside its mine call.
     */
    private static ServerPlayer activePlayer;
    private static BlockPos activePos;
    private static Vec3 activeHit;

    static void bind(Cataclysm mod)
    {
        FloorTap.mod = mod;
    }

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event)
    {
        // Registers the payload under network version "1", handled when a client sends it to the
        // server.
        event.registrar("1").playToServer(FloorTapPacket.TYPE, FloorTapPacket.CODEC, FloorTap::receive);
    }

    /**
     * Negative elapsed time fails. For example, 300,000,000 ns elapsed passes, and 600,000,000
     * fails.
     */
    static boolean inWindow(long now, long start)
    {
        var elapsed = now - start;
        return elapsed >= 0L && elapsed <= WINDOW;
    }

    /**
     * For example, with player Y 64.0 the limit is 63, so the UP face of a block at 63 counts but
     * one at 64 does not.
     */
    static boolean isFloor(Player player, BlockPos pos, Direction direction)
    {
        return direction == Direction.UP && pos.getY() <= (int)Math.floor(player.getY()) - 1;
    }

    /**
     * Finds where the look ray meets the top plane of the block, which is at Y + 1. It returns
     * null unless the player looks downward, the hit lies within 64 along the unit view vector,
     * and it falls inside the block's x/z square plus a 0.02 margin. For example, an eye at 65.62,
     * a block at 63 and a direction Y of -0.5 give a distance of 3.24.
     */
    static Vec3 aim(Player player, BlockPos pos)
    {
        var eye = player.getEyePosition();
        var direction = player.getViewVector(1F);
        if(direction.y >= -1.0E-6D)
        {
            return null;
        }

        var distance = (pos.getY() + 1D - eye.y) / direction.y;
        if(!Double.isFinite(distance) || distance < 0D || distance > Cataclysm.MAX_REACH)
        {
            return null;
        }

        var x = eye.x + distance * direction.x;
        var z = eye.z + distance * direction.z;
        if(x < pos.getX() - 0.02D || x > pos.getX() + 1.02D
                || z < pos.getZ() - 0.02D || z > pos.getZ() + 1.02D)
        {
            return null;
        }

        return new Vec3(x, pos.getY() + 1D, z);
    }

    static BlockHitResult replaceHit(BlockHitResult result, ServerPlayer player, BlockPos pos)
    {
        if(player == activePlayer && pos.equals(activePos))
        {
            return new BlockHitResult(activeHit, Direction.UP, pos, false);
        }

        return result;
    }

    /**
     * A floor click with WIDE keeps a still-matching anchor, so the timer stays at the first
     * click, or else replaces it. Any other click clears it.
     */
    static int prepare(ServerPlayer player, MiningPlanner.Mode mode, Direction direction, BlockPos pos, int defaultFloorY)
    {
        if(player != activePlayer || !pos.equals(activePos))
        {
            if(mode == MiningPlanner.Mode.WIDE && isFloor(player, pos, direction))
            {
                var now = System.nanoTime();
                var anchor = armed.get(player);
                if(anchor == null
                        || anchor.level() != player.serverLevel()
                        || anchor.slot() != player.getInventory().selected
                        || !inWindow(now, anchor.time())
                        || aim(player, anchor.pos()) == null)
                {
                    armed.put(player, new Anchor(pos.immutable(), player.serverLevel(), player.getInventory().selected, now));
                }
            }
            else
            {
                armed.remove(player);
            }

            return defaultFloorY;
        }

        return pos.getY() - 1;
    }

    static void receive(FloorTapPacket packet, IPayloadContext context)
    {
        if(!(context.player() instanceof ServerPlayer player) || mod == null)
        {
            return;
        }

        // The anchor is removed before any check, so each packet uses up at most one armed tap.
        var anchor = armed.remove(player);
        if(anchor == null
                || !anchor.pos().equals(packet.pos())
                || !inWindow(System.nanoTime(), anchor.time())
                || anchor.level() != player.serverLevel()
                || anchor.slot() != player.getInventory().selected
                || player.isSpectator()
                || !player.isAlive()
                || !player.getAbilities().mayBuild
                || Cataclysm.mode(player.getMainHandItem()) != MiningPlanner.Mode.WIDE)
        {
            return;
        }

        var level = player.serverLevel();
        // The anchored block must be air by now, as after the first tap's mine removed it.
        if(!level.hasChunkAt(anchor.pos()) || !level.getBlockState(anchor.pos()).isAir())
        {
            return;
        }

        var aim = aim(player, anchor.pos());
        if(aim == null)
        {
            return;
        }

        var eye = player.getEyePosition();
        var result = level.clip(new ClipContext(eye, aim, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        // If the ray hits a block more than 0.0001 nearer than the aim point, something stands in
        // the way, and the tap is dropped.
        if(result.getType() == HitResult.Type.BLOCK
                && eye.distanceToSqr(result.getLocation()) + 0.0001D < eye.distanceToSqr(aim))
        {
            return;
        }

        activePlayer = player;
        activePos = anchor.pos();
        activeHit = aim;
        try
        {
            mod.mine(new PlayerInteractEvent.LeftClickBlock(player, anchor.pos(), Direction.UP, PlayerInteractEvent.LeftClickBlock.Action.START));
        }
        finally
        {
            activePlayer = null;
            activePos = null;
            activeHit = null;
        }
    }
}
