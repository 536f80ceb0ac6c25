// Stand-in for Minecraft's BlockEntity; no block here has one.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
