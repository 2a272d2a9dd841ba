/*
 * Drives the fuel canister through a simulated player: placing it as a block, picking it back up,
 * moving fluid between the item and the block, and using the item's fluid capability directly. The
 * place helper is shared by the first two tests. Lava is always asserted through one helper that
 * checks both fluid and amount. Each test asks TestWorld for a new player, and the blocks it
 * places live in that player's level.
 */
package dbd;

import static dbd.TestWorld.canister;
import static dbd.TestWorld.fluid;
import static dbd.items.FuelCanisterItem.getFluid;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE;
import static net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.SIMULATE;
import static org.junit.jupiter.api.Assertions.*;

import dbd.block.FuelCanisterBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

import org.junit.jupiter.api.Test;

class CanisterTest {
    /**
     * Fixed spot for the canister block; place clicks the UP face of AT.m_7495_() and then reads
     * the block entity back at AT itself.
     */
    static final BlockPos AT = new BlockPos(0, 1, 2);

    /**
     * Passes the stack and MAIN_HAND to m_21008_, clicks, and casts whatever block entity sits at
     * AT; if placement failed the cast gives null, and the caller's next fluid check is where that
     * shows.
     */
    private static FuelCanisterBlockEntity place(Player p, ItemStack stack) {
        p.m_21008_(MAIN_HAND, stack);
        p.useOn(AT.m_7495_(), Direction.UP, MAIN_HAND);
        return (FuelCanisterBlockEntity) p.m_9236_().m_7702_(AT);
    }

    /**
     * fluid(...) resolves through the Forge registry, so the very same registered Fluid instance
     * is expected here.
     */
    private static void lava(FluidStack f, int amount) {
        assertEquals(fluid("minecraft:lava"), f.getFluid());
        assertEquals(amount, f.getAmount());
    }

    /** Job 5: place a filled canister, pick it up into hand, inventory or world, place it again; save and load. */
    @Test
    void placeAndPickUp() {
        Player p = TestWorld.player();
        Level level = p.m_9236_();
        FuelCanisterBlockEntity be = place(p, canister("minecraft:lava", 3000));
        lava(be.getFluidTank().getFluid(), 3000);
        // A second block entity at AT is given be.save() through m_142466_; getting 3000 lava back
        // shows the tank is written and read with the block data.
        FuelCanisterBlockEntity loaded = new FuelCanisterBlockEntity(AT, level.m_8055_(AT));
        loaded.m_142466_(be.save());
        lava(loaded.getFluidTank().getFluid(), 3000);
        // Sneaking stays on for the rest of the test, so the later useOn calls on AT pick the
        // canister up as well.
        p.setShiftKeyDown(true);
        assertTrue(p.useOn(AT, Direction.UP, MAIN_HAND).consumesAction());
        assertNull(level.m_7702_(AT));
        lava(getFluid(p.m_21120_(MAIN_HAND)), 3000);
        lava(place(p, p.m_21120_(MAIN_HAND)).getFluidTank().getFluid(), 3000);
        // With coal in the hand, the picked-up canister must not replace it: the same coal
        // instance stays, and the canister lands in inventory slot 1.
        ItemStack coal = new ItemStack(TestWorld.item("minecraft:coal"));
        p.m_21008_(MAIN_HAND, coal);
        p.useOn(AT, Direction.UP, MAIN_HAND);
        assertSame(coal, p.m_21120_(MAIN_HAND));
        lava(getFluid(p.m_150109_().items[1]), 3000);
        place(p, canister("minecraft:lava", 700));
        ItemStack[] items = p.m_150109_().items;
        // With every inventory slot filled, the 700 mB canister has nowhere to go but the world,
        // so it is looked for as an ItemEntity in the level.
        for (int i = 0; i < items.length; i++) items[i] = new ItemStack(TestWorld.item("minecraft:coal"));
        p.useOn(AT, Direction.UP, MAIN_HAND);
        assertNull(level.m_7702_(AT));
        lava(level.entities().stream().filter(e -> e instanceof ItemEntity).map(e -> getFluid(((ItemEntity) e).m_32055_())).findFirst().orElseThrow(), 700);
    }

    /** Job 6: right-clicking with a canister item empties it into the block and fills it back; tank on every side. */
    @Test
    void fillAndEmpty() {
        Player p = TestWorld.player();
        // Placed with 0 mB so the block starts empty and receives the whole 2500 mB from the held
        // canister.
        FuelCanisterBlockEntity be = place(p, canister("minecraft:lava", 0));
        p.m_21008_(MAIN_HAND, canister("minecraft:lava", 2500));
        assertTrue(p.useOn(AT, Direction.NORTH, MAIN_HAND).consumesAction());
        lava(be.getFluidTank().getFluid(), 2500);
        assertFalse(p.m_21120_(MAIN_HAND).m_41782_());
        // Using the emptied canister on the DOWN face moves the 2500 mB back, so the clicked face
        // matters in neither direction.
        assertTrue(p.useOn(AT, Direction.DOWN, MAIN_HAND).consumesAction());
        assertTrue(be.getFluidTank().isEmpty());
        lava(getFluid(p.m_21120_(MAIN_HAND)), 2500);
        // null is included for callers that ask without a side; every side must get the very same
        // tank object.
        for (Direction d : new Direction[]{null, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST})
            assertSame(be.getFluidTank(), be.getCapability(ForgeCapabilities.FLUID_HANDLER, d).resolve().orElseThrow());
    }

    /** Job 7: stacks to one; one fluid up to capacity, drains by amount and type, clears when empty; tooltip. */
    @Test
    void canisterItem() {
        ItemStack s = canister("minecraft:lava", 0);
        assertEquals(1, s.m_41720_().getMaxStackSize());
        IFluidHandlerItem h = s.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM).resolve().orElseThrow();
        FluidStack lava = new FluidStack(fluid("minecraft:lava"), 5000), water = new FluidStack(fluid("minecraft:water"), 100);
        // SIMULATE reports 5000 accepted yet leaves the stack as the following m_41782_ check
        // expects.
        assertEquals(5000, h.fill(lava, SIMULATE));
        assertFalse(s.m_41782_());
        assertEquals(5000, h.fill(lava, EXECUTE));
        // Capacity is 8000 mB, so after the first 5000 only 3000 of the second 5000 fit.
        assertEquals(3000, h.fill(lava, EXECUTE));
        // A canister holding lava rejects water both ways: 0 filled and an empty drain.
        assertEquals(0, h.fill(water, EXECUTE));
        assertTrue(h.drain(water, EXECUTE).isEmpty());
        lava(h.drain(new FluidStack(lava, 500), EXECUTE), 500);
        // 8000 - 500 leaves 7500 stored, so 7000 can be drained; the simulated drain must match
        // the real one after it, which leaves 500.
        lava(h.drain(7000, SIMULATE), 7000);
        lava(h.drain(7000, EXECUTE), 7000);
        lava(h.getFluidInTank(0), 500);
        List<Component> tip = new ArrayList<>();
        // null is passed as the level argument; the tooltip gives the fluid name, then the amount
        // over capacity.
        s.m_41720_().m_7373_(s, null, tip, TooltipFlag.NORMAL);
        assertEquals(List.of("Lava", "500 / 8000 mB"), tip.stream().map(Component::getString).toList());
        // Asking for 1000 with only 500 left returns 500, and the drained-out stack passes the
        // same m_41782_ check as the fresh one.
        lava(h.drain(1000, EXECUTE), 500);
        assertFalse(s.m_41782_());
    }
}
