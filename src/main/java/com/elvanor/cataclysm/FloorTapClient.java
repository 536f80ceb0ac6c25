/*
 * Client half of the floor double tap for the WIDE pickaxe. A first attack press aimed at a floor
 * block records the origin, player, level, slot and time. A release has to follow it, and then a
 * second press within FloorTap.WINDOW sends a FloorTapPacket. A mouse press that sends is
 * cancelled directly. For a key press, suppressKey cancels the attack interaction that follows.
 * tick drops the record once the context changes or the window runs out.
 */
package com.elvanor.cataclysm;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = Cataclysm.ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public final class FloorTapClient
{
    private static BlockPos origin;
    private static LocalPlayer player;
    private static ClientLevel level;
    private static int slot;
    private static long time;
    private static boolean released;
    private static boolean suppressKey;

    private static boolean valid(Minecraft minecraft)
    {
        // Also requires that no screen is open, so clicks inside menus never arm or fire.
        return minecraft.player != null
                && minecraft.level != null
                && minecraft.screen == null
                && minecraft.player.isAlive()
                && !minecraft.player.isSpectator()
                && Cataclysm.mode(minecraft.player.getMainHandItem()) == MiningPlanner.Mode.WIDE;
    }

    /**
     * slot and time are left as they are; they are read only while origin is non-null.
     */
    private static void clear()
    {
        origin = null;
        player = null;
        level = null;
        released = false;
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event)
    {
        var minecraft = Minecraft.getInstance();
        if(origin != null
                && (!valid(minecraft)
                || minecraft.player != player
                || minecraft.level != level
                || minecraft.player.getInventory().selected != slot
                || !FloorTap.inWindow(System.nanoTime(), time)))
        {
            clear();
        }
        // The flag lasts at most until the end of this tick, so a later attack is not swallowed.
        suppressKey = false;
    }

    private static boolean press(Minecraft minecraft, int action)
    {
        if(!valid(minecraft))
        {
            clear();
            return false;
        }

        // Needing a release between the two presses means a held button never counts as a double
        // tap.
        if(action == InputConstants.RELEASE)
        {
            if(origin != null)
            {
                released = true;
            }
            return false;
        }

        // Repeat actions from a held key are ignored.
        if(action != InputConstants.PRESS)
        {
            return false;
        }

        var now = System.nanoTime();
        if(origin != null
                && released
                && minecraft.player == player
                && minecraft.level == level
                && minecraft.player.getInventory().selected == slot
                && FloorTap.inWindow(now, time)
                && FloorTap.aim(minecraft.player, origin) != null
                && (minecraft.hitResult == null || minecraft.hitResult.getType() != HitResult.Type.ENTITY))
        {
            // The origin is kept before clear() sets it to null.
            var pos = origin;
            clear();
            PacketDistributor.sendToServer(new FloorTapPacket(pos));
            return true;
        }

        // Any press that does not complete a tap resets the state, then arms again if it is aimed
        // at a floor block.
        clear();
        if(minecraft.hitResult instanceof BlockHitResult result
                && result.getType() == HitResult.Type.BLOCK
                && FloorTap.isFloor(minecraft.player, result.getBlockPos(), result.getDirection()))
        {
            origin = result.getBlockPos().immutable();
            player = minecraft.player;
            level = minecraft.level;
            slot = minecraft.player.getInventory().selected;
            time = now;
            released = false;
        }

        return false;
    }

    @SubscribeEvent
    public static void mouse(InputEvent.MouseButton.Pre event)
    {
        var minecraft = Minecraft.getInstance();
        if(minecraft.options.keyAttack.matchesMouse(event.getButton()) && press(minecraft, event.getAction()))
        {
            // Cancelling stops vanilla from also starting an attack or a block break for this
            // click.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void key(InputEvent.Key event)
    {
        var minecraft = Minecraft.getInstance();
        if(minecraft.options.keyAttack.matches(event.getKey(), event.getScanCode()) && press(minecraft, event.getAction()))
        {
            // Key events are not cancelled here, so the flag makes interaction() cancel the attack
            // this press triggers.
            suppressKey = true;
        }
    }

    @SubscribeEvent
    public static void interaction(InputEvent.InteractionKeyMappingTriggered event)
    {
        if(suppressKey && event.isAttack())
        {
            event.setCanceled(true);
            suppressKey = false;
        }
    }
}
