// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {}
