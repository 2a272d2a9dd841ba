package dbd.handler;

import com.atsuishio.superbwarfare.data.vehicle.subdata.VehicleType;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import dbd.config.FuelConfig;
import dbd.registry.FuelRegistry;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

import org.jetbrains.annotations.Nullable;

/**
 * Converts fuel items and fluids into vehicle energy.
 *
 * All fluid to energy conversion is done via the fuel registry.
 * Needed mB = ceil(needed_energy * 1000 / energy_per_1000mB)
 * Drained mB = min(available_mB, maxDrain, needed_mB)
 * Energy added = drained_mB * energy_per_1000mB / 1000
 */
public class FuelEnergyHandler {

    // ── Scan radius ───────────────────────────────────────────────────────────

    private static final double RANGE                = 4.0;
    /**
     * Both budgets are read once when the class loads.
     */
    private static final int    MAX_ITEMS            =    FuelConfig.MAX_ITEMS_PER_CONVERSION.get();          // max items and fluid mB per conversion
    private static final int    MAX_FLUID            =    FuelConfig.MAX_FUEL_PER_CONVERSION.get();

    // =========================================================================
    // ── Fluid helpers
    // =========================================================================

    /** Result of a single fluid drain operation. */
    private record DrainResult(int drainedMb, int gainedEnergy) {
        static final DrainResult NONE = new DrainResult(0, 0);
    }

    /**
     * Drains fluid from {@code handler} tank 0 to cover {@code neededEnergy},
     * capped at {@code maxDrainMb}, and scaled by the fluid's energy value from the fuel registry.
     */
    private static DrainResult drainFluid(IFluidHandler handler, VehicleType vType,
                                          int neededEnergy, int maxDrainMb) {
        // A non-positive gap or budget drains nothing at all.
        if (neededEnergy <= 0 || maxDrainMb <= 0) return DrainResult.NONE;

        FluidStack fluid = handler.getFluidInTank(0);
        if (fluid.isEmpty()) return DrainResult.NONE;

        int energyPerBucket = FuelRegistry.getFluidValue(fluid.getFluid(), vType);
        // A fluid with no positive value for this vehicle type is left in the tank.
        if (energyPerBucket <= 0) return DrainResult.NONE;

        // mB needed to close the energy gap, rounded up
        int neededMb = (int) ((neededEnergy * 1000L + energyPerBucket - 1) / energyPerBucket);

        int toDrain = Math.min(Math.min(fluid.getAmount(), maxDrainMb), neededMb);
        if (toDrain <= 0) return DrainResult.NONE;

        // The handler may drain less than asked, so energy is based on what actually came out.
        int drained = handler.drain(toDrain, IFluidHandler.FluidAction.EXECUTE).getAmount();
        if (drained <= 0) return DrainResult.NONE;

        // This rounds down, so 25 mB at 50000 gives 1250, which is 49 over that gap and is clamped
        // by callers.
        int gainedEnergy = (int) ((long) drained * energyPerBucket / 1000);
        return new DrainResult(drained, gainedEnergy);
    }

    // =========================================================================
    // ── Capability-based fluid refuelling
    // =========================================================================

    /**
     * Drains tank 0 of the handler to cover the gap between current and max energy,
     * capped at MAX_FLUID mB (five times that when pressurized).
     */
    public static boolean refuelFromFluidHandler(VehicleEntity vehicle, IFluidHandler handler, boolean pressurized) {
        if (!vehicle.hasEnergyStorage()) return false;
        int currentEnergy = vehicle.getEnergy();
        int maxEnergy = vehicle.getMaxEnergy();
        // With the default 250 this allows 1250 mB when pressurized.
        int maxDrainMb = pressurized ? MAX_FLUID*5 : MAX_FLUID;

        DrainResult result = drainFluid(handler, vehicle.getVehicleType(), maxEnergy-currentEnergy, maxDrainMb);
        if (result.gainedEnergy() <= 0){
            return false;
        }
        vehicle.setEnergy(Math.min(maxEnergy, currentEnergy + result.gainedEnergy()));
        return true;
    }

