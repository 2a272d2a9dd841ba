// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final EnumProperty<DoubleBlockHalf> f_61401_ = new EnumProperty<>("half", DoubleBlockHalf.class);
    public static final EnumProperty<Direction> f_61374_ = new EnumProperty<>("facing", Direction.class);
}
