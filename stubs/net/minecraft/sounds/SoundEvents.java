// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_12019_ = new SoundEvent();
}
