/*
 * Holds autocrafter state for a FactoryEntity; its tick, save and load bodies are empty, so
 * nothing is written to or read from the tag.
 */
package dev.telsaria.crafting;

import dev.telsaria.FactoryEntity;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

// Not written yet (no room): the autocrafter crafts nothing.
public final class CrafterState {
    public CrafterState(FactoryEntity be) {
    }

    public void tick() {
    }

    public void save(CompoundTag tag, HolderLookup.Provider registries) {
    }

    public void load(CompoundTag tag, HolderLookup.Provider registries) {
    }
}
