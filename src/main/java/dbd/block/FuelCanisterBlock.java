/*
 * A placeable fuel canister block whose fluid lives in the FuelCanisterBlockEntity created for
 * each placed block. A main-hand click first lets Forge's FluidUtil move fluid between the held
 * container and that entity's tank. If no fluid moves and the shift check passes, the block is
 * taken up as a canister item that carries the tank's fluid through FuelCanisterItem.setFluid.
 */
package dbd.block;

import dbd.DBD;
import dbd.items.FuelCanisterItem;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.fluids.FluidUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FuelCanisterBlock extends BaseEntityBlock {

    // Approximate shape of the canister
    private static final VoxelShape SHAPE = m_49796_(4, 0, 4, 12, 14, 12);

    public FuelCanisterBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public @NotNull VoxelShape m_5940_(
            @NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext ctx) {
        // Every state and collision context gets the same single SHAPE box.
        return SHAPE;
    }

    @Override
    public @NotNull RenderShape m_7514_(@NotNull BlockState state) {
        // BaseEntityBlock's own render shape is INVISIBLE, so returning MODEL here is what makes
        // the canister's model draw.
        return RenderShape.MODEL;
    }

    /**
     * Right Click with a fluid container to fill/empty.
     * Shift + Right Click to pick up the canister block.
     */
    @Override
    public @NotNull InteractionResult m_6227_(
            @NotNull BlockState state,
            @NotNull Level level,
            @NotNull BlockPos pos,
            @NotNull Player player,
            @NotNull InteractionHand hand,
            @NotNull BlockHitResult hit) {

        // Prevent double-firing from off-hand interactions
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        // 1. Try bucket interactions via Forge FluidUtil
        if (FluidUtil.interactWithFluidHandler(player, hand, level, pos, hit.m_82434_())) {
            // Fluid moved, so this click ends here and the pickup branch below is not tried.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // 2. Pickup interaction: Shift Right-Click
        if (player.m_6144_()) {
            // The client only reports success. The block removal and the new item happen on the
            // server alone, so the item is made once.
            if (level.f_46443_) {
                return InteractionResult.SUCCESS;
            }

            // The fluid has to be copied into the item before the block is removed below. Removing
            // the block also removes this entity and its tank.
            BlockEntity be = level.m_7702_(pos);
            // Without a canister entity at the position nothing is picked up, and the click falls
            // through to PASS.
            if (be instanceof FuelCanisterBlockEntity canister) {
                ItemStack drop = new ItemStack(DBD.FUEL_CANISTER_ITEM.get());

                // Preserve the fluid in the item
                FuelCanisterItem.setFluid(drop, canister.getFluidTank().getFluid());

                // Remove block
                level.m_7471_(pos, false);

                // Give item back to player
                if (player.m_21120_(InteractionHand.MAIN_HAND).m_41619_()) {
                    // The item goes into the main hand when that hand's stack is empty, otherwise
                    // into the inventory. If the inventory refuses it, the player drops it.
                    player.m_21008_(InteractionHand.MAIN_HAND, drop);
                } else if (!player.m_150109_().m_36054_(drop)) {
                    player.m_36176_(drop, false);
                }

                level.m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.BLOCKS, 1.0f, 1.0f);
                return InteractionResult.SUCCESS;
            }
        }

        return InteractionResult.PASS;
    }

    @Override
    public @Nullable BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Each placed canister gets its own entity with a CAPACITY-sized tank.
        return new FuelCanisterBlockEntity(pos, state);
    }
}
