// Stand-in for Minecraft 1.20.1's CompoundTag: named values; a missing key reads as 0 or false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    /**
     * A key holding another type throws ClassCastException in these getters, while Minecraft's
     * CompoundTag converts numeric tags or returns the default.
     */
    public int m_128451_(String key) {
        return (int) values.getOrDefault(key, 0);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public boolean m_128471_(String key) {
        return (boolean) values.getOrDefault(key, false);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public float m_128457_(String key) {
        return (float) values.getOrDefault(key, 0.0F);
    }

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public double m_128459_(String key) {
        return (double) values.getOrDefault(key, 0.0D);
    }

    public void m_128347_(String key, double value) {
        values.put(key, value);
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID m_128342_(String key) {
        return (UUID) values.get(key);
    }

    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }
}
