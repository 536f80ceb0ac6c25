/*
 * Drives the client stub to test the floor double tap with the WIDE tool, using either the mouse
 * or a key bound to attack. The player stands on a two-layer ore floor and looks at the top of
 * block 2, 63, 0. A first press breaks only that block. A release followed by a second press
 * within FloorTap.WINDOW clears a ten-by-ten patch of the top layer, running from four below to
 * five above the tapped block's x and z. Other tests check held presses, late taps, a packet from
 * a player who did not tap, and the window and aim helpers.
 */
package com.elvanor.cataclysm;

import static com.elvanor.cataclysm.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

class FloorTapTest {
    private static final int KEY = 70;
    private final ServerLevel level = new ServerLevel();
    /**
     * The floor covers y 62 and 63, while top is only y 63, so air(level, floor) also shows that
     * the lower layer stays intact.
     */
    private final Set<BlockPos> floor = box(-10, 62, -8, 12, 63, 8), top = box(-10, 63, -8, 12, 63, 8);
    private final BlockPos tapped = new BlockPos(2, 63, 0);
    private final Minecraft minecraft = Minecraft.getInstance();
    private final ServerPlayer player;

    /**
     * Minecraft.getInstance() is one shared object for every test, so the constructor joins this
     * test's player and binds attack back to mouse button 0.
     */
    FloorTapTest() {
        fill(level, ORE, floor);
        player = player(level, new Vec3(2.5D, 64D, 0.5D), Cataclysm.WIDE);
        minecraft.join(player);
        minecraft.options.keyAttack.setKey(true, 0);
    }

    /** Presses (or releases) the attack button, then lets a client tick pass. */
    private void attack(boolean mouse, int action) {
        if (mouse) minecraft.mouseButton(0, action);
        else minecraft.key(KEY, 0, action);
        // The stub acts on a press only during tick, so each step is one press or release followed
        // by one tick.
        minecraft.tick();
    }

    private void doubleTap(boolean mouse) {
        attack(mouse, InputConstants.PRESS);
        assertEquals(Set.of(tapped), air(level, floor));
        attack(mouse, InputConstants.RELEASE);
        // This press follows a release and comes within the window, so it counts as the second
        // tap.
        attack(mouse, InputConstants.PRESS);
        assertEquals(box(-2, 63, -4, 7, 63, 5), air(level, floor));
    }

    @Test
    void aDoubleTapWithTheMouseClearsTheFloorLayerAroundTheAnchor() {
        doubleTap(true);
    }

    @Test
    void aDoubleTapWithAnAttackKeyDoesTheSame() {
        minecraft.options.keyAttack.setKey(false, KEY);
        doubleTap(false);
    }

    @Test
    void aHeldPressALateTapOrAStrayPacketLeaveTheLayer() throws InterruptedException {
        // Each press that sends nothing attacks one block: the tapped one, then the one behind it.
        var single = Set.of(tapped, new BlockPos(3, 63, 0));
        attack(true, InputConstants.PRESS);
        attack(true, InputConstants.PRESS);
        assertEquals(single, air(level, top));

        attack(true, InputConstants.RELEASE);
        // WINDOW is in nanoseconds, so dividing it by 1,000,000 gives milliseconds, and the extra
        // 20 ms puts this press past the window's end. With blocks 2 and 3 already gone, the press
        // lands on the lower layer, so top stays unchanged unless the layer is cleared.
        Thread.sleep(FloorTap.WINDOW / 1_000_000L + 20L);
        attack(true, InputConstants.PRESS);
        assertEquals(single, air(level, top));

        // The stranger becomes the client's connection, so the packet below arrives from a player
        // who never tapped.
        var stranger = player(level, new Vec3(2.5D, 64D, 0.5D), Cataclysm.WIDE);
        minecraft.join(stranger);
        PacketDistributor.sendToServer(new FloorTapPacket(tapped));
        assertEquals(single, air(level, top));
    }

    @Test
    void theWindowEndsAreInclusiveAndTheAimMeetsTheTopOfTheBlock() {
        // The first argument is the time and the second is the start of the window. Both ends
        // count: 100 and 100 + WINDOW are in, while 99 and 101 + WINDOW are out.
        assertTrue(FloorTap.inWindow(100L, 100L) && FloorTap.inWindow(100L + FloorTap.WINDOW, 100L));
        assertFalse(FloorTap.inWindow(99L, 100L) || FloorTap.inWindow(101L + FloorTap.WINDOW, 100L));

        // 2.5, 64, 0.5 is the centre of the top face of block 2, 63, 0, which is where the
        // player's look meets it.
        assertTrue(FloorTap.aim(player, tapped).distanceToSqr(new Vec3(2.5D, 64D, 0.5D)) < 1.0E-12D);
        // This block is not on the sight line, so there is no aim point.
        assertNull(FloorTap.aim(player, new BlockPos(5, 63, 0)));
        player.lookAt(new Vec3(2.5D, 66D, 0.5D));
        assertNull(FloorTap.aim(player, tapped));
        player.lookAt(new Vec3(70.5D, 0D, 0.5D));
        // The top of block 70, -1, 0 is the look target, but it is about 95 blocks from the eye,
        // out of reach, so aim gives null.
        assertNull(FloorTap.aim(player, new BlockPos(70, -1, 0)));
    }
}
