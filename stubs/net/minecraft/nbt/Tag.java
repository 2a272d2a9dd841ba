// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.nbt;

public interface Tag {
    int TAG_INT = 3, TAG_LONG = 4, TAG_STRING = 8, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;
}
