// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.level.material;

/** A fluid, registered like blocks; the name is what its FluidStack displays. */
public class Fluid {
    private final String name;

    public Fluid(String name) { this.name = name; }

    public String getName() { return name; }
}
