/*
 * Holds link state for doppel blocks: resolve always returns null, so callers find no linked
 * FactoryEntity, and save and load touch no tag.
 */
package dev.telsaria;

import net.minecraft.nbt.CompoundTag;

// Not written yet (no room): no doppel block is ever linked.
public final class StorageLink {
    StorageLink(FactoryEntity be) {
    }

    FactoryEntity resolve() {
        return null;
    }

    void save(CompoundTag tag) {
    }

    void load(CompoundTag tag) {
    }
}
