/*
 * Block entity that holds one fluid tank, sized from the pump capacity setting, and exposes it as
 * the Forge fluid handler only from below or with no side. It stores the tank under the
 * "FluidData" key in m_183515_ and reloads it in m_142466_. m_5995_ reuses the same writer, so the
 * tag it returns carries the fluid too. Every change to the tank reports back through
 * onContentsChanged. Display text for the fluid name and amount is built from the tank on each
 * call.
 */
package dbd.block;

import dbd.DBD;
import dbd.config.FuelConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FuelPumpBlockEntity extends BlockEntity {

    /**
     * Read once when the class is first loaded, so later edits to pumpCapacity do not resize tanks
     * until a restart.
     */
    public static final int CAPACITY = FuelConfig.PUMP_CAPACITY.get();

    private final FluidTank tank = new FluidTank(CAPACITY) {
        @Override
        protected void onContentsChanged() {
            m_6596_();
            // m_7260_ is only called when f_58857_ is present and its f_46443_ flag is false,
            // passing the same state as old and new with flag 3.
            if (f_58857_ != null && !f_58857_.f_46443_) {
                f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
            }
        }
    };

    /**
     * One shared wrapper is handed to every capability query, so invalidating it in invalidateCaps
     * reaches all holders at once.
     */
    private final LazyOptional<FluidTank> tankOpt = LazyOptional.of(() -> tank);

    public FuelPumpBlockEntity(BlockPos pos, BlockState state) {
        super(DBD.FUEL_PUMP_BE.get(), pos, state);
    }

    public FluidTank getFluidTank() { return tank; }

    public String getFluidNameText() {
        FluidStack fluid = tank.getFluid();
        // An empty tank yields an empty string rather than a name; toUpperCase uses the default
        // locale.
        return fluid.isEmpty() ? "" : fluid.getDisplayName().getString().toUpperCase();
    }

    public String getFluidAmountText() {
        return tank.getFluidAmount() + " mB";
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Any other side falls through to super, so the tank can only be reached from below or
        // with no side given.
        if (cap == ForgeCapabilities.FLUID_HANDLER && (side == Direction.DOWN || side == null))
            return tankOpt.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        tankOpt.invalidate();
    }

    @Override
    protected void m_183515_(@NotNull CompoundTag tag) {
        super.m_183515_(tag);
        // The key must match the one checked in m_142466_, or saved fluid is lost on reload.
        tag.m_128365_("FluidData", tank.writeToNBT(new CompoundTag()));
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without the key leaves the tank as it already is.
        if (tag.m_128441_("FluidData"))
            tank.readFromNBT(tag.m_128469_("FluidData"));
    }

    @Override
    public @NotNull CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
