// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.network.protocol;

public interface Packet<T> {}
