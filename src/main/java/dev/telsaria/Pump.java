/*
 * Static hooks for a pump FactoryEntity: tick always returns false and port always returns null,
 * so callers must handle having no fluid handler.
 */
package dev.telsaria;

import net.neoforged.neoforge.fluids.capability.IFluidHandler;

// Not written yet (no room): the pump takes up no fluid and has no fluid port.
public final class Pump {
    static boolean tick(FactoryEntity be) {
        return false;
    }

    static IFluidHandler port(FactoryEntity be) {
        return null;
    }
}
