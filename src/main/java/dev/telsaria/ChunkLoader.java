package dev.telsaria;

import net.minecraft.nbt.CompoundTag;

// Not written yet (no room): no chunk is forced.
public final class ChunkLoader {
    ChunkLoader(FactoryEntity be) {
    }

    boolean tick() {
        return false;
    }

    void release() {
    }

    void save(CompoundTag tag) {
    }

    void load(CompoundTag tag) {
    }
}
