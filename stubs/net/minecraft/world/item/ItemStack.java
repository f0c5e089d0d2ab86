// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.component.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    private final Map<DataComponents.Type<?>, Object> components = new HashMap<>();
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void shrink(int amount) { count -= amount; }
    public ItemStack copy() { return copyWithCount(getCount()); }
    public ItemStack copyWithCount(int count) {
        ItemStack copy = new ItemStack(getItem(), count);
        copy.components.putAll(components);
        return copy;
    }
    public int getMaxStackSize() { return getItem().maxStackSize; }
    public int getBurnTime(Object recipeType) { return getItem().burnTime; }
    public ItemStack getCraftingRemainingItem() { return getItem().remainder == null ? EMPTY : new ItemStack(getItem().remainder); }
    public <T> T get(DataComponents.Type<T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponents.Type<T> type, T fallback) { return components.containsKey(type) ? get(type) : fallback; }
    public <T> void set(DataComponents.Type<T> type, T value) { components.put(type, value); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.is(b.getItem()) && a.components.equals(b.components); }

    // Every component here holds custom data, saved under the component's name.
    public CompoundTag saveOptional(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        if (isEmpty()) return tag;
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        // Components are written at the top level under their names, while Minecraft nests them in
        // a components compound keyed by component id.
        components.forEach((type, value) -> tag.put(type.name(), ((CustomData) value).copyTag()));
        return tag;
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id")));
        if (item == null) return EMPTY;
        ItemStack stack = new ItemStack(item, tag.getInt("count"));
        for (DataComponents.Type<CustomData> type : List.of(DataComponents.CUSTOM_DATA, DataComponents.BLOCK_ENTITY_DATA))
            if (tag.contains(type.name())) stack.set(type, CustomData.of(tag.getCompound(type.name())));
        return stack;
    }
}
