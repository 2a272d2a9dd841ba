/*
 * A two-block-tall fuel pump. Placement checks for room above and then sets the upper half, and
 * only the lower half gets a FuelPumpBlockEntity and a drawn model. Both halves carry HAS_NOZZLE.
 * A main-hand click on either half acts on the lower half. An empty hand pulls out a nozzle linked
 * to the lower position when the pump holds its nozzle and has fluid, and a nozzle linked to this
 * pump goes back in. updateNozzleState writes both halves, and the neighbour-update override turns
 * a half into air when its partner is gone, or else copies the partner's HAS_NOZZLE.
 */
package dbd.block;

import dbd.DBD;
import dbd.items.FuelNozzleItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FuelPumpBlock extends BaseEntityBlock {

    // BooleanProperty to track if a nozzle is currently placed
    public static final BooleanProperty HAS_NOZZLE = BooleanProperty.m_61465_("has_nozzle");
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    // Collision shape for the lower half
    private static final VoxelShape LOWER_SHAPE = Block.m_49796_(1.0, 0.0, 3.0, 15.0, 16.0, 13.0);
    
    // Collision shape for the upper half
    private static final VoxelShape UPPER_SHAPE = Block.m_49796_(1.0, 0.0, 3.0, 15.0, 15.0, 13.0);

    public FuelPumpBlock(BlockBehaviour.Properties props) {
        super(props);
        // The default state has the nozzle in and is the lower half, which is what a fresh
        // placement starts from.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HAS_NOZZLE, true).m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    public @NotNull VoxelShape m_5940_(BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext ctx) {
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? LOWER_SHAPE : UPPER_SHAPE;
    }

    @Override
    public @NotNull RenderShape m_7514_(@NotNull BlockState state) {
        // The upper half is INVISIBLE, so the whole pump is drawn from the lower half's model and
        // the renderer on its entity.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? RenderShape.MODEL : RenderShape.INVISIBLE;
    }

    @Override
    public @Nullable BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        Level level = context.m_43725_();
        // Placement needs two checks: the position's height must pass the test against a level
        // limit, and the state above must accept this placement context. If either fails,
        // returning null cancels the placement.
        if (pos.m_123342_() < level.m_151558_() - 1 && level.m_8055_(pos.m_7494_()).m_60629_(context)) {
            return this.m_49966_().m_61124_(HALF, DoubleBlockHalf.LOWER).m_61124_(HAS_NOZZLE, true);
        }
        return null; // Cannot place if not enough vertical space
    }

    @Override
    public void m_6402_(
            Level level,
            @NotNull BlockPos pos,
            @NotNull BlockState state,
            @Nullable LivingEntity placer,
            @NotNull ItemStack stack) {
        // The lower half is already set when this runs. The upper half copies its state with HALF
        // swapped, so it also starts with HAS_NOZZLE true.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @SuppressWarnings({"deprecation", "unused"})
    @Override
    public @NotNull InteractionResult m_6227_(
            @NotNull BlockState state,
            @NotNull Level level,
            @NotNull BlockPos pos,
            @NotNull Player player,
            @NotNull InteractionHand hand,
            @NotNull BlockHitResult hit) {

        // Find the lower half of the block to interact with the BlockEntity
        BlockPos mainPos = state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? pos : pos.m_7495_();
        ItemStack heldItem = player.m_21120_(hand);

        // Nozzle handling with an empty hand or a nozzle in hand
        if (hand == InteractionHand.MAIN_HAND && (heldItem.m_41619_() || heldItem.m_41720_() instanceof FuelNozzleItem)) {
            // The client reports success without changing anything; the nozzle and the block
            // states change on the server only.
            if (level.f_46443_) return InteractionResult.m_19078_(true);

            // Check the actual block state at the main position
            BlockState mainState = level.m_8055_(mainPos);
            // If no pump entity sits at mainPos, the click falls through to PASS.
            if (level.m_7702_(mainPos) instanceof FuelPumpBlockEntity pump) {
                if (heldItem.m_41619_() && mainState.m_61143_(HAS_NOZZLE)) {
                    // An empty tank leaves the nozzle in place but still uses up the click.
                    if(pump.getFluidTank().isEmpty()) return InteractionResult.SUCCESS;
                    // 1. Pull out the nozzle
                    ItemStack nozzle = new ItemStack(DBD.FUEL_NOZZLE.get());
                    // The nozzle stores mainPos, the lower half. The return check below and DBD's
                    // toss and drop handlers compare against or write to that position.
                    FuelNozzleItem.linkToPump(nozzle, mainPos);
                    // Only an empty hand pulls the nozzle, so a nozzle already held is never
                    // overwritten.
                    player.m_21008_(InteractionHand.MAIN_HAND, nozzle);
                    updateNozzleState(level, mainPos, false);
                    return InteractionResult.SUCCESS;
                }
                // 2. Handle returning/linking the nozzle logic
                if (heldItem.m_41720_() instanceof FuelNozzleItem) {
                    // An unlinked nozzle gives null, which never equals mainPos, so it stays in
                    // the hand.
                    BlockPos linkedPos = FuelNozzleItem.getLinkedPos(heldItem);

                    // Only allow returning the nozzle if it belongs to THIS pump
                    if (mainPos.equals(linkedPos)) {
                        heldItem.m_41774_(1); // Consume the nozzle from player inventory
                        updateNozzleState(level, mainPos, true);
                    }
                    // Returns SUCCESS even when the nozzle belongs to another pump, so the click
                    // is used up without any change.
                    return InteractionResult.SUCCESS;
                }
            }
        }
        // Reached for off-hand clicks, for other held items, for an empty hand when the nozzle is
        // already out, and when no pump entity is found.
        return InteractionResult.PASS;
    }

    /**
     * Updates the block state for both halves of the pump to keep the model synchronized.
     */
    private void updateNozzleState(Level level, BlockPos lowerPos, boolean hasNozzle) {
        BlockState lowerState = level.m_8055_(lowerPos);
        // If lowerPos no longer holds this block, nothing is written. The upper half is written
        // only when it is also this block.
        if (lowerState.m_60734_() == this) {
            level.m_46597_(lowerPos, lowerState.m_61124_(HAS_NOZZLE, hasNozzle));
            BlockPos upperPos = lowerPos.m_7494_();
            BlockState upperState = level.m_8055_(upperPos);
            if (upperState.m_60734_() == this) {
                level.m_46597_(upperPos, upperState.m_61124_(HAS_NOZZLE, hasNozzle));
            }
        }
    }

    @Override
    public @NotNull BlockState m_7417_(BlockState state, @NotNull Direction direction, @NotNull BlockState neighborState, @NotNull LevelAccessor level, @NotNull BlockPos pos, @NotNull BlockPos neighborPos) {
        DoubleBlockHalf half = state.m_61143_(HALF);
        // Matches only an update from the partner half: a lower half hears from above and an upper
        // half from below. For example, LOWER with UP gives true == true, and UPPER with DOWN
        // gives false == false.
        if (direction.m_122434_() == Direction.Axis.Y && (half == DoubleBlockHalf.LOWER) == (direction == Direction.UP)) {
            // A partner that is still this block and the other half makes this half copy its
            // HAS_NOZZLE, so a write to one half spreads to the other. Any other partner turns
            // this half into air, so losing either half removes both.
            return neighborState.m_60713_(this) && neighborState.m_61143_(HALF) != half
                    ? state.m_61124_(HAS_NOZZLE, neighborState.m_61143_(HAS_NOZZLE))
                    : Blocks.f_50016_.m_49966_();
        }
        // Updates from other directions, or from the side away from the partner, go to the
        // parent's handling.
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public void m_5707_(Level level, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Player player) {
        // Applies on the server when the player passes the m_7500_ check. Breaking the upper half
        // then clears the lower half directly, rather than through the neighbour update above.
        if (!level.f_46443_ && player.m_7500_()) {
            DoubleBlockHalf half = state.m_61143_(HALF);
            if (half == DoubleBlockHalf.UPPER) {
                BlockPos lowerPos = pos.m_7495_();
                BlockState lowerState = level.m_8055_(lowerPos);
                // Only a lower half of the same block directly below is cleared; anything else
                // there is left alone.
                if (lowerState.m_60713_(state.m_60734_()) && lowerState.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                    level.m_7731_(lowerPos, Blocks.f_50016_.m_49966_(), 35);
                    level.m_5898_(player, 2001, lowerPos, Block.m_49956_(lowerState));
                }
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be added here, or setting them in the constructor and elsewhere
        // fails.
        builder.m_61104_(HAS_NOZZLE, HALF);
    }

    @Override
    public @Nullable BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Upper halves get no entity, so code that looks for a pump entity must use the lower
        // position, as the click handler does with mainPos.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? new FuelPumpBlockEntity(pos, state) : null;
    }
}
