/*
 * Holds quarry state for a FactoryEntity with a public index counter; tick always returns false.
 */
package dev.telsaria;

// Not written yet (no room): the quarry breaks nothing.
public final class Quarry {
    public int index;

    Quarry(FactoryEntity be) {
    }

    boolean tick() {
        return false;
    }
}
