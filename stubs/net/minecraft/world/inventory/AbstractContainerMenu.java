// Stand-in for Minecraft's AbstractContainerMenu: nothing to send to a client here.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public void broadcastChanges() {
    }
}
