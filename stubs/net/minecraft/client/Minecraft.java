// Stand-in for Minecraft's client: its player, level, screen, aim and attack key, and the game's
// handling of input: events first, then, unless cancelled, the attack on the aimed block.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public HitResult hitResult;
    /** The player this client plays as on the integrated server. */
    public ServerPlayer connection;
    /**
     * Only a fresh press sets this, and tick clears it, so a held button attacks once. The real
     * client keeps mining while attack is held.
     */
    private boolean attackClicked;

    public static Minecraft getInstance() { return INSTANCE; }

    public void join(ServerPlayer serverPlayer) {
        connection = serverPlayer;
        level = new ClientLevel(serverPlayer.level());
        player = new LocalPlayer(level);
        sync();
    }

    public void mouseButton(int button, int action) {
        sync();
        if (!NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action)).isCanceled()
                && action == InputConstants.PRESS && options.keyAttack.matchesMouse(button)) {
            attackClicked = true;
        }
    }

    public void key(int key, int scanCode, int action) {
        sync();
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, scanCode, action));
        if (action == InputConstants.PRESS && options.keyAttack.matches(key, scanCode)) attackClicked = true;
    }

    public void tick() {
        sync();
        if (attackClicked && !NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(options.keyAttack)).isCanceled()
                && hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            // The event is posted directly with the server player, and only for blocks. The real
            // client goes through its game mode and a packet, and also attacks entities.
            NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(connection, hit.getBlockPos(), hit.getDirection(),
                    PlayerInteractEvent.LeftClickBlock.Action.START));
        }
        attackClicked = false;
        // Only the Post event is sent, while the real client also posts ClientTickEvent.Pre.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** What the server tells the client of its player, and the block it aims at within reach. */
    private void sync() {
        player.copyPosition(connection);
        player.getInventory().replaceWith(connection.getInventory());
        var eye = player.getEyePosition();
        hitResult = level.clip(new ClipContext(eye, eye.add(player.getViewVector(1F).scale(player.blockInteractionRange())),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
    }
}
