/*
 * Static per-tick hook for a drainer FactoryEntity that always returns false.
 */
package dev.telsaria;

// Not written yet (no room): the drainer hurts nothing.
final class LifeDrainer {
    static boolean tick(FactoryEntity be) {
        return false;
    }
}
