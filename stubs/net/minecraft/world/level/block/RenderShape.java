// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, MODEL }
