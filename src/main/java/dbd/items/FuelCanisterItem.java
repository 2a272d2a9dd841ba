/*
 * Defines a placeable canister item that stores one fluid in its own NBT and pours it into a
 * nearby vehicle while in use. getFluid and setFluid are the only path to the stored fluid: they
 * read and write a FluidData compound nested in the stack's BlockEntityTag. The
 * CanisterFluidHandler exposed through the item fluid capability calls them on every query, so the
 * stack's NBT is the sole state. m_7203_ begins use only when the canister holds fluid. Each later
 * server-side m_5929_ call looks up a vehicle through FuelEnergyHandler and hands it that handler.
 */
package dbd.items;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import dbd.config.FuelConfig;
import dbd.handler.FuelEnergyHandler;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 燃油罐物品
 *
 * - 被动储存流体
 * - 右键加油（持续使用）
 */
public class FuelCanisterItem extends BlockItem {

    public static final String TAG_BLOCK_ENTITY = "BlockEntityTag";
    public static final String TAG_FLUID        = "FluidData";

    public FuelCanisterItem(Block block, Item.Properties props) {
        super(block, props);
    }

    // ===== 使用行为 =====

    @Override
    public int m_8105_(@NotNull ItemStack stack) {
        return 72000;
    }

    @Override
    public @NotNull UseAnim m_6164_(@NotNull ItemStack stack) {
        return UseAnim.BOW;
    }

    // ===== 流体工具 =====

    /** 容量配置值 */
    public static int capacity() {
        // Read on every call, so a change to FuelConfig.CANISTER_CAPACITY applies at once to fill
        // limits and tooltips, even for canisters already holding more than the new value.
        return FuelConfig.CANISTER_CAPACITY.get();
    }

    public static FluidStack getFluid(ItemStack stack) {
        // Returns FluidStack.EMPTY when there is no BlockEntityTag or its FluidData entry is
        // missing or not a compound; otherwise it builds a new FluidStack from the NBT.
        CompoundTag tag = stack.m_41737_(TAG_BLOCK_ENTITY);
        return (tag != null && tag.m_128425_(TAG_FLUID, Tag.TAG_COMPOUND))
                ? FluidStack.loadFluidStackFromNBT(tag.m_128469_(TAG_FLUID))
                : FluidStack.EMPTY;
    }

    public static void setFluid(ItemStack stack, FluidStack fluid) {
        // Empty fluid is never written: FluidData is removed, and the BlockEntityTag itself is
        // dropped from the stack when m_128456_ holds for it afterwards.
        if (fluid.isEmpty()) {
            CompoundTag be = stack.m_41737_(TAG_BLOCK_ENTITY);
            if (be != null) {
                be.m_128473_(TAG_FLUID);
                if (be.m_128456_()) stack.m_41749_(TAG_BLOCK_ENTITY);
            }
        } else {
            // Non-empty fluid overwrites any earlier FluidData and leaves other entries of the
            // BlockEntityTag beside it.
            stack.m_41698_(TAG_BLOCK_ENTITY).m_128365_(TAG_FLUID, fluid.writeToNBT(new CompoundTag()));
        }
    }

