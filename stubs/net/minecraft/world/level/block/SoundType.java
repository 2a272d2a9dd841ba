// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56743_ = new SoundType();
}
