// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/**
 * Equality is identity here; Minecraft compares properties by name and type.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;
    private final List<T> values;

    protected Property(String name, Class<T> type, List<T> values) {
        this.name = name;
        this.type = type;
        this.values = values;
    }

    public String getName() { return name; }

    public Class<T> getType() { return type; }

    public List<T> values() { return values; }

    @Override
    public String toString() { return name; }
}