    @Override
    public @NotNull ICapabilityProvider initCapabilities(@NotNull ItemStack stack, @Nullable CompoundTag nbt) {
        return new ICapabilityProvider() {
            // One handler per provider, built on first request; it wraps this stack and keeps no
            // copy of the fluid, so every capability user reads the current NBT.
            private final LazyOptional<IFluidHandlerItem> handler = LazyOptional.of(() -> new CanisterFluidHandler(stack));

            @Override
            public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
                // Only the item fluid handler is offered; any other capability, for any side, gets
                // an empty optional.
                return cap == ForgeCapabilities.FLUID_HANDLER_ITEM ? handler.cast() : LazyOptional.empty();
            }
        };
    }

    // ===== 右键加油 =====

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // An empty canister falls through to BlockItem's own behaviour instead of calling m_6672_.
        if (!getFluid(stack).isEmpty()) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return super.m_7203_(level, player, hand);
    }

    @Override
    public void m_5929_(@NotNull Level level, @NotNull LivingEntity entity, @NotNull ItemStack stack, int remainingTicks) {
        // Nothing happens on the client or for non-player users; refuelling runs on the server on
        // each call.
        if (level.f_46443_ || !(entity instanceof Player player)) return;

        VehicleEntity vehicle = FuelEnergyHandler.findVehicle(level, player);
        if (vehicle == null) {
            player.m_5810_();
            return;
        }

        stack.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM).ifPresent(fluidHandler -> {
            // The canister's own capability is the source, so whatever FuelEnergyHandler drains
            // goes through CanisterFluidHandler into this stack's NBT; a false result, like a
            // missing vehicle above, calls m_5810_.
            if (!FuelEnergyHandler.refuelFromFluidHandler(vehicle, fluidHandler, false)) {
                player.m_5810_();
            }
        });
    }

    // ===== Tooltip =====

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        FluidStack fluid = getFluid(stack);
        // Starts at 0 so an empty canister still shows a line such as 0 / 4000 mB.
        int amount = 0;

        if (!fluid.isEmpty()) {
            tooltip.add(fluid.getDisplayName().m_6881_().m_130940_(ChatFormatting.AQUA));
            amount = fluid.getAmount();
        }
        tooltip.add(Component.m_237113_(amount + " / " + capacity() + " mB").m_130940_(ChatFormatting.GRAY));
    }

    //流体处理器（单槽）
    private record CanisterFluidHandler(ItemStack container) implements IFluidHandlerItem {

        @Override
        public @NotNull ItemStack getContainer() {
            return container;
        }

        @Override
        public int getTanks() {
            // A single tank, so every method here ignores the tank index.
            return 1;
        }

        @Override
        public @NotNull FluidStack getFluidInTank(int tank) {
            return getFluid(container);
        }

        @Override
        public int getTankCapacity(int tank) {
            return capacity();
        }

        @Override
        public boolean isFluidValid(int tank, @NotNull FluidStack stack) {
            // Any fluid is accepted; fill only requires that it match what is already inside.
            return true;
        }

        @Override
        public int fill(FluidStack resource, IFluidHandler.FluidAction action) {
            // With capacity 4000, holding 3500 and offered 1000 of the same fluid gives room 500,
            // so 500 is returned; an empty canister gets a new stack of 500 copied from the
            // resource.
            if (resource.isEmpty()) return 0;

            FluidStack current = getFluid(container);

            // A different fluid is refused entirely; a canister holding more than a lowered
            // capacity has negative room and also returns 0 below.
            if (!current.isEmpty() && !current.isFluidEqual(resource)) return 0;

            int room = capacity() - current.getAmount();
            int toFill = Math.min(room, resource.getAmount());
            if (toFill <= 0) return 0;

            // A simulated fill returns the same amount without writing, letting callers probe
            // first.
            if (action.execute()) {
                FluidStack result = current.isEmpty() ? new FluidStack(resource, toFill) : current.copy();
                if (!current.isEmpty()) result.grow(toFill);
                setFluid(container, result);
            }
            return toFill;
        }

        @Override
        public @NotNull FluidStack drain(FluidStack resource, IFluidHandler.FluidAction action) {
            FluidStack current = getFluid(container);
            // The request's amount caps the drain: holding 300 and asked for 1000 of that fluid
            // yields 300.
            if (current.isEmpty() || !current.isFluidEqual(resource)) {
                return FluidStack.EMPTY;
            }
            return drain(Math.min(current.getAmount(), resource.getAmount()), action);
        }

        @Override
        public @NotNull FluidStack drain(int maxDrain, IFluidHandler.FluidAction action) {
            FluidStack current = getFluid(container);
            if (current.isEmpty() || maxDrain <= 0) return FluidStack.EMPTY;

            int drained = Math.min(current.getAmount(), maxDrain);
            // The result keeps the stored fluid with the drained amount and is returned even when
            // only simulating.
            FluidStack result = new FluidStack(current, drained);

            if (action.execute()) {
                FluidStack remaining = current.copy();
                remaining.shrink(drained);
                // Draining all of it goes through setFluid's empty branch: 300 held, maxDrain 500
                // gives 300 and removes FluidData.
                setFluid(container, remaining.isEmpty() ? FluidStack.EMPTY : remaining);
            }
            return result;
        }
    }
}
