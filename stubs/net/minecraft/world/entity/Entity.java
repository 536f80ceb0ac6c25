// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private Vec3 view = new Vec3(0, 0, 1);
    public int tickCount;

    public Entity(Level level) { this.level = level; }
    public Level level() { return level; }
    public void moveTo(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void lookAt(Vec3 target) { view = target.subtract(getEyePosition()).normalize(); }
    public void copyPosition(Entity other) { moveTo(other.x, other.y, other.z); view = other.view; }
    public double getY() { return y; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public Vec3 getEyePosition() { return new Vec3(x, y + 1.62D, z); }
    /**
     * partialTicks is ignored; Minecraft blends the view between ticks.
     */
    public Vec3 getViewVector(float partialTicks) { return view; }
    /**
     * Every entity gets a player-sized box, unlike Minecraft, which sizes it by type.
     */
    public AABB getBoundingBox() { return new AABB(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D); }
    public double distanceToSqr(Vec3 point) { return position().distanceToSqr(point); }
    public CompoundTag getPersistentData() { return persistentData; }
    public void tick() { tickCount++; }
}
