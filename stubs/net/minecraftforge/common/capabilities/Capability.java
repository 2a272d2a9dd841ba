// Stand-in for Forge: only what dbd calls.
package net.minecraftforge.common.capabilities;

public record Capability<T>(String name) {}
