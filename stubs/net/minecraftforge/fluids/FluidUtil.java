// Stand-in for Forge: only what dbd calls.
package net.minecraftforge.fluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public class FluidUtil {
    /** Fills the held container from the block's handler on that side, else empties it into the block. */
    public static boolean interactWithFluidHandler(Player player, InteractionHand hand, Level level, BlockPos pos, Direction side) {
        ItemStack held = player.m_21120_(hand);
        BlockEntity be = level.m_7702_(pos);
        if (held.m_41619_() || be == null) return false;
        IFluidHandler block = be.getCapability(ForgeCapabilities.FLUID_HANDLER, side).resolve().orElse(null);
        ItemStack container = held.m_255036_(1);
        IFluidHandlerItem item = container.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM).resolve().orElse(null);
        if (block == null || item == null) return false;
        // Filling the container is tried before emptying it, but unlike Forge no fill or empty
        // sound is played.
        if (move(block, item) == 0 && move(item, block) == 0) return false;
        if (held.m_41613_() == 1) {
            player.m_21008_(hand, item.getContainer());
        } else {
            held.m_41774_(1);
            if (!player.m_150109_().m_36054_(item.getContainer())) player.m_36176_(item.getContainer(), false);
        }
        return true;
    }

    private static int move(IFluidHandler from, IFluidHandler to) {
        FluidStack offered = from.drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.SIMULATE);
        int accepted = offered.isEmpty() ? 0 : to.fill(offered, IFluidHandler.FluidAction.SIMULATE);
        if (accepted <= 0) return 0;
        return to.fill(from.drain(new FluidStack(offered, accepted), IFluidHandler.FluidAction.EXECUTE), IFluidHandler.FluidAction.EXECUTE);
    }
}
