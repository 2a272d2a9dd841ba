// Stand-in for Minecraft: only what dbd calls.
package net.minecraft;

public enum ChatFormatting { AQUA, GRAY }
