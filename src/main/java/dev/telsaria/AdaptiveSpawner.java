/*
 * Holds spawner state for one FactoryEntity: tick always reports false, and save and load leave
 * the tag untouched.
 */
package dev.telsaria;

import net.minecraft.nbt.CompoundTag;

// Not written yet (no room): the spawner spawns nothing.
public final class AdaptiveSpawner {
    AdaptiveSpawner(FactoryEntity be) {
    }

    boolean tick() {
        return false;
    }

    void save(CompoundTag tag) {
    }

    void load(CompoundTag tag) {
    }
}
