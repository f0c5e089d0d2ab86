/*
 * Static per-tick hook for a collector FactoryEntity that always returns false.
 */
package dev.telsaria;

// Not written yet (no room): the collector picks nothing up.
final class Collector {
    static boolean tick(FactoryEntity be) {
        return false;
    }
}
