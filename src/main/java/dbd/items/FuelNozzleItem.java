/*
 * Makes a pump-linked nozzle into a continuous refuelling tool. linkToPump stores the pump
 * position under PumpPos, while m_7203_ or the vehicle mixin store the target vehicle's UUID under
 * TargetVehicle. Each server-side m_5929_ call resolves that UUID, checks the vehicle is within 5
 * blocks, and draws fuel from the linked FuelPumpBlockEntity's tank. m_6883_ empties an unlinked
 * nozzle, and also one that is not selected or is over 6 blocks from its pump block, after setting
 * that pump's HAS_NOZZLE to true.
 */
package dbd.items;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import dbd.block.FuelPumpBlock;
import dbd.block.FuelPumpBlockEntity;
import dbd.handler.FuelEnergyHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 加油枪物品
 *
 * 锁定加油泵后，持续使用可把泵中的流体加注到车辆。
 */
public class FuelNozzleItem extends Item {

    private static final String TAG_POS = "PumpPos";
    public static final String TAG_VEHICLE = "TargetVehicle";

    /**
     * Used only for the nozzle-to-pump check in m_6883_; m_5929_ limits vehicle distance with its
     * own 5 * 5 = 25.
     */
    private static final double MAX_DIST_SQ = 36.0; // 6^2

    public FuelNozzleItem(Item.Properties props) {
        super(props);
    }

    // ===== NBT 操作 =====

    public static void linkToPump(ItemStack stack, BlockPos pos) {
        // The position is kept as one packed long and rebuilt by BlockPos.m_122022_.
        stack.m_41784_().m_128356_(TAG_POS, pos.m_121878_());
    }

    public static @Nullable BlockPos getLinkedPos(ItemStack stack) {
        return (stack.m_41782_() && stack.m_41783_().m_128441_(TAG_POS))
                ? BlockPos.m_122022_(stack.m_41783_().m_128454_(TAG_POS))
                : null;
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

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Without a pump link, or with no vehicle found or one lacking energy storage, use is
        // refused with the m_19100_ result.
        if (getLinkedPos(stack) == null) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // 锁定目标车辆
        VehicleEntity vehicle = FuelEnergyHandler.findVehicle(level, player);
        if (vehicle == null || !vehicle.hasEnergyStorage()) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // m_5929_ resolves this UUID on every call; each accepted use overwrites it.
        stack.m_41784_().m_128362_(TAG_VEHICLE, vehicle.m_20148_());
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(@NotNull Level level, @NotNull LivingEntity entity, @NotNull ItemStack stack, int remainingTicks) {
        if (level.f_46443_ || !(entity instanceof Player player) || !(level instanceof ServerLevel serverLevel)) return;

        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128403_(TAG_VEHICLE)) {
            player.m_5810_();
            return;
        }

        Entity targetEntity = serverLevel.m_8791_(tag.m_128342_(TAG_VEHICLE));
        if (!(targetEntity instanceof VehicleEntity vehicle)
                || !vehicle.m_6084_()
                || vehicle.isWreck()
                || player.m_20280_(vehicle) > 5.0 * 5.0) {
            player.m_5810_();
            return;
        }

        BlockPos pos = getLinkedPos(stack);
        // The linked position must still hold a FuelPumpBlockEntity, whose tank is the fuel
        // source.
        if (!(level.m_7702_(pos) instanceof FuelPumpBlockEntity pump)
                || !FuelEnergyHandler.refuelFromFluidHandler(vehicle, pump.getFluidTank(), true)) {
            player.m_5810_();
        }
    }

    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slotId, boolean isSelected) {
        if (level.f_46443_ || !(entity instanceof Player player)) return;

        BlockPos pumpPos = getLinkedPos(stack);
        if (pumpPos == null) {
            stack.m_41764_(0);
            return;
        }

        // 未手持或离泵过远时，把加油枪放回泵上
        boolean shouldReturn = (!isSelected || player.m_20183_().m_123331_(pumpPos) > MAX_DIST_SQ)
                && level.m_8055_(pumpPos).m_60734_() instanceof FuelPumpBlock;

        // A player 7 blocks away gives 49, above 36, so the nozzle goes back; if the block is no
        // longer a FuelPumpBlock, the nozzle stays in the inventory.
        if (shouldReturn) {
            level.m_46597_(pumpPos, level.m_8055_(pumpPos).m_61124_(FuelPumpBlock.HAS_NOZZLE, true));
            stack.m_41764_(0);
        }
    }
}
