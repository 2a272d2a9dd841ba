/*
 * Tests how vehicles gain energy from the mod's fuels: a canister held toward a vehicle, the slot
 * conversion run on level ticks, clicks on a vehicle with a nozzle or a canister, battery charging
 * under the two config switches, and FuelEnergyHandler's rules called directly. Expected energies
 * follow the config from TestWorld, where lava gives 20000 per 1000 mB, so 20 per mB, and coal 800
 * each. batteryChargingSwitch changes shared config and restores it in a finally block so that
 * later tests see the defaults.
 */
package dbd;

import static com.atsuishio.superbwarfare.data.vehicle.subdata.VehicleType.*;
import static dbd.TestWorld.*;
import static dbd.handler.FuelEnergyHandler.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.data.vehicle.subdata.VehicleType;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.item.BatteryItem;
import dbd.config.FuelConfig;
import dbd.items.FuelCanisterItem;
import dbd.items.FuelNozzleItem;
import dbd.mixins.VehicleEntityAccessor;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import org.junit.jupiter.api.Test;

class VehicleTest {
    /**
     * Puts the stack in inventory slot 0, which the tests then use as MAIN_HAND.
     */
    private static Player hold(ItemStack stack) {
        Player p = player();
        p.m_150109_().items[0] = stack;
        return p;
    }

    private static int mb(ItemStack canister) { return FuelCanisterItem.getFluid(canister).getAmount(); }

    /**
     * True if the player is still using the canister one tick after starting at a CAR z blocks
     * ahead, meaning the refuel went on.
     */
    private static boolean refuels(String fluid, double z) {
        Player p = hold(canister(fluid, 1000));
        vehicle(p, CAR, 30000, z);
        p.useItem(MAIN_HAND);
        p.tick();
        return p.isUsingItem();
    }

    /**
     * 8000 mB capacity, the same as the canister, holding one fluid.
     */
    private static FluidTank tank(String fluid, int amount) {
        FluidTank t = new FluidTank(8000);
        t.fill(new FluidStack(fluid(fluid), amount), FluidAction.EXECUTE);
        return t;
    }

    /**
     * A 5000-cap vehicle with a 1000-energy battery in slot 0, ticked once; the result is 1000 if
     * the battery charged it and 0 if not.
     */
    private static int charged(VehicleType type) {
        VehicleEntity v = vehicle(player(), type, 5000, 3);
        v.setItem(0, new ItemStack(new BatteryItem(1000)));
        v.m_9236_().tick();
        return v.getEnergy();
    }

    /** Job 8: holding use with a lava canister fills the vehicle in sight, then stops. */
    @Test
    void canisterRefuelsVehicleInSight() {
        ItemStack c = canister("minecraft:lava", 8000);
        Player p = hold(c);
        VehicleEntity v = vehicle(p, CAR, 30000, 3);
        p.useItem(MAIN_HAND);
        // Unpressurized, a tick moves 250 mB: 250 x 20 = 5000 energy, with 8000 - 250 = 7750 left.
        p.tick();
        assertEquals(5000, v.getEnergy());
        assertEquals(7750, mb(c));
        // Five more ticks of 250 mB cover the remaining 25000 and take the canister to 6500; the
        // sixth finds the vehicle full, and use stops.
        for (int i = 0; i < 6; i++) p.tick();
        assertEquals(30000, v.getEnergy());
        assertEquals(6500, mb(c));
        assertFalse(p.isUsingItem());
        // At z = 6 the vehicle is out of reach, and water has no value, so neither refuel
        // continues.
        assertFalse(refuels("minecraft:lava", 6));
        assertFalse(refuels("minecraft:water", 3));
    }

    /** Job 16: every 20 ticks on the server a vehicle converts its slots; a fixed vehicle does not. */
    @Test
    void vehicleConvertsSlotsEveryInterval() {
        VehicleEntity v = vehicle(player(), CAR, 100000, 3);
        ItemStack c = canister("minecraft:lava", 1000), coal = new ItemStack(item("minecraft:coal"), 64);
        v.setItem(0, c);
        v.setItem(1, new ItemStack(item("minecraft:lava_bucket")));
        v.setItem(2, coal);
        // First pass: 250 mB of lava gives 5000, the lava bucket 20000 and leaves a bucket, and
        // four coal give 3200, for 28200.
        v.m_9236_().tick();
        assertEquals(28200, v.getEnergy());
        assertEquals(750, mb(c));
        assertSame(item("minecraft:bucket"), v.getItem(1).m_41720_());
        assertEquals(60, coal.m_41613_());
        // Twenty ticks later the next pass adds 250 mB (5000) and five coal (4000): 28200 + 9000 =
        // 37200.
        for (int i = 0; i < 20; i++) v.m_9236_().tick();
        assertEquals(37200, v.getEnergy());
        assertEquals(55, coal.m_41613_());
        // An ARTILLERY vehicle gains nothing from a level tick, and a CAR built in Level(true)
        // gains nothing from m_6075_.
        VehicleEntity a = vehicle(player(), ARTILLERY, 100000, 3);
        a.setItem(0, canister("minecraft:lava", 1000));
        a.m_9236_().tick();
        assertEquals(0, a.getEnergy());
        a = new VehicleEntity(new Level(true), CAR, 1000, 9);
        a.setItem(0, coal);
        a.m_6075_();
        assertEquals(0, a.getEnergy());
    }

