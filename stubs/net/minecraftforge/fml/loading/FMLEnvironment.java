// Stand-in for Forge: only what dbd calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Set by the host before the mod loads. */
    public static Dist dist = Dist.CLIENT;
}
