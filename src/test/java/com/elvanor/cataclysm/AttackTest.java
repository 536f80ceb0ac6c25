/*
 * Tests the attack handler by posting an AttackEntityEvent for a player at 0.5, 64, 0.5 who holds
 * the PINK tool and looks toward 5.5, 65, 0.5. Each test gets a fresh level with hostiles at x
 * 5.5, 10.5 and 17.5, a non-hostile entity at x 6 and a second player. It then checks whether the
 * event was cancelled, which entities died, and the particles and sounds the level recorded.
 */
package com.elvanor.cataclysm;

import static com.elvanor.cataclysm.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

class AttackTest {
    /**
     * Implementing Enemy is what sets these apart from the plain LivingEntity bystander, which the
     * first test expects to survive.
     */
    static class Hostile extends LivingEntity implements Enemy {
        Hostile(ServerLevel level) {
            super(level);
        }
    }

    /**
     * Fields initialize in declaration order, so the level exists before player() and at() add
     * entities to it.
     */
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = player(level, new Vec3(5.5D, 65D, 0.5D), Cataclysm.PINK);
    private final ServerPlayer other = player(level, Vec3.ZERO, null);
    /**
     * All four stand at y 64 on the x axis: near is 5 blocks past the target and far is 12 past
     * it.
     */
    private final LivingEntity target = at(new Hostile(level), 5.5D), near = at(new Hostile(level), 10.5D),
            far = at(new Hostile(level), 17.5D), bystander = at(new LivingEntity(level), 6D);

    private <T extends Entity> T at(T entity, double x) {
        entity.moveTo(x, 64D, 0.5D);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * The tests expect a cancelled event whenever the mod acts on the attack, and an uncancelled
     * one when it leaves the attack alone.
     */
    private boolean attack(Entity target) {
        return NeoForge.EVENT_BUS.post(new AttackEntityEvent(player, target)).isCanceled();
    }

    @Test
    void aToolKillsTheTargetAndHostilesWithinTenBlocks() {
        // The other player is one block from the target, so the test also shows that nearby
        // players are spared.
        other.moveTo(6.5D, 64D, 0.5D);
        assertTrue(attack(target));
        assertFalse(target.isAlive() || near.isAlive());
        assertTrue(far.isAlive() && bystander.isAlive() && other.isAlive() && player.isAlive());
        assertEquals(List.of(ParticleTypes.EXPLOSION_EMITTER, ParticleTypes.PORTAL), level.particles);
        assertEquals(List.of(SoundEvents.GENERIC_EXPLODE.value()), level.sounds);
    }

    @Test
    void aTargetThatCannotBeHurtStillDies() {
        bystander.setInvulnerable(true);
        assertTrue(attack(bystander));
        assertFalse(bystander.isAlive());
    }

    @Test
    void aHiddenTargetAPlayerOrNoToolLeaveTheAttackAlone() {
        // This block lies on the sight line from the player's eye to the target, so the target
        // counts as hidden.
        var wall = new BlockPos(3, 65, 0);
        level.setBlock(wall, ORE.defaultBlockState(), 3);
        assertFalse(attack(target));
        // The wall is removed so that the next check covers only a player as the target.
        level.destroyBlock(wall, false, null);
        other.moveTo(4D, 64D, 0.5D);
        assertFalse(attack(other));
        // Slot 0 is where Game.player put the tool.
        player.getInventory().setItem(0, ItemStack.EMPTY);
        assertFalse(attack(target));
        // One check covers all three attempts: nothing died and no sound was played.
        assertTrue(target.isAlive() && near.isAlive() && other.isAlive() && level.sounds.isEmpty());
    }
}
