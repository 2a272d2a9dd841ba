// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public record VoxelShape(AABB box) {}
