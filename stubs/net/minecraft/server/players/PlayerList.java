// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class PlayerList {
    public static void placeNewPlayer(ServerPlayer player) {
        player.level().addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public static ServerPlayer respawn(ServerPlayer old) {
        // Spawns at 0, 0, 0, unlike Minecraft, which uses the respawn point.
        var player = new ServerPlayer(old.serverLevel());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !old.isAlive()));
        old.level().addFreshEntity(player);
        return player;
    }
}
