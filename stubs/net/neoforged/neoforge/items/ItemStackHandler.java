// Stand-in for NeoForge.
package net.neoforged.neoforge.items;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.*;

public class ItemStackHandler implements IItemHandlerModifiable {
    private ItemStack[] stacks;
    public ItemStackHandler(int size) { setSize(size); }
    public void setSize(int size) { Arrays.fill(stacks = new ItemStack[size], ItemStack.EMPTY); }
    public int getSlots() { return stacks.length; }
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
    public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; onContentsChanged(slot); }
    public int getSlotLimit(int slot) { return 99; }
    public boolean isItemValid(int slot, ItemStack stack) { return true; }
    protected int getStackLimit(int slot, ItemStack stack) { return Math.min(getSlotLimit(slot), stack.getMaxStackSize()); }
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack existing = stacks[slot];
        if (stack.isEmpty() || !isItemValid(slot, stack) || !existing.isEmpty() && !ItemStack.isSameItemSameComponents(existing, stack)) return stack;
        int moved = Math.max(0, Math.min(stack.getCount(), getStackLimit(slot, stack) - existing.getCount()));
        if (moved > 0 && !simulate) setStackInSlot(slot, stack.copyWithCount(existing.getCount() + moved));
        return stack.copyWithCount(stack.getCount() - moved);
    }
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks[slot];
        int moved = Math.min(amount, Math.min(existing.getCount(), existing.getMaxStackSize()));
        if (moved <= 0) return ItemStack.EMPTY;
        if (!simulate) setStackInSlot(slot, existing.copyWithCount(existing.getCount() - moved));
        return existing.copyWithCount(moved);
    }
    protected void onContentsChanged(int slot) {}

    // Saved stacks sit under their slot number; "Size" gives the slot count.
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag(), items = new CompoundTag();
        // Every slot is written, empty ones included, in a compound keyed by slot number; NeoForge
        // writes only non-empty stacks, as a list whose entries carry a "Slot" number.
        for (int slot = 0; slot < stacks.length; slot++) items.put(String.valueOf(slot), stacks[slot].saveOptional(registries));
        tag.put("Items", items);
        tag.putInt("Size", stacks.length);
        return tag;
    }
    /**
     * Unlike NeoForge, no onLoad hook runs after loading.
     */
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        setSize(tag.contains("Size") ? tag.getInt("Size") : stacks.length);
        CompoundTag items = tag.getCompound("Items");
        for (String slot : items.getAllKeys())
            if (Integer.parseInt(slot) < stacks.length) stacks[Integer.parseInt(slot)] = ItemStack.parseOptional(registries, items.getCompound(slot));
    }
}
