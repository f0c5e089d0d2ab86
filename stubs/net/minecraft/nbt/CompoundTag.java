// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.*;

public final class CompoundTag extends HashMap<String, Object> {
    public void putInt(String key, int value) { put(key, value); }
    public void putBoolean(String key, boolean value) { put(key, value); }
    public void putString(String key, String value) { put(key, value); }
    public void putUUID(String key, UUID value) { put(key, value); }
    public int getInt(String key) { return get(key) instanceof Integer value ? value : 0; }
    /**
     * Only a stored Boolean reads true here, while Minecraft reads any nonzero numeric tag as
     * true.
     */
    public boolean getBoolean(String key) { return get(key) instanceof Boolean value && value; }
    public String getString(String key) { return get(key) instanceof String value ? value : ""; }
    public boolean hasUUID(String key) { return get(key) instanceof UUID; }
    public UUID getUUID(String key) { return (UUID) get(key); }
    public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag value ? value : new CompoundTag(); }
    public boolean contains(String key) { return containsKey(key); }
    public Set<String> getAllKeys() { return keySet(); }
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        forEach((key, value) -> copy.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }
}
