// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.item;

public class CreativeModeTab {}
