// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public final AbstractContainerMenu containerMenu = new AbstractContainerMenu();
    public boolean spectator, creative;

    public Player(Level level) { super(level); }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemStack getMainHandItem() { return inventory.getItem(inventory.selected); }
    public boolean isSpectator() { return spectator; }
    public boolean isCreative() { return creative; }

    /** 4.5 and the main-hand item's bonuses. */
    public double blockInteractionRange() {
        // Only the main-hand item's own modifiers count here; Minecraft reads the player's
        // attribute, which all modifier sources feed.
        return 4.5D + getMainHandItem().getItem().getDefaultAttributeModifiers().modifiers().stream()
                .filter(e -> e.attribute() == Attributes.BLOCK_INTERACTION_RANGE && e.slot() == EquipmentSlotGroup.MAINHAND)
                .mapToDouble(e -> e.modifier().amount()).sum();
    }

    /** The inventory drops; what stays in the drops event lands in the world. */
    @Override
    public void die(DamageSource source) {
        // Drops are made even with keepInventory on, unlike Minecraft.
        List<ItemEntity> drops = new ArrayList<>();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (inventory.getItem(i).isEmpty()) continue;
            drops.add(new ItemEntity(level(), position().x, position().y, position().z, inventory.getItem(i)));
            inventory.setItem(i, ItemStack.EMPTY);
        }
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, drops));
        drops.forEach(level()::addFreshEntity);
    }
}
