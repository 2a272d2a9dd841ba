// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.item;

public enum UseAnim { NONE, BOW }
