/*
 * Holds reactor state for one FactoryEntity, with a static fuel value per item stack, a fluid
 * port, a tick result and tag persistence.
 */
package dev.telsaria;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

// Not written yet (no room): the reactor takes no fuel, makes no energy and has no fluid port.
public final class AtomicState {
    AtomicState(FactoryEntity be) {
    }

    /**
     * Every stack is valued at 0, whether or not it is fuel.
     */
    static int value(ItemStack stack) {
        return 0;
    }

    /**
     * Callers get null here, so they must check for it before using the port.
     */
    IFluidHandler port() {
        return null;
    }

    boolean tick() {
        return false;
    }

    void save(CompoundTag tag) {
    }

    void load(CompoundTag tag) {
    }
}
