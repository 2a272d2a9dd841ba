// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {}