    /** Job 17: nozzle or canister in the main hand consumes or fails the click; else the vehicle's own. */
    @Test
    void vehicleInteraction() {
        ItemStack nozzle = new ItemStack(DBD.FUEL_NOZZLE.get());
        Player p = hold(nozzle);
        VehicleEntity v = vehicle(p, CAR, 1000, 3);
        // The nozzle links to the clicked vehicle and starts being used.
        assertEquals(CONSUME, p.interactOn(v, MAIN_HAND));
        assertTrue(p.isUsingItem());
        assertEquals(v.m_20148_(), nozzle.m_41783_().m_128342_(FuelNozzleItem.TAG_VEHICLE));
        p = hold(canister("minecraft:lava", 1000));
        assertEquals(CONSUME, p.interactOn(v, MAIN_HAND));
        p.m_5810_();
        // A lava canister fails on ARTILLERY, and a water canister fails on the CAR.
        assertEquals(FAIL, p.interactOn(vehicle(p, ARTILLERY, 1000, 3), MAIN_HAND));
        assertEquals(FAIL, hold(canister("minecraft:water", 1000)).interactOn(v, MAIN_HAND));
        // callSetEnergy through the mixin accessor sets the vehicle to its 1000 max, after which
        // the nozzle click fails too.
        assertInstanceOf(VehicleEntityAccessor.class, v).callSetEnergy(1000);
        assertEquals(FAIL, hold(nozzle).interactOn(v, MAIN_HAND));
        // A canister only in the off hand, with coal in the main hand, passes both clicks on to
        // the vehicle and starts no use.
        p = hold(new ItemStack(item("minecraft:coal")));
        p.m_21008_(OFF_HAND, canister("minecraft:lava", 1000));
        assertEquals(PASS, p.interactOn(v, MAIN_HAND));
        assertEquals(PASS, p.interactOn(v, OFF_HAND));
        assertFalse(p.isUsingItem());
    }

    /** Job 18: battery charging only with energyRefuel on, or for a fixed vehicle while fixedEnergyRefuel is on. */
    @Test
    void batteryChargingSwitch() {
        // Defaults are energyRefuel off and fixedEnergyRefuel on, so CAR stays at 0 while DEFENSE
        // charges.
        assertEquals(0, charged(CAR));
        assertEquals(1000, charged(DEFENSE));
        // Config values are shared with every test, so the finally puts both switches back to
        // those defaults.
        FuelConfig.ENERGY_REFUEL.set(true);
        FuelConfig.FIXED_ENERGY_REFUEL.set(false);
        try {
            assertEquals(1000, charged(CAR));
            FuelConfig.ENERGY_REFUEL.set(false);
            assertEquals(0, charged(DEFENSE));
        } finally {
            FuelConfig.ENERGY_REFUEL.set(false);
            FuelConfig.FIXED_ENERGY_REFUEL.set(true);
        }
    }

    /** FuelEnergyHandler: mB rounded up, 250 mB budget, 5x pressurized, clamped to max, no-value fluid kept. */
    @Test
    void fluidHandlerRules() {
        VehicleEntity v = vehicle(player(), CAR, 100000, 3);
        FluidTank t = tank("minecraft:lava", 2000), w = tank("minecraft:water", 1000);
        // Unpressurized takes 250 mB (5000 energy, 1750 left); pressurized takes five times that,
        // 1250 mB (25000, 500 left), for 30000 in all.
        assertTrue(refuelFromFluidHandler(v, t, false));
        assertEquals(1750, t.getFluidAmount());
        assertTrue(refuelFromFluidHandler(v, t, true));
        assertEquals(500, t.getFluidAmount());
        assertEquals(30000, v.getEnergy());
        // At 99999 only 1 energy fits, yet 1 mB is drained because 1/20 mB rounds up, and the
        // energy is clamped to 100000.
        v.setEnergy(99999);
        assertTrue(refuelFromFluidHandler(v, t, false));
        assertEquals(499, t.getFluidAmount());
        assertEquals(100000, v.getEnergy());
        // Against a full vehicle the call returns false and takes nothing.
        assertFalse(refuelFromFluidHandler(v, t, true));
        v.setEnergy(0);
        // Water has no value, so the call returns false and its 1000 mB stay.
        assertFalse(refuelFromFluidHandler(v, w, true));
        assertEquals(1000, w.getFluidAmount());
    }

    /** FuelEnergyHandler.refuelVehicle: budgets shared across slots, items rounded up, no-value fluid kept. */
    @Test
    void slotBudgets() {
        VehicleEntity v = vehicle(player(), CAR, 100000, 3);
        ItemStack w = canister("minecraft:water", 500), c = canister("minecraft:lava", 200), coal = new ItemStack(item("minecraft:charcoal"), 3);
        v.setItem(0, w);
        v.setItem(1, canister("minecraft:lava", 200));
        v.setItem(2, c);
        v.setItem(3, new ItemStack(item("minecraft:coal"), 3));
        v.setItem(4, coal);
        // Trace: the water's 500 mB are kept; the shared 250 mB budget takes 200 from slot 1
        // (4000) and 50 from slot 2 (1000, leaving 150); three coal (2400) and two charcoal (1600)
        // bring the total to 9000.
        refuelVehicle(v);
        assertEquals(9000, v.getEnergy());
        assertEquals(500, mb(w));
        assertEquals(150, mb(c));
        assertTrue(v.getItem(3).m_41619_());
        assertEquals(1, coal.m_41613_());
        v = vehicle(player(), CAR, 1000, 3);
        // A 1000 cap needs 1000 / 800 coal, rounded up to two; the energy is clamped to 1000 and
        // 62 coal remain.
        v.setItem(0, coal = new ItemStack(item("minecraft:coal"), 64));
        refuelVehicle(v);
        assertEquals(1000, v.getEnergy());
        assertEquals(62, coal.m_41613_());
    }
}
