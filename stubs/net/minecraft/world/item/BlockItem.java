// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties props) {
        super(props);
        this.block = block;
    }

    /** Places the block at pos: m_5573_ (null cancels), set, m_6402_, then the stack's BlockEntityTag. */
    public InteractionResult place(Player player, InteractionHand hand, BlockPos pos) {
        Level level = player.m_9236_();
        BlockPlaceContext context = new BlockPlaceContext(level, pos);
        if (!level.m_8055_(pos).m_60629_(context)) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(context);
        if (state == null || !level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        ItemStack stack = player.m_21120_(hand);
        // m_6402_ runs before BlockEntityTag is loaded and no placement sound plays, unlike
        // Minecraft, which loads the tag first.
        block.m_6402_(level, pos, level.m_8055_(pos), player, stack);
        BlockEntity be = level.m_7702_(pos);
        CompoundTag tag = stack.m_41737_("BlockEntityTag");
        if (be != null && tag != null) be.m_142466_(tag);
        if (!player.m_7500_()) stack.m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
