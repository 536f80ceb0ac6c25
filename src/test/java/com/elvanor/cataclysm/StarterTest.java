/*
 * Tests how the three tools are handed out. The first login gives each tool once, and later logins
 * give nothing more. Tools are kept through death, missing from the respawned player for nine
 * ticks and back on the tenth. A tool waits until a free slot opens. Two StarterPolicy bit helpers
 * are also checked directly.
 */
package com.elvanor.cataclysm;

import static com.elvanor.cataclysm.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

class StarterTest {
    /**
     * Each list gives one count per tool, in the order WIDE, PINK, BLUE.
     */
    private static final List<Long> ALL = List.of(1L, 1L, 1L), NONE = List.of(0L, 0L, 0L);
    private final ServerLevel level = new ServerLevel();

    /** How many of each tool the player carries: WIDE, PINK, BLUE. */
    private static List<Long> tools(ServerPlayer player) {
        var inventory = player.getInventory();
        return Stream.of(Cataclysm.WIDE, Cataclysm.PINK, Cataclysm.BLUE)
                .map(tool -> IntStream.range(0, inventory.getContainerSize()).filter(i -> inventory.getItem(i).is(tool.get())).count()).toList();
    }

    private static void ticks(ServerPlayer player, int count) {
        for (int i = 0; i < count; i++) player.tick();
    }

    @Test
    void theFirstLoginGivesEachToolOnce() {
        var player = player(level, Vec3.ZERO, Cataclysm.PINK);
        // The player already carries PINK in slot 0, and ALL afterward shows it is not given a
        // second time.
        PlayerList.placeNewPlayer(player);
        assertEquals(ALL, tools(player));
        // Slot 1 holds WIDE here, so clearing it and posting another login checks that a later
        // login does not give the tool back.
        player.getInventory().setItem(1, ItemStack.EMPTY);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        ticks(player, 20);
        assertEquals(List.of(0L, 1L, 1L), tools(player));
    }

    @Test
    void toolsLostInDeathComeBackAfterRespawn() {
        var player = player(level, Vec3.ZERO, null);
        PlayerList.placeNewPlayer(player);
        // The flint stands for an ordinary item: it should drop on death while the tools do not.
        player.getInventory().setItem(20, new ItemStack(FLINT, 5));
        player.kill();
        var lying = level.getEntitiesOfClass(ItemEntity.class, new AABB(0, 63, 0, 1, 66, 1), e -> true);
        assertEquals(List.of(FLINT), lying.stream().map(e -> e.getItem().getItem()).toList());
        var respawned = PlayerList.respawn(player);
        ticks(respawned, 9);
        assertEquals(NONE, tools(respawned));
        // The tools return on the tenth tick after respawn, not earlier.
        ticks(respawned, 1);
        assertEquals(ALL, tools(respawned));
    }

    @Test
    void aToolStaysPendingUntilASlotIsFree() {
        var player = player(level, Vec3.ZERO, null);
        // All 36 main slots are full, so no tool can be given.
        for (int i = 0; i < 36; i++) player.getInventory().setItem(i, new ItemStack(FLINT, 64));
        PlayerList.placeNewPlayer(player);
        ticks(player, 10);
        assertEquals(NONE, tools(player));
        player.getInventory().setItem(7, ItemStack.EMPTY);
        ticks(player, 10);
        // One freed slot takes only WIDE, and PINK and BLUE stay pending.
        assertEquals(List.of(1L, 0L, 0L), tools(player));
    }

    @Test
    void policyDropsStrayBits() {
        // 0b1101 against 0b1001 leaves 0b100.
        assertEquals(0b100, StarterPolicy.outstanding(0b1101, 0b1001));
        // Combining 0b1001 with 0b010 gives 0b011, which drops the bit above the three tool bits.
        assertEquals(0b011, StarterPolicy.deathsPending(0b1001, 0b010));
    }
}
