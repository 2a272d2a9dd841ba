// Stand-in for Forge: only what dbd calls.
package net.minecraftforge.registries.tags;

public interface ITag<V> extends Iterable<V> {
    boolean isEmpty();

    int size();
}
