package com.elvanor.cataclysm;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class PatchLogic {
	/** In tunnel mode, turns a vertical click into the horizontal face toward the player. */
	public static Direction face(Direction clicked, MiningPlanner.Mode mode, BlockPos pos, ServerPlayer player) {
		// Non-tunnel modes and horizontal clicks pass through unchanged.
		if (mode != MiningPlanner.Mode.TUNNEL || (clicked != Direction.UP && clicked != Direction.DOWN)) return clicked;
		BlockPos feet = player.blockPosition();
		// Clicking the top of the block right under the player's feet keeps the vertical face.
		if (clicked == Direction.UP && pos.getX() == feet.getX() && pos.getZ() == feet.getZ() && pos.getY() == (int) Math.floor(player.getY()) - 1) return clicked;
		Vec3 view = player.getViewVector(1.0F);
		// Ties go to the X axis; the face returned is opposite the view direction, e.g. looking
		// toward +x returns WEST.
		if (Math.abs(view.x) >= Math.abs(view.z)) return view.x >= 0 ? Direction.WEST : Direction.EAST;
		return view.z >= 0 ? Direction.NORTH : Direction.SOUTH;
	}

	/** Non-player targets in line of sight of a player who is not spectating. */
	public static boolean eligible(LivingEntity target, ServerPlayer player) {
		return !(target instanceof Player) && !player.isSpectator() && player.hasLineOfSight(target);
	}

	/** Falls back to kill() when the damage alone does not finish the target. */
	public static void hit(LivingEntity target, DamageSource source) {
		// Dead targets are skipped so kill() is not reached a second time.
		if (!target.isAlive()) return;
		// The hurt may be cancelled or reduced, hence the kill() fallback.
		target.hurt(source, Float.MAX_VALUE);
		if (target.isAlive()) target.kill();
	}

	/** Merge into matching stacks first, then put only the remainder in empty main-inventory slots. */
	public static boolean insert(Inventory inventory, ItemStack drop) {
		int before = drop.getCount();
		// Only slots 0 to 35 are used, never armour or offhand.
		for (int i = 0; i < 36 && !drop.isEmpty(); i++) {
			ItemStack existing = inventory.getItem(i);
			if (!existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, drop)) {
				// Stacks are capped at 64 even if the item allows more; max(0, ...) covers stacks
				// already above the cap.
				int room = Math.max(0, Math.min(64, existing.getMaxStackSize()) - existing.getCount());
				int moved = Math.min(drop.getCount(), room);
				if (moved > 0) { existing.grow(moved); drop.shrink(moved); }
			}
		}
		for (int i = 0; i < 36 && !drop.isEmpty(); i++) {
			if (inventory.getItem(i).isEmpty()) {
				// A max stack size of 0 gives moved = 0 and ends the loop.
				int moved = Math.min(drop.getCount(), Math.min(64, drop.getMaxStackSize()));
				if (moved <= 0) break;
				// The copy keeps the drop's components.
				ItemStack placed = drop.copy(); placed.setCount(moved);
				inventory.setItem(i, placed); drop.shrink(moved);
			}
		}
		// Returns true on a partial insert too; the leftover stays in drop.
		if (before != drop.getCount()) inventory.setChanged();
		return before != drop.getCount();
	}
}
