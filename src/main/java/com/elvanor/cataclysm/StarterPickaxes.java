/*
 * Keeps a per-player three-bit mask of starter tools in persistent data and delivers the tools
 * missing from it. Login, or the first checked tick, queues the tools the player lacks, just once,
 * guarded by the STARTED flag. Death queues the tools again: onDrops takes them out of the drops,
 * and onClone carries the mask to the respawned player. deliver adds each queued tool the player
 * does not hold and clears a bit only when the insert succeeds, so the tick handler keeps retrying
 * every 10 ticks.
 */
package com.elvanor.cataclysm;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

final class StarterPickaxes {
	private static final String STARTED = "CATACLYSM_v055_starter_claimed";
	private static final String PENDING = "CATACLYSM_v053_pending_restore";
	private StarterPickaxes() {}

	static void register() {
		NeoForge.EVENT_BUS.addListener(StarterPickaxes::onLogin);
		NeoForge.EVENT_BUS.addListener(StarterPickaxes::onClone);
		NeoForge.EVENT_BUS.addListener(StarterPickaxes::onDrops);
		NeoForge.EVENT_BUS.addListener(StarterPickaxes::onTick);
	}

	/**
	 * Index 0 gives WIDE, 1 gives PINK and any other value gives BLUE; bit i in every mask here
	 * means tool(i).
	 */
	private static Item tool(int index) { return index == 0 ? Cataclysm.WIDE.get() : index == 1 ? Cataclysm.PINK.get() : Cataclysm.BLUE.get(); }
	private static int carried(Player player) {
		int mask = 0;
		// Scans every slot the inventory reports, so a tool held anywhere counts; holding WIDE and
		// BLUE yields 0b101.
		for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
			ItemStack stack = player.getInventory().getItem(slot);
			if (!stack.isEmpty()) for (int i = 0; i < 3; i++) if (stack.is(tool(i))) mask |= 1 << i;
		}
		return mask;
	}
	private static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
		if (e.getEntity() instanceof ServerPlayer player) initializeAndDeliver(player);
	}

	private static void initializeAndDeliver(ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		if (!data.getBoolean(STARTED)) {
			// First time only: queue every tool the player does not already carry.
			int absent = StarterPolicy.ALL & ~carried(player);
			// Carrying only PINK gives absent 0b101; ORing keeps bits already queued, for example
			// by onClone.
			data.putInt(PENDING, (data.getInt(PENDING) | absent) & StarterPolicy.ALL);
			data.putBoolean(STARTED, true);
		}
		deliver(player);
	}

	private static int toolBit(ItemStack stack) {
		for (int i = 0; i < 3; i++) if (stack.is(tool(i))) return 1 << i;
		return 0;
	}

	// Tools in a player's death drops are removed from the drops and queued for restore.
	private static void onDrops(LivingDropsEvent e) {
		if (!(e.getEntity() instanceof ServerPlayer player)) return;
		int dropped = 0;
		for (ItemEntity item : e.getDrops()) dropped |= toolBit(item.getItem());
		if (dropped == 0) return;
		CompoundTag data = player.getPersistentData();
		data.putInt(PENDING, StarterPolicy.deathsPending(dropped, data.getInt(PENDING)));
		// Without removing them, the dropped tools would stay in the world alongside the restored
		// copies.
		e.getDrops().removeIf(item -> toolBit(item.getItem()) != 0);
	}

	private static void onClone(PlayerEvent.Clone e) {
		if (!(e.getEntity() instanceof ServerPlayer player)) return;
		Player original = e.getOriginal();
		CompoundTag source = original.getPersistentData();
		CompoundTag target = player.getPersistentData();
		if (source.getBoolean(STARTED)) target.putBoolean(STARTED, true);
		// Only a death clone adds what the old body still carried; other clones copy the pending
		// mask unchanged.
		int carriedAtDeath = e.isWasDeath() ? carried(original) : 0;
		target.putInt(PENDING, source.getInt(PENDING) | carriedAtDeath);
	}

	private static void onTick(PlayerTickEvent.Post e) {
		if (!(e.getEntity() instanceof ServerPlayer player)) return;
		// Only check every 10 ticks.
		if (player.tickCount % 10 != 0) return;
		if (!player.getPersistentData().getBoolean(STARTED)) initializeAndDeliver(player);
		else if (player.getPersistentData().getInt(PENDING) != 0) deliver(player);
	}

	private static void deliver(ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		// Pending 0b011 while carrying WIDE becomes 0b010, so a tool picked up before this call is
		// not given twice.
		int pending = StarterPolicy.outstanding(data.getInt(PENDING), carried(player));
		for (int i = 0; i < 3; i++) {
			int bit = 1 << i;
			// Leave a bit pending if a full inventory rejected the insert.
			if ((pending & bit) != 0 && player.getInventory().add(new ItemStack(tool(i)))) pending &= ~bit;
		}
		// Storing the result also clears bits for tools the player already holds.
		data.putInt(PENDING, pending);
	}
}
