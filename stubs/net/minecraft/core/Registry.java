// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.core;

public interface Registry<T> {}
