/*
 * Patches VehicleEntity so fuel items and periodic fuel conversion take over from the vehicle's
 * built-in energy refuelling. Three hooks share two helpers: dbd$fixedEnergyRefuel marks
 * fixed-type vehicles while FIXED_ENERGY_REFUEL is on, and dbd$possibleRefuel requires energy
 * storage that is not full. dbd$refuel runs at the tail of m_6075_ whenever f_19797_ is a multiple
 * of CONVERSION_INTERVAL. dbd$interact takes over main-hand use of nozzles and canisters.
 * dbd$suppressDefaultEnergyRefuel hides stored energy from m_6075_ unless the vehicle is fixed or
 * ENERGY_REFUEL is on.
 */
package dbd.mixins;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import dbd.config.FuelConfig;
import dbd.handler.FuelEnergyHandler;
import dbd.items.FuelCanisterItem;
import dbd.items.FuelNozzleItem;
import dbd.registry.FuelRegistry;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * VehicleEntity Mixin
 *
 * - 拦截交互，允许加油枪/油罐右键加油
 * - 按配置禁用默认的能量充能
 * - 支持固定车辆的加油开关
 */
@Mixin(value = VehicleEntity.class, remap = false)
public abstract class VehicleEntityMixin {

    @Unique
    private boolean dbd$fixedEnergyRefuel(VehicleEntity vehicle) {
        // True only when the vehicle type is registered as fixed and FIXED_ENERGY_REFUEL is on.
        return FuelRegistry.isFixed(vehicle.getVehicleType()) && FuelConfig.FIXED_ENERGY_REFUEL.get();
    }

    @Unique
    private boolean dbd$possibleRefuel(VehicleEntity vehicle) {
        // A full vehicle, or one without energy storage, is skipped by both the periodic refuel
        // and item use.
        return vehicle.hasEnergyStorage() && vehicle.getEnergy() < vehicle.getMaxEnergy();
    }

    // 注入加油逻辑（按 FuelConfig.CONVERSION_INTERVAL 周期运行）
    @Inject(method = "m_6075_", at = @At("TAIL"))
    private void dbd$refuel(CallbackInfo ci) {
        VehicleEntity vehicle = (VehicleEntity) (Object) this;

        // Refuelling runs only on the server side.
        if (vehicle.m_9236_().f_46443_) {
            return;
        }

        // With an interval of 20, refuelling is tried when f_19797_ is 0, 20, 40 and so on.
        if (vehicle.f_19797_ % FuelConfig.CONVERSION_INTERVAL.get() != 0) {
            return;
        }

        // Fixed vehicles get no periodic refuel; they use energy instead of the fuel lists.
        if (dbd$fixedEnergyRefuel(vehicle)) {
            return;
        }

        if (dbd$possibleRefuel(vehicle)) {
            FuelEnergyHandler.refuelVehicle(vehicle);
        }
    }

    // 注入交互处理（长按右键加油）
    @Inject(method = "m_6096_", at = @At("HEAD"), cancellable = true)
    private void dbd$interact(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // 跳过副手
        if (hand != InteractionHand.MAIN_HAND) return;

        ItemStack stack = player.m_21120_(hand);
        Item itemType = stack.m_41720_();

        // 仅处理加油枪和油罐
        if (!(itemType instanceof FuelNozzleItem) && !(itemType instanceof FuelCanisterItem)) return;

        VehicleEntity vehicle = (VehicleEntity) (Object) this;

        // 判断是否可加油
        boolean canRefuel = dbd$possibleRefuel(vehicle) && !dbd$fixedEnergyRefuel(vehicle);

        // 油罐额外检查燃料类型
        if (canRefuel && itemType instanceof FuelCanisterItem) {
            FluidStack fluid = FuelCanisterItem.getFluid(stack);
            // A canister also needs fluid that FuelRegistry values above zero for this vehicle
            // type.
            if (fluid.isEmpty() || FuelRegistry.getFluidValue(fluid.getFluid(), vehicle.getVehicleType()) <= 0) {
                canRefuel = false;
            }
        }

        // Both branches cancel, so the vehicle's own interaction never runs for these items in the
        // main hand; the nozzle also gets the vehicle UUID that FuelNozzleItem.m_5929_ resolves.
        if (canRefuel) {
            player.m_6672_(hand);
            if (itemType instanceof FuelNozzleItem) {
                stack.m_41784_().m_128362_(FuelNozzleItem.TAG_VEHICLE, vehicle.m_20148_());
            }
            cir.setReturnValue(InteractionResult.CONSUME);
            cir.cancel();
        } else {
            cir.setReturnValue(InteractionResult.FAIL);
            cir.cancel();
        }
    }

    /**
     * 拦截 VehicleEntity 的能量检查逻辑
     * 当配置关闭时，假装没有能量，阻止默认的充能逻辑
     */
    @Redirect(method = "m_6075_", remap = false, at = @At(
            value = "INVOKE",
            target = "Lnet/minecraftforge/energy/IEnergyStorage;getEnergyStored()I"
    ))
    private int dbd$suppressDefaultEnergyRefuel(IEnergyStorage storage) {
        // With no ordinal, the redirect covers every getEnergyStored call inside m_6075_, so each
        // of them reads 0 while ENERGY_REFUEL is off.
        VehicleEntity vehicle = (VehicleEntity) (Object) this;
        // 固定车辆不受影响
        if (dbd$fixedEnergyRefuel(vehicle)) return storage.getEnergyStored();
        // 检查配置
        if (FuelConfig.ENERGY_REFUEL.get()) {
            return storage.getEnergyStored(); // 返回真值，执行默认加油
        } else {
            return 0; // 返回假值，阻止默认加油
        }
    }
}
