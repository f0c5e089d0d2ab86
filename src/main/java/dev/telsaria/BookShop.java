/*
 * Holds book shop state for one FactoryEntity; save and load neither write nor read the tag.
 */
package dev.telsaria;

import net.minecraft.nbt.CompoundTag;

// Not written yet (no room): the shop sells nothing.
public final class BookShop {
    BookShop(FactoryEntity be) {
    }

    void save(CompoundTag tag) {
    }

    void load(CompoundTag tag) {
    }
}
