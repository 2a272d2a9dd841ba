// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256791_ = ResourceKey.create("f_256791_");
    public static final ResourceKey<CreativeModeTab> COMBAT = ResourceKey.create("combat");
    public static final ResourceKey<CreativeModeTab> SEARCH = ResourceKey.create("search");

    /**
     * Only these three tabs, not Minecraft's full set.
     */
    public static List<ResourceKey<CreativeModeTab>> allTabs() { return List.of(f_256791_, COMBAT, SEARCH); }
}
