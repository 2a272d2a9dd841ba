// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private ItemStack offHand = ItemStack.f_41583_;
    private InteractionHand usedHand;
    private int useRemaining;

    protected LivingEntity(Level level, float width, float height) { super(level, width, height); }

    /**
     * Gives the one stored stack for either hand, unlike Minecraft, which keeps main-hand and
     * off-hand items apart.
     */
    public ItemStack m_21120_(InteractionHand hand) { return offHand; }

    public void m_21008_(InteractionHand hand, ItemStack stack) { offHand = stack; }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || usedHand != null) return;
        usedHand = hand;
        useRemaining = stack.m_41720_().m_8105_(stack);
    }

    public void m_5810_() { usedHand = null; }

    public boolean isUsingItem() { return usedHand != null; }

    /** Each tick while using: the held item's m_5929_. */
    @Override
    public void tick() {
        super.tick();
        if (usedHand == null) return;
        ItemStack stack = m_21120_(usedHand);
        if (stack.m_41619_() || --useRemaining < 0) m_5810_();
        else stack.m_41720_().m_5929_(m_9236_(), this, stack, useRemaining);
    }
}
