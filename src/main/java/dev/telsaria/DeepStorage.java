/*
 * One-slot item handler whose slot and per-stack limits are both Integer.MAX_VALUE, so one item
 * type can pile up far past 64. Every change marks the owning block entity as changed, and the
 * slot is saved under the Deep key.
 */
package dev.telsaria;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

// One slot of one item type, whose count may go far past a stack's size.
public final class DeepStorage extends ItemStackHandler {
    private final FactoryEntity be;

    DeepStorage(FactoryEntity be) {
        super(1);
        this.be = be;
    }

    @Override
    public int getSlotLimit(int slot) {
        return Integer.MAX_VALUE;
    }

    @Override
    protected int getStackLimit(int slot, ItemStack stack) {
        // ItemStackHandler would otherwise cap the slot at the item's own max stack size, e.g. 64
        // for raw iron.
        return getSlotLimit(slot);
    }

    @Override
    protected void onContentsChanged(int slot) {
        // setChanged marks the block entity so the level saves the new contents.
        be.setChanged();
    }

    void save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put("Deep", serializeNBT(registries));
    }

    void load(CompoundTag tag, HolderLookup.Provider registries) {
        // getCompound returns an empty tag when Deep is missing, which loads as one empty slot.
        deserializeNBT(registries, tag.getCompound("Deep"));
    }
}
