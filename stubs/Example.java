// The start: plays the game's part on the stand-in host. Loads the mod on the client side; a player
// joins, then left-clicks a stone wall holding the WIDE tool. Prints what the mod did.
import com.elvanor.cataclysm.Cataclysm;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public final class Example {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Cataclysm.class, Dist.CLIENT);
        BuiltInRegistries.ITEM.register("cobblestone", new Item(new Item.Properties()));
        var stone = BuiltInRegistries.BLOCK.register("stone", new Block(BuiltInRegistries.ITEM.register("stone", new Item(new Item.Properties()))));
        var level = new ServerLevel();
        for (int y = 55; y < 75; y++) for (int z = -8; z < 8; z++) level.setBlock(new BlockPos(3, y, z), stone.defaultBlockState(), 3);
        var player = new ServerPlayer(level);
        player.moveTo(0.5D, 64D, 0.5D);
        player.lookAt(new Vec3(3D, 64.5D, 0.5D));

        PlayerList.placeNewPlayer(player);
        print("joined, inventory:", player);
        Minecraft.getInstance().join(player);
        Minecraft.getInstance().mouseButton(0, InputConstants.PRESS);
        Minecraft.getInstance().tick();
        int left = 0;
        for (int y = 55; y < 75; y++) for (int z = -8; z < 8; z++) if (!level.getBlockState(new BlockPos(3, y, z)).isAir()) left++;
        System.out.println("left-clicked the wall at 3, 64, 0: " + (320 - left) + " of its 320 blocks removed");
        print("inventory:", player);
    }

    private static void print(String title, ServerPlayer player) {
        System.out.println(title);
        for (int i = 0; i < 36; i++) {
            var stack = player.getInventory().getItem(i);
            if (!stack.isEmpty()) System.out.println("  slot " + i + ": " + stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
        }
    }
}
