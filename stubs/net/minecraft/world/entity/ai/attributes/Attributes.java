// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

public enum Attributes { BLOCK_INTERACTION_RANGE, ENTITY_INTERACTION_RANGE }
