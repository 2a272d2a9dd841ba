// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
