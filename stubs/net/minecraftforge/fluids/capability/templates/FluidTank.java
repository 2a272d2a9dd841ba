// Stand-in for Forge: only what dbd calls.
package net.minecraftforge.fluids.capability.templates;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

/** One tank; onContentsChanged follows every real change. */
public class FluidTank implements IFluidHandler {
    protected FluidStack fluid = FluidStack.EMPTY;
    protected int capacity;

    public FluidTank(int capacity) { this.capacity = capacity; }

    public FluidStack getFluid() { return fluid; }

    public int getFluidAmount() { return fluid.getAmount(); }

    public int getCapacity() { return capacity; }

    public boolean isEmpty() { return fluid.isEmpty(); }

    public FluidTank readFromNBT(CompoundTag tag) {
        fluid = FluidStack.loadFluidStackFromNBT(tag);
        return this;
    }

    public CompoundTag writeToNBT(CompoundTag tag) { return fluid.writeToNBT(tag); }

    @Override
    public int getTanks() { return 1; }

    @Override
    public FluidStack getFluidInTank(int tank) { return fluid; }

    @Override
    public int getTankCapacity(int tank) { return capacity; }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) { return true; }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        // Never calls isFluidValid, so an override does not limit filling here, unlike Forge's
        // FluidTank, whose fill checks it first.
        if (resource.isEmpty() || !fluid.isEmpty() && !fluid.isFluidEqual(resource)) return 0;
        int filled = Math.min(capacity - fluid.getAmount(), resource.getAmount());
        if (filled <= 0 || action.simulate()) return Math.max(filled, 0);
        if (fluid.isEmpty()) fluid = new FluidStack(resource, filled);
        else fluid.grow(filled);
        onContentsChanged();
        return filled;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !resource.isFluidEqual(fluid)) return FluidStack.EMPTY;
        return drain(resource.getAmount(), action);
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        int drained = Math.min(fluid.getAmount(), maxDrain);
        if (fluid.isEmpty() || drained <= 0) return FluidStack.EMPTY;
        FluidStack out = new FluidStack(fluid, drained);
        if (action.execute()) {
            fluid.shrink(drained);
            if (fluid.isEmpty()) fluid = FluidStack.EMPTY;
            onContentsChanged();
        }
        return out;
    }

    protected void onContentsChanged() {}
}
