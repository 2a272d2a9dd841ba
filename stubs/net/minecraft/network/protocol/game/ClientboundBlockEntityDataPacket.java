// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Carries the block entity's update tag (m_5995_) to the client. */
public record ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag getTag) implements Packet<ClientGamePacketListener> {
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) {
        return new ClientboundBlockEntityDataPacket(be.getBlockPos(), be.m_5995_());
    }
}
