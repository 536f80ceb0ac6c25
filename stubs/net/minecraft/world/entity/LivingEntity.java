// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class LivingEntity extends Entity {
    private float health = 20F;
    private boolean invulnerable;

    public LivingEntity(Level level) { super(level); }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean isAlive() { return health > 0F; }

    /** Refused by an invulnerable or dead entity; dies when health runs out. */
    public boolean hurt(DamageSource source, float amount) {
        if (invulnerable || !isAlive()) return false;
        health -= amount;
        if (health <= 0F) die(source);
        return true;
    }

    public void kill() { if (!isAlive()) return; health = 0F; die(null); }

    /**
     * Does nothing here; Minecraft's LivingEntity posts the death event and drops loot.
     */
    public void die(DamageSource source) {
    }

    public boolean hasLineOfSight(Entity other) {
        return other.level() == level() && level().clip(new ClipContext(getEyePosition(), other.getEyePosition(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }
}
