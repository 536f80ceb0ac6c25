package com.elvanor.cataclysm;

/** Bitmask rules for restoring the starter tools; no Minecraft/Forge types. */
public final class StarterPolicy {
	public static final int ALL = 0b111; // bit 0 wide, bit 1 pink, bit 2 blue, as StarterPickaxes.tool()

	private StarterPolicy() {}

	/** Pending tools that the player does not currently carry. */
	public static int outstanding(int pending, int carried) {
		// Masking with ALL drops stray stored bits, e.g. pending 0b101, carried 0b001 gives 0b100.
		return (pending & ALL) & ~(carried & ALL);
	}

	/** Adds the tools dropped on death to the pending set. */
	public static int deathsPending(int droppedTools, int alreadyPending) {
		return (droppedTools | alreadyPending) & ALL;
	}
}
