/*
 * Exercises the two-block fuel pump: placing and breaking its halves, its fluid tank, pulling and
 * returning the nozzle, refuelling a vehicle through the nozzle, and the nozzle's return on
 * distance, deselection, tossing and death. The pump helper places a pump and, when given fluid,
 * also pulls its nozzle into the player's hand, which most later tests rely on. tank and nozzle
 * read the pump's state back: the tank through the fluid capability on the null side, and the
 * nozzle flag from both halves, failing if they disagree.
 */
package dbd;

import static dbd.TestWorld.*;
import static dbd.block.FuelPumpBlock.HALF;
import static dbd.block.FuelPumpBlock.HAS_NOZZLE;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraftforge.common.capabilities.ForgeCapabilities.FLUID_HANDLER;
import static net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE;
import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.data.vehicle.subdata.VehicleType;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import dbd.block.FuelPumpBlockEntity;
import dbd.items.FuelNozzleItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

class PumpTest {
    /**
     * Places a pump with its lower half at (x, y, 1) by clicking the UP face of b.m_7495_(); with
     * mb > 0 the tank is filled and the following use on the lower half pulls the nozzle, so the
     * caller is left holding it, linked to b.
     */
    private static BlockPos pump(Player p, int x, int y, int mb) {
        BlockPos b = new BlockPos(x, y, 1);
        p.m_21008_(MAIN_HAND, new ItemStack(DBD.FUEL_PUMP_ITEM.get()));
        p.useOn(b.m_7495_(), Direction.UP, MAIN_HAND);
        if (mb > 0) {
            tank(p, b).fill(new FluidStack(fluid("minecraft:lava"), mb), EXECUTE);
            p.useOn(b, Direction.NORTH, MAIN_HAND);
        }
        return b;
    }

    /**
     * Asks with a null side, which the tank test shows is accepted alongside DOWN; get() throws if
     * no handler comes back.
     */
    private static IFluidHandler tank(Player p, BlockPos b) {
        return p.m_9236_().m_7702_(b).getCapability(FLUID_HANDLER, null).resolve().get();
    }

    /**
     * Returns null rather than failing when either position is not a pump block, so a missing pump
     * can be told apart from one without its nozzle; when both are pumps it also asserts that the
     * halves carry the same HAS_NOZZLE.
     */
    private static Boolean nozzle(Player p, BlockPos b) {
        BlockState lo = p.m_9236_().m_8055_(b), up = p.m_9236_().m_8055_(b.m_7494_());
        if (lo.m_60734_() != DBD.FUEL_PUMP_BLOCK.get() || up.m_60734_() != lo.m_60734_()) return null;
        assertEquals(lo.m_61143_(HAS_NOZZLE), up.m_61143_(HAS_NOZZLE));
        return lo.m_61143_(HAS_NOZZLE);
    }

    /** Job 9: placement makes two halves with room above; the halves share HAS_NOZZLE and go together. */
    @Test
    void placeAndBreak() {
        Player p = player();
        Level l = p.m_9236_();
        BlockPos b = pump(p, 0, 0, 0), u = b.m_7494_();
        assertEquals(DoubleBlockHalf.LOWER, l.m_8055_(b).m_61143_(HALF));
        assertEquals(DoubleBlockHalf.UPPER, l.m_8055_(u).m_61143_(HALF));
        // A newly placed pump starts with its nozzle in, and only the lower half has a block
        // entity.
        assertTrue(nozzle(p, b));
        assertNull(l.m_7702_(u));
        // HAS_NOZZLE changed on either half alone is copied to the other, since nozzle() asserts
        // that they match.
        l.m_46597_(u, l.m_8055_(u).m_61124_(HAS_NOZZLE, false));
        assertFalse(nozzle(p, b));
        l.m_46597_(b, l.m_8055_(b).m_61124_(HAS_NOZZLE, true));
        assertTrue(nozzle(p, b));
        // Removing either half takes the other with it, and the lower half's block entity goes
        // too.
        l.m_7471_(u, false);
        assertTrue(l.m_8055_(b).m_60734_() == Blocks.f_50016_ && l.m_7702_(b) == null);
        pump(p, 0, 0, 0);
        l.m_7471_(b, false);
        assertEquals(Blocks.f_50016_, l.m_8055_(u).m_60734_());
        pump(p, 0, 0, 0);
        // m_5707_ by a survival player on the upper half leaves the pump standing; in creative it
        // also leaves it when called on the lower half, but called on the upper half it clears the
        // lower one.
        l.m_8055_(u).m_60734_().m_5707_(l, u, l.m_8055_(u), p);
        assertTrue(nozzle(p, b));
        p.setCreative(true);
        l.m_8055_(b).m_60734_().m_5707_(l, b, l.m_8055_(b), p);
        assertTrue(nozzle(p, b));
        l.m_8055_(u).m_60734_().m_5707_(l, u, l.m_8055_(u), p);
        assertEquals(Blocks.f_50016_, l.m_8055_(b).m_60734_());
        // An occupied spot above b, here a canister block, stops placement; at top - 1 placement
        // also fails, and top - 2 is the highest y that still yields a full pump.
        l.m_46597_(u, DBD.FUEL_CANISTER_BLOCK.get().m_49966_());
        int top = l.m_151558_();
        for (BlockPos c : List.of(pump(p, 0, 0, 0), pump(p, 0, top - 1, 0))) assertEquals(Blocks.f_50016_, l.m_8055_(c).m_60734_());
        assertTrue(nozzle(p, pump(p, 0, top - 2, 0)));
    }