    /** Converts fluid containers and fuel items in the vehicle's slots into energy, within the per-conversion budgets. */
    public static void refuelVehicle(VehicleEntity vehicle) {
        int maxEnergy = vehicle.getMaxEnergy();
        VehicleType vType = vehicle.getVehicleType();

        int usedItems = 0;
        int usedFluid = 0;

        for (int i = 0; i < vehicle.getContainerSize(); i++) {
            // The loop stops only when both budgets are spent, so a leftover item budget keeps
            // scanning after the fluid budget runs out.
            if (usedItems >= MAX_ITEMS && usedFluid >= MAX_FLUID) break; // no budget

            // The gap is recomputed for each slot because earlier slots have already raised the
            // energy.
            int needed = maxEnergy - vehicle.getEnergy();
            if (needed <= 0) break;

            ItemStack stack = vehicle.getItem(i);
            if (stack.m_41619_()) continue;

            IFluidHandlerItem cap = stack.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM).resolve().orElse(null);
            if (cap != null && cap.getTanks() > 0 && usedFluid < MAX_FLUID) {
                // ---- Fluid: drain from container item ----
                DrainResult result = drainFluid(cap, vType, needed, MAX_FLUID - usedFluid);
                // A container that yields no energy falls through to the solid-fuel check below.
                if (result.gainedEnergy() > 0) {
                    vehicle.setEnergy(Math.min(maxEnergy, vehicle.getEnergy() + result.gainedEnergy()));
                    // Drained containers may change, so the slot is rewritten with the handler's
                    // current container.
                    vehicle.setItem(i, cap.getContainer());
                    usedFluid += result.drainedMb();
                    continue;
                }
            }

            if (usedItems < MAX_ITEMS) {
                // ---- Solid fuel item ----
                int fuelValue = FuelRegistry.getFuelValue(stack, vType);
                if (fuelValue <= 0) continue;

                // For example, a gap of 1000 at 300 per item needs 4 items; with a 64 stack and 5
                // items of budget left, 4 are used, giving 1200, which is clamped to max.
                int toConvert = Math.min(
                        Math.min(stack.m_41613_(), MAX_ITEMS - usedItems),
                        (needed + fuelValue - 1) / fuelValue  // ceiling of items needed
                );
                if (toConvert <= 0) continue;

                vehicle.setEnergy(Math.min(maxEnergy, vehicle.getEnergy() + toConvert * fuelValue));
                // The remainder is taken before the stack is shrunk.
                ItemStack craftingRemainder = stack.getCraftingRemainingItem();
                stack.m_41774_(toConvert);
                // An emptied stack is replaced by the remainder passed through m_255036_ with
                // toConvert, or by ItemStack.f_41583_ when there is no remainder.
                vehicle.setItem(i, stack.m_41619_()
                        ? (craftingRemainder.m_41619_() ? ItemStack.f_41583_ : craftingRemainder.m_255036_(toConvert))
                        : stack
                );
                // A stack that is not emptied drops the remainders of the items it used at the vehicle.
                if (!stack.m_41619_() && !craftingRemainder.m_41619_()) vehicle.m_19983_(craftingRemainder.m_255036_(toConvert));
                usedItems += toConvert;
            }
        }
    }

    // ── Look-ray ──────────────────────────────────────────────────────────────

    @Nullable
    public static VehicleEntity findVehicle(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(RANGE));
        // This box is a coarse filter along the look direction padded by 1.0, and the exact ray
        // test happens per vehicle.
        AABB box = player.m_20191_()
                .m_82369_(player.m_20154_().m_82490_(RANGE))
                .m_82400_(1.0);

        VehicleEntity closest    = null;
        // Starting at RANGE squared means only hits within 4 blocks of the eye are kept, and the
        // nearest one wins.
        double        closestSq  = RANGE * RANGE;

        for (VehicleEntity vehicle : level.m_45976_(VehicleEntity.class, box)) {
            Optional<Vec3> hit = vehicle.m_20191_().m_82371_(eye, end);
            if (hit.isPresent()) {
                double sq = eye.m_82557_(hit.get());
                if (sq < closestSq) { closestSq = sq; closest = vehicle; }
            }
        }
        return closest;
    }
}
