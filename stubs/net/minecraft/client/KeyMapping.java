// Stand-in for Minecraft's KeyMapping: on the left mouse button unless bound to a key.
package net.minecraft.client;

public class KeyMapping {
    private boolean mouse = true;
    private int code;

    public void setKey(boolean mouse, int code) { this.mouse = mouse; this.code = code; }
    public boolean matchesMouse(int button) { return mouse && code == button; }
    public boolean matches(int key, int scanCode) { return !mouse && code == key; }
}
