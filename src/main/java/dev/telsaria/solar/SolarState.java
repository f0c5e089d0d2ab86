/*
 * Holds solar state for a FactoryEntity whose tick returns false and whose fluidPort returns null;
 * only power persists, under SolarPower.
 */
package dev.telsaria.solar;

import dev.telsaria.FactoryEntity;

import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

// Not written yet (no room): no solar block works, and none has a fluid port.
public final class SolarState {
    public int power;

    public SolarState(FactoryEntity be) {
    }

    public IFluidHandler fluidPort() {
        return null;
    }

    public boolean tick() {
        return false;
    }

    public void save(CompoundTag tag) {
        tag.putInt("SolarPower", power);
    }

    public void load(CompoundTag tag) {
        // A missing SolarPower key loads as 0.
        power = tag.getInt("SolarPower");
    }
}
