// Plain stand-in for Minecraft's CompoundTag, not the real class.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/** A typed map: a getter gives its type's zero when the key is missing or holds another type. */
public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    /** putDouble. */
    public void m_128347_(String key, double value) {
        values.put(key, value);
    }

    /** putLong. */
    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    /** putLongArray: kept as a list, so that equal arrays make equal tags. */
    public void m_128388_(String key, long[] value) {
        values.put(key, java.util.Arrays.stream(value).boxed().toList());
    }

    /** put. */
    public void m_128365_(String key, CompoundTag value) {
        values.put(key, value);
    }

    /** putInt. */
    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    /** putString. */
    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    /** contains. */
    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /** getInt. */
    public int m_128451_(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    /** getLong. */
    public long m_128454_(String key) {
        return values.get(key) instanceof Long l ? l : 0L;
    }

    /** getDouble. */
    public double m_128459_(String key) {
        return values.get(key) instanceof Double d ? d : 0.0;
    }

    /** getString. */
    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /** getLongArray. */
    public long[] m_128467_(String key) {
        return values.get(key) instanceof java.util.List<?> list ? list.stream().mapToLong(v -> (Long) v).toArray() : new long[0];
    }

    /** getCompound. */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag t && t.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