    /** Job 10: the tank takes fluid from below or a null side only, holds pumpCapacity, and survives save and load. */
    @Test
    void tank() {
        Player p = player();
        BlockPos b = pump(p, 0, 0, 0);
        FuelPumpBlockEntity be = (FuelPumpBlockEntity) p.m_9236_().m_7702_(b);
        // Of the six sides only DOWN offers the handler; the null side used by the tank helper
        // does too.
        for (Direction d : Direction.values()) assertEquals(d == Direction.DOWN, be.getCapability(FLUID_HANDLER, d).isPresent());
        LazyOptional<IFluidHandler> cap = be.getCapability(FLUID_HANDLER, Direction.DOWN);
        // 70000 offered and 64000 accepted: pumpCapacity caps the fill.
        assertEquals(64000, cap.resolve().get().fill(new FluidStack(fluid("minecraft:lava"), 70000), EXECUTE));
        // A fresh block entity loaded through m_142466_ from be.save() must hold the same fluid
        // and amount.
        FuelPumpBlockEntity copy = new FuelPumpBlockEntity(b, p.m_9236_().m_8055_(b));
        copy.m_142466_(be.save());
        assertEquals(64000, copy.getFluidTank().getFluidAmount());
        assertEquals(fluid("minecraft:lava"), copy.getFluidTank().getFluid().getFluid());
        // The LazyOptional taken before removal reports absent afterwards, so holders of the
        // capability see the pump go away.
        p.m_9236_().m_7471_(b, false);
        assertFalse(cap.isPresent());
    }

    /** Job 11: empty-hand use pulls a linked nozzle from a pump with fluid; its own nozzle goes back, another's stays. */
    @Test
    void nozzleOutAndBack() {
        Player p = player();
        // b has no fluid, so no nozzle is pulled there; c has 1000 mB, so the player now holds c's
        // nozzle, kept as other.
        BlockPos b = pump(p, 0, 0, 0), c = pump(p, 2, 0, 1000);
        ItemStack other = p.m_21120_(MAIN_HAND);
        p.m_21008_(MAIN_HAND, ItemStack.f_41583_);
        // With no fluid in b the use still consumes the click, but the hand stays empty and the
        // nozzle stays in.
        assertTrue(p.useOn(b.m_7494_(), Direction.NORTH, MAIN_HAND).consumesAction());
        assertTrue(p.m_21120_(MAIN_HAND).m_41619_() && nozzle(p, b));
        // Once b holds fluid, the same use pulls a nozzle linked to b.
        tank(p, b).fill(new FluidStack(fluid("minecraft:lava"), 1000), EXECUTE);
        p.useOn(b.m_7494_(), Direction.NORTH, MAIN_HAND);
        ItemStack n = p.m_21120_(MAIN_HAND);
        assertEquals(b, FuelNozzleItem.getLinkedPos(n));
        assertFalse(nozzle(p, b));
        p.m_21008_(MAIN_HAND, other);
        // c's nozzle used on b is refused though the click is consumed: the same stack, still one
        // item, stays in the hand.
        assertTrue(p.useOn(b, Direction.NORTH, MAIN_HAND).consumesAction());
        assertSame(other, p.m_21120_(MAIN_HAND));
        assertEquals(1, other.m_41613_());
        // Used on its own pump c, it is taken back and the stack is emptied.
        p.useOn(c, Direction.NORTH, MAIN_HAND);
        assertTrue(other.m_41619_() && nozzle(p, c));
        p.m_21008_(MAIN_HAND, n);
        p.useOn(c, Direction.NORTH, MAIN_HAND);
        assertTrue(p.m_21120_(MAIN_HAND) == n && nozzle(p, c));
        p.useOn(b, Direction.NORTH, MAIN_HAND);
        assertTrue(n.m_41619_() && nozzle(p, b));
    }

