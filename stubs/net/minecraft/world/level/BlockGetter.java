// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.level;

public interface BlockGetter {}
