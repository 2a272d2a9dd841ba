// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Typed values by key: Integer, Long, String, UUID (an int array in Minecraft) and nested compounds. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private static int typeOf(Object v) {
        return v instanceof Integer ? TAG_INT : v instanceof Long ? TAG_LONG : v instanceof String ? TAG_STRING
                : v instanceof CompoundTag ? TAG_COMPOUND : v instanceof UUID ? TAG_INT_ARRAY : 0;
    }

    public Tag m_128365_(String key, Tag value) { return (Tag) values.put(key, value); }

    public void m_128356_(String key, long value) { values.put(key, value); }

    public void m_128362_(String key, UUID value) { values.put(key, value); }

    public void putInt(String key, int value) { values.put(key, value); }

    public void putString(String key, String value) { values.put(key, value); }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    /**
     * Type 99 never matches; Minecraft's contains takes it as any numeric tag.
     */
    public boolean m_128425_(String key, int type) { return values.containsKey(key) && typeOf(values.get(key)) == type; }

    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /**
     * Only a stored Long counts; Minecraft converts any numeric tag.
     */
    public long m_128454_(String key) { return values.get(key) instanceof Long l ? l : 0L; }

    /**
     * An absent key gives null here; Minecraft throws.
     */
    public UUID m_128342_(String key) { return (UUID) values.get(key); }

    /**
     * Likewise, Integer only.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    public void m_128473_(String key) { values.remove(key); }

    public boolean m_128456_() { return values.isEmpty(); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof CompoundTag c ? c.copy() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() { return values.toString(); }
}
