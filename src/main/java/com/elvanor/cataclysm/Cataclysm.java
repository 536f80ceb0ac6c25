/*
 * Registers three single-stack, fire-resistant pickaxes that share added block and entity reach in
 * the main hand, and maps each to a MiningPlanner mode. On the server, a left-click start with one
 * of them is checked against a ray of MAX_REACH. MiningPlanner.plan then gives the blocks to
 * break, and each allowed block is destroyed, with its drops put into the inventory or popped at
 * the block. An attack with any of them cancels the normal hit, plays effects, kills hostile mobs
 * within 10 blocks and hands the target to PatchLogic.hit. FloorTap changes the aim and floor
 * level through replaceHit and prepare when a floor double tap calls mine.
 */
package com.elvanor.cataclysm;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(Cataclysm.ID)
public final class Cataclysm {
    public static final String ID = "mightycatpickaxe";
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ID);

    /**
     * Added to the player's block interaction range. With the vanilla base of 4.5 this gives 64,
     * matching MAX_REACH, and the entity modifier of 61 added to a base of 3 gives 64 as well.
     */
    private static final double EXTRA_REACH = 59.5D;
    /**
     * Length of the server-side ray that confirms what the player is aiming at, and the farthest
     * hit that mine() and FloorTap.aim accept.
     */
    static final double MAX_REACH = 64D;

    /**
     * Builds fresh Properties on each call, but all three items get modifiers with the same ids.
     * So the bonus does not stack, and it applies only while the item is in the main hand.
     */
    private static Item.Properties pickaxeProperties() {
        var reach = ItemAttributeModifiers.builder()
                .add(Attributes.BLOCK_INTERACTION_RANGE,
                        new AttributeModifier(ResourceLocation.fromNamespaceAndPath(ID, "cataclysm_reach"),
                                EXTRA_REACH, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ENTITY_INTERACTION_RANGE,
                        new AttributeModifier(ResourceLocation.fromNamespaceAndPath(ID, "cataclysm_attack_reach"),
                                61D, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build();
        return new Item.Properties().stacksTo(1).fireResistant().attributes(reach);
    }

    /**
     * The holders resolve only after ITEMS is registered on the mod bus, so get() is not usable
     * during class initialisation.
     */
    public static final DeferredItem<Item> WIDE = ITEMS.registerSimpleItem("mighty_cat_pickaxe", pickaxeProperties());
    public static final DeferredItem<Item> PINK = ITEMS.registerSimpleItem("cataclysm_pink", pickaxeProperties());
    public static final DeferredItem<Item> BLUE = ITEMS.registerSimpleItem("cataclysm_blue", pickaxeProperties());

    /**
     * Items go on the mod bus, while mine and attack listen on the game bus. bind hands this
     * instance to FloorTap so that a floor-tap packet can run mine later.
     */
    public Cataclysm(IEventBus bus) {
        ITEMS.register(bus);
        bus.addListener(this::creativeTab);
        NeoForge.EVENT_BUS.addListener(this::mine);
        NeoForge.EVENT_BUS.addListener(this::attack);
        StarterPickaxes.register();
        FloorTap.bind(this);
    }

    private void creativeTab(BuildCreativeModeTabContentsEvent e)
    {
        // The same three items are added to both tabs.
        if(e.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES || e.getTabKey() == CreativeModeTabs.COMBAT)
        {
            e.accept(WIDE);
            e.accept(PINK);
            e.accept(BLUE);
        }
    }

    /**
     * Callers read null as "not one of these pickaxes". For example, a netherite pickaxe returns
     * null and mine exits early.
     */
    static MiningPlanner.Mode mode(ItemStack item)
    {
        if(item.is(WIDE.get())) return MiningPlanner.Mode.WIDE;
        if(item.is(PINK.get())) return MiningPlanner.Mode.TUNNEL;
        if(item.is(BLUE.get())) return MiningPlanner.Mode.SINGLE;
        return null;
    }

    /**
     * Package-private so that FloorTap.receive can call it with a built LeftClickBlock event for
     * an anchored floor block.
     */
    void mine(PlayerInteractEvent.LeftClickBlock e)
    {
        // Abort and stop actions are ignored, so each press runs at most one break pass.
        if(e.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START)
        {
            return;
        }

        // The client copy of the event is skipped; all breaking happens on the server.
        if(!(e.getEntity() instanceof ServerPlayer player))
        {
            return;
        }

        var selectedMode = mode(e.getItemStack());
        if(selectedMode == null || player.isSpectator() || !player.getAbilities().mayBuild)
        {
            return;
        }

        // PatchLogic.face returns the face to mine from, or null, which cancels the whole action.
        var faceDirection = PatchLogic.face(e.getFace(), selectedMode, e.getPos(), player);
        if(faceDirection == null)
        {
            return;
        }

        var level = player.serverLevel();
        var origin = e.getPos();

        // Casts the server's own ray so the clicked block must be the first outline hit within 64
        // blocks. During a floor tap, replaceHit swaps in the floor hit computed by FloorTap.aim.
        var eye = player.getEyePosition();
        var end = eye.add(player.getViewVector(1F).scale(MAX_REACH));
        var aimed = FloorTap.replaceHit(level.clip(new ClipContext(
                eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player)), player, origin);
        // Compares squared distances, so 64 becomes 4096, and avoids a square root.
        if(aimed.getType() != HitResult.Type.BLOCK
                || !aimed.getBlockPos().equals(origin)
                || eye.distanceToSqr(aimed.getLocation()) > MAX_REACH*MAX_REACH)
        {
            return;
        }

        // Cancelling stops vanilla from also starting its own break of the origin block.
        e.setCanceled(true);

        // The default floor is the block under the feet; for example, player Y 70.3 gives 70 - 1 =
        // 69. During a floor tap, prepare returns origin Y - 1 instead.
        var floorY = FloorTap.prepare(player, selectedMode, faceDirection, origin,
                (int)Math.floor(player.getY()) - 1);

        var plannerAxis = switch(faceDirection.getAxis())
        {
            case X -> MiningPlanner.Axis.X;
            case Y -> MiningPlanner.Axis.Y;
            case Z -> MiningPlanner.Axis.Z;
        };
        // The face opposite the clicked one points into the block, so these unit steps give the
        // digging direction; for example, a click on the UP face gives (0, -1, 0).
        var behind = faceDirection.getOpposite();

        var targets = MiningPlanner.plan(selectedMode,
                new MiningPlanner.Point(origin.getX(), origin.getY(), origin.getZ()),
                plannerAxis, behind.getStepX(), behind.getStepY(), behind.getStepZ(), floorY);

        for(var p : targets)
        {
            var target = new BlockPos(p.x(), p.y(), p.z());
            // Skips targets outside build height, in unloaded chunks, past the world border, or
            // where the player may not interact.
            if(!level.isInWorldBounds(target)
                    || !level.hasChunkAt(target)
                    || !level.getWorldBorder().isWithinBounds(target)
                    || !level.mayInteract(player, target))
            {
                continue;
            }

            // Unbreakable blocks such as bedrock stay, except for creative players as in vanilla.
            var state = level.getBlockState(target);
            if(state.isAir() || (state.getDestroySpeed(level, target) < 0 && !player.isCreative()))
            {
                continue;
            }

            // Each block gets its own BreakEvent, so protection handlers can veto single blocks
            // while the rest still break.
            var breakEvent = new BlockEvent.BreakEvent(level, target, state, player);
            if(NeoForge.EVENT_BUS.post(breakEvent).isCanceled())
            {
                continue;
            }

            // Drops are computed as if with a plain netherite pickaxe, before destroyBlock, while
            // the block entity still exists.
            var drops = Block.getDrops(state, level, target, level.getBlockEntity(target), player, new ItemStack(Items.NETHERITE_PICKAXE));
            // When the loot table gives nothing, the table entry is used, or else the block's own
            // item. For example, stone falls back to one cobblestone.
            if(drops.isEmpty())
            {
                var blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();
                var recovered = LootFallback.lookup(blockId);
                if(recovered != null)
                {
                    // An id missing from the item registry resolves to air, and then drops stay
                    // empty.
                    var recoveredItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(recovered.itemId()));
                    if(recoveredItem != Items.AIR)
                    {
                        drops = List.of(new ItemStack(recoveredItem, recovered.count()));
                    }
                }
                else if(state.getBlock().asItem() != Items.AIR)
                {
                    drops = List.of(new ItemStack(state.getBlock()));
                }
            }

            // Passing false stops vanilla drops; the computed drops are handed out only if the
            // block was really removed.
            if(level.destroyBlock(target, false, player))
            {
                for(var drop : drops)
                {
                    if(drop.isEmpty()) continue;
                    // insert shrinks the copy. Whatever it leaves is dropped in the world at the
                    // broken block.
                    var remaining = drop.copy();
                    PatchLogic.insert(player.getInventory(), remaining);
                    if(!remaining.isEmpty())
                    {
                        Block.popResource(level, target, remaining);
                    }
                }
                // Syncs the inventory to the client once per broken block.
                player.containerMenu.broadcastChanges();
            }

        }
    }

    private void attack(AttackEntityEvent e)
    {
        if(!(e.getEntity() instanceof ServerPlayer player) || mode(player.getMainHandItem()) == null)
        {
            return;
        }

        if(!(e.getTarget() instanceof LivingEntity entity)
                || !PatchLogic.eligible(entity, player)
                || !entity.isAlive())
        {
            return;
        }

        // Cancelling replaces the vanilla damage with the area kill and PatchLogic.hit below.
        e.setCanceled(true);

        var level = player.serverLevel();
        var hit = entity.position();

        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, hit.x, hit.y + 0.5D, hit.z, 1, 0D, 0D, 0D, 0D);
        level.sendParticles(ParticleTypes.PORTAL, hit.x, hit.y + 1D, hit.z, 160, 2D, 1D, 2D, 1D);
        level.playSound(null, entity.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 2F, 0.7F);

        // 100 is 10 squared, so only Enemy mobs within 10 blocks of the target are hit. The
        // inflated box only narrows the search, and the target itself is included if it is an
        // Enemy.
        for(var nearby : level.getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(10D),
                mob -> mob instanceof Enemy && !(mob instanceof Player) && mob.isAlive() && mob.distanceToSqr(hit) <= 100D))
        {
            // Float.MAX_VALUE damage is followed by kill() for any mob that is still alive after
            // the hurt call.
            nearby.hurt(level.damageSources().playerAttack(player), Float.MAX_VALUE);
            if(nearby.isAlive())
            {
                nearby.kill();
            }
        }

        // The target may already be dead here if it matched the Enemy filter above.
        PatchLogic.hit(entity, level.damageSources().playerAttack(player));
    }
}
