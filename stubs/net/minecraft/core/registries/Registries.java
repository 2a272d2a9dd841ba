// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;

public class Registries {
    /**
     * These keys lack Minecraft's minecraft:root registry parent.
     */
    public static final ResourceKey<Registry<Item>> f_256913_ = ResourceKey.create("item");
    public static final ResourceKey<Registry<Fluid>> f_256808_ = ResourceKey.create("fluid");
}
