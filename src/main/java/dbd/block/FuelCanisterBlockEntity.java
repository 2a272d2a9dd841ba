/*
 * Holds the canister's fluid in one FluidTank of CAPACITY millibuckets. The tank is offered
 * through Forge's fluid handler capability and handed out directly by getFluidTank. Each tank
 * change marks the entity changed and, where the level allows, sends a block update so clients
 * refresh. The tank is saved and loaded under FuelCanisterItem.TAG_FLUID, and the same data goes
 * into the client update tag and packet.
 */
package dbd.block;

import dbd.DBD;
import dbd.items.FuelCanisterItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FuelCanisterBlockEntity extends BlockEntity {

    /**
     * 8000 mB is eight buckets of 1000 mB.
     */
    public static final int CAPACITY = 8000; // mB

    /**
     * FluidTank calls onContentsChanged after fills and drains that change its contents, so saving
     * and client sync are set off from here.
     */
    private final FluidTank tank = new FluidTank(CAPACITY) {
        @Override
        protected void onContentsChanged() {
            FuelCanisterBlockEntity.this.m_6596_();
            // The null check covers an entity not yet placed in a level. The block update goes out
            // only when the level's f_46443_ flag is false.
            if (FuelCanisterBlockEntity.this.f_58857_ != null && !FuelCanisterBlockEntity.this.f_58857_.f_46443_) {
                // Tell client about changes (e.g. for rendering)
                FuelCanisterBlockEntity.this.f_58857_.m_7260_(
                        FuelCanisterBlockEntity.this.f_58858_,
                        FuelCanisterBlockEntity.this.m_58900_(),
                        FuelCanisterBlockEntity.this.m_58900_(),
                        3
                );
            }
        }
    };

    /**
     * One lazy holder serves every capability request, so invalidating it cuts off all of them at
     * once.
     */
    private final LazyOptional<FluidTank> tankOpt = LazyOptional.of(() -> tank);

    public FuelCanisterBlockEntity(BlockPos pos, BlockState state) {
        super(DBD.FUEL_CANISTER_BE.get(), pos, state);
    }

    public FluidTank getFluidTank() {
        return tank;
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Every side, including a null side, gets the same tank.
        if (cap == ForgeCapabilities.FLUID_HANDLER) {
            return tankOpt.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating the holder tells any code that cached the capability that this tank is
        // gone.
        tankOpt.invalidate();
    }

    @Override
    protected void m_183515_(@NotNull CompoundTag tag) {
        super.m_183515_(tag);
        // The tank is written under the key where the canister item keeps it in BlockEntityTag.
        tag.m_128365_(FuelCanisterItem.TAG_FLUID, tank.writeToNBT(new CompoundTag()));
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        this.tank.readFromNBT(tag.m_128469_(FuelCanisterItem.TAG_FLUID));
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        // Reuses the save method, so the update tag carries the tank under the same key as saved
        // data.
        m_183515_(tag);
        return tag;
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> m_58483_() {
        // The packet is built from this entity, so its contents come from the update tag override
        // above.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
