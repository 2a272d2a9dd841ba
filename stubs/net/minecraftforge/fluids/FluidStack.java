// Stand-in for Forge: only what dbd calls.
package net.minecraftforge.fluids;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack((Fluid) null, 0);

    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(FluidStack stack, int amount) { this(stack.fluid, amount); }

    public Fluid getFluid() { return fluid; }

    public int getAmount() { return amount; }

    public boolean isEmpty() { return fluid == null || amount <= 0; }

    public void grow(int n) { amount += n; }

    public void shrink(int n) { amount -= n; }

    public FluidStack copy() { return new FluidStack(fluid, amount); }

    /**
     * This compares the fluid alone; Forge also requires matching NBT tags.
     */
    public boolean isFluidEqual(FluidStack other) { return fluid == other.fluid; }

    /**
     * This shows the literal name; Forge shows the fluid type's translated description.
     */
    public Component getDisplayName() { return Component.m_237113_(fluid == null ? "" : fluid.getName()); }

    /** FluidName and Amount; an empty stack writes nothing. */
    public CompoundTag writeToNBT(CompoundTag tag) {
        if (!isEmpty()) {
            tag.putString("FluidName", ForgeRegistries.FLUIDS.getKey(fluid).toString());
            tag.putInt("Amount", amount);
        }
        return tag;
    }

    public static FluidStack loadFluidStackFromNBT(CompoundTag tag) {
        if (tag == null || !tag.m_128441_("FluidName")) return EMPTY;
        Fluid fluid = ForgeRegistries.FLUIDS.getValue(ResourceLocation.parse(tag.getString("FluidName")));
        return fluid == null ? EMPTY : new FluidStack(fluid, tag.getInt("Amount"));
    }

    @Override
    public String toString() { return isEmpty() ? "empty" : amount + " mB " + fluid.getName(); }
}
