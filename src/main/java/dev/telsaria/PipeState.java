/*
 * Per-pipe state: the owner, saved under PipeOwner only when set, and the last moved item with its
 * age, which have their own save and load pair.
 */
package dev.telsaria;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class PipeState {
    public UUID owner;
    // The last item moved, which the client shows for 100 ticks.
    public ItemStack visual = ItemStack.EMPTY;
    /**
     * Starting at the 100-tick limit means a fresh pipe shows nothing until a visual is loaded.
     */
    public int visualAge = 100;

    PipeState(FactoryEntity be) {
    }

    void save(CompoundTag tag, HolderLookup.Provider registries) {
        if (owner != null) tag.putUUID("PipeOwner", owner);
    }

    void load(CompoundTag tag, HolderLookup.Provider registries) {
        // A tag without PipeOwner clears owner to null instead of keeping the old value.
        owner = tag.hasUUID("PipeOwner") ? tag.getUUID("PipeOwner") : null;
    }

    void saveVisual(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put("PipeVisual", visual.saveOptional(registries));
    }

    void loadVisual(CompoundTag tag, HolderLookup.Provider registries) {
        // parseOptional turns an empty or missing compound into ItemStack.EMPTY.
        visual = ItemStack.parseOptional(registries, tag.getCompound("PipeVisual"));
        // The age restarts at 0 on every load, so each received visual shows for a full 100 ticks.
        visualAge = 0;
    }
}