    /** Job 12: a linked nozzle on a vehicle drains the pump at 1250 mB a tick and stops when the refuel cannot go on. */
    @Test
    void refuel() {
        Player p = player();
        // 10000 mB in the pump; the player now holds its linked nozzle n.
        BlockPos b = pump(p, 2, 0, 10000);
        ItemStack n = p.m_21120_(MAIN_HAND);
        VehicleEntity v = vehicle(p, VehicleType.CAR, 30000, 3);
        // Clicking the vehicle links n to it, storing the vehicle's m_20148_ under TAG_VEHICLE.
        assertEquals(InteractionResult.CONSUME, p.interactOn(v, MAIN_HAND));
        assertEquals(v.m_20148_(), n.m_41783_().m_128342_(FuelNozzleItem.TAG_VEHICLE));
        // Trace at 20 energy per mB of lava: the first tick moves 1250 mB for 25000, the second
        // only the 250 mB the 30000 cap has room for, and the third finds the vehicle full and
        // stops; 10000 - 1500 = 8500 stays in the pump.
        p.tick();
        assertEquals(25000, v.getEnergy());
        p.tick();
        p.tick();
        assertFalse(p.isUsingItem());
        assertEquals(30000, v.getEnergy());
        assertEquals(8500, tank(p, b).getFluidInTank(0).getAmount());
        v.m_142687_(Entity.RemovalReason.DISCARDED);
        // With the linked vehicle gone, using the nozzle in the air does nothing.
        assertFalse(p.useItem(MAIN_HAND).consumesAction());
        // Each round relinks n to a fresh vehicle; rounds 0 to 2 end the refuel on the next tick
        // by discarding it, wrecking it or moving it to z = 5.1, and only round 3, at z = 5, keeps
        // going.
        for (int i = 0; i < 4; i++) {
            v = vehicle(p, VehicleType.CAR, 1000000, 3);
            assertTrue(p.useItem(MAIN_HAND).consumesAction());
            assertEquals(v.m_20148_(), n.m_41783_().m_128342_(FuelNozzleItem.TAG_VEHICLE));
            if (i == 0) v.m_142687_(Entity.RemovalReason.DISCARDED);
            if (i == 1) v.setWreck(true);
            v.setPos(0, 0, i == 2 ? 5.1 : 5);
            p.tick();
            assertEquals(i == 3, p.isUsingItem());
        }
        while (p.isUsingItem()) p.tick();
        assertEquals(170000, v.getEnergy());
        assertTrue(tank(p, b).getFluidInTank(0).isEmpty());
    }

    /** Job 13: a linked nozzle goes home when not selected or more than 6 blocks away; an unlinked one vanishes. */
    @Test
    void nozzleGoesHome() {
        Player p = player();
        BlockPos b = pump(p, 0, 0, 1000);
        // At z = 7 the nozzle stays out; moving to z = 8 later sends it home, which brackets the
        // distance limit.
        p.setPos(0, 0, 7);
        p.tick();
        assertFalse(nozzle(p, b));
        // Moving selected away from 0 returns the nozzle from slot 0 on the next tick.
        p.m_150109_().selected = 1;
        p.tick();
        assertTrue(p.m_150109_().items[0].m_41619_() && nozzle(p, b));
        p.m_150109_().selected = 0;
        // Pulled again with the selection back on 0, then returned by distance alone.
        p.useOn(b, Direction.NORTH, MAIN_HAND);
        p.setPos(0, 0, 8);
        p.tick();
        assertTrue(p.m_21120_(MAIN_HAND).m_41619_() && nozzle(p, b));
        // A nozzle made without a pump has no link and is removed on the next tick.
        p.m_21008_(MAIN_HAND, new ItemStack(DBD.FUEL_NOZZLE.get()));
        p.tick();
        assertTrue(p.m_21120_(MAIN_HAND).m_41619_());
    }

    /** Job 14: a tossed linked nozzle is discarded and returns to its pump; other tossed items stay in the world. */
    @Test
    void toss() {
        Player p = player();
        BlockPos b = pump(p, 0, 0, 1000);
        // Tossing the held linked nozzle puts it back in the pump and leaves no extra entity, so
        // the level count stays at 1.
        p.toss();
        assertTrue(nozzle(p, b));
        assertEquals(1, p.m_9236_().entities().size());
        // Coal and an unlinked nozzle both stay in the world when tossed, raising the count from 1
        // to 3.
        for (ItemStack s : List.of(new ItemStack(item("minecraft:coal")), new ItemStack(DBD.FUEL_NOZZLE.get()))) {
            p.m_21008_(MAIN_HAND, s);
            p.toss();
        }
        assertEquals(3, p.m_9236_().entities().size());
    }

    /** Job 15: nozzles leave the death drops, a linked one returning to its pump; other drops stay. */
    @Test
    void deathDrops() {
        Player p = player();
        BlockPos b = pump(p, 0, 0, 1000);
        // Slot 0 still holds b's linked nozzle from pump(); slot 1 gets an unlinked one and slot 2
        // coal.
        p.m_150109_().items[1] = new ItemStack(DBD.FUEL_NOZZLE.get());
        p.m_150109_().items[2] = new ItemStack(item("minecraft:coal"));
        p.die();
        assertTrue(nozzle(p, b));
        // Only the coal is left as an item entity: the linked nozzle went back to b, and the
        // unlinked one was dropped from the drops altogether.
        assertEquals(List.of(item("minecraft:coal")), p.m_9236_().entities().stream().map(e -> ((ItemEntity) e).m_32055_().m_41720_()).toList());
    }
}
