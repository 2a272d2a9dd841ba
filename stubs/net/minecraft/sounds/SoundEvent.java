// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.sounds;

public class SoundEvent {}
