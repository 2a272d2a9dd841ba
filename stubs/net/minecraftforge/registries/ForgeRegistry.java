// Stand-in for Forge: only what dbd calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

/** Entries by id, and the tag members the host binds. */
public class ForgeRegistry<V> implements IForgeRegistry<V>, ITagManager<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Map<ResourceLocation, List<V>> tags = new LinkedHashMap<>();

    public void register(ResourceLocation id, V value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
    }

    public void bindTag(ResourceLocation tag, List<V> members) { tags.put(tag, new ArrayList<>(members)); }

    public Map<ResourceLocation, V> getEntries() { return entries; }

    @Override
    public V getValue(ResourceLocation id) { return entries.get(id); }

    @Override
    public ResourceLocation getKey(V value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    @Override
    public ITagManager<V> tags() { return this; }

    @Override
    public ITag<V> getTag(TagKey<V> key) {
        List<V> members = tags.getOrDefault(key.location(), List.of());
        return new ITag<>() {
            @Override
            public boolean isEmpty() { return members.isEmpty(); }

            @Override
            public int size() { return members.size(); }

            @Override
            public Iterator<V> iterator() { return members.iterator(); }
        };
    }
}
