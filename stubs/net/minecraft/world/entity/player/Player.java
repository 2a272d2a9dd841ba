// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

/** A player, with the host's actions: use on a block, use, interact, tick, death. */
public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private boolean creative;

    public Player(Level level) { super(level, 0.6f, 1.8f); }

    public Inventory m_150109_() { return inventory; }

    public boolean m_7500_() { return creative; }

    public void setCreative(boolean creative) { this.creative = creative; }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.items[inventory.selected] : super.m_21120_(hand);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items[inventory.selected] = stack;
        else super.m_21008_(hand, stack);
    }

    /** Drops a stack in front of the player; a cancelled ItemTossEvent keeps it out of the world. */
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        ItemEntity item = new ItemEntity(m_9236_(), position().x(), m_146892_().y() - 0.3, position().z(), stack);
        if (MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, this))) return null;
        m_9236_().addEntity(item);
        return item;
    }

    /** Throws the selected stack, as the drop key does. */
    public ItemEntity toss() {
        ItemStack stack = m_21120_(InteractionHand.MAIN_HAND);
        m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        return m_36176_(stack, false);
    }

    /** Use on a block: the block's m_6227_, else a held block item places its block. */
    public InteractionResult useOn(BlockPos pos, Direction face, InteractionHand hand) {
        BlockState state = m_9236_().m_8055_(pos);
        InteractionResult result = state.m_60734_().m_6227_(state, m_9236_(), pos, this, hand, new BlockHitResult(pos, face));
        if (result.consumesAction() || !(m_21120_(hand).m_41720_() instanceof BlockItem item)) return result;
        return item.place(this, hand, pos.relative(face));
    }

    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        return stack.m_41619_() ? InteractionResult.PASS : stack.m_41720_().m_7203_(m_9236_(), this, hand).result();
    }

    public InteractionResult interactOn(Entity entity, InteractionHand hand) { return entity.m_6096_(this, hand); }

    /** Each inventory stack's m_6883_ (the selected slot true), then use ticks. */
    @Override
    public void tick() {
        for (int i = 0; i < inventory.items.length; i++) {
            ItemStack stack = inventory.items[i];
            if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, m_9236_(), this, i, i == inventory.selected);
            if (stack.m_41619_()) inventory.items[i] = ItemStack.f_41583_;
        }
        super.tick();
    }

    /** Death: the inventory as drops through LivingDropsEvent; those left are spawned. */
    public void die() {
        List<ItemEntity> drops = new ArrayList<>();
        for (int i = 0; i < inventory.items.length; i++) {
            if (!inventory.items[i].m_41619_())
                drops.add(new ItemEntity(m_9236_(), position().x(), position().y(), position().z(), inventory.items[i]));
            inventory.items[i] = ItemStack.f_41583_;
        }
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, drops))) drops.forEach(m_9236_()::addEntity);
        m_142687_(RemovalReason.KILLED);
    }
}
