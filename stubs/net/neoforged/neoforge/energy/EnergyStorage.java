// Stand-in for NeoForge.
package net.neoforged.neoforge.energy;

import net.minecraft.core.*;
import net.minecraft.nbt.*;

public class EnergyStorage implements IEnergyStorage {
    protected int energy;
    protected final int capacity, maxReceive, maxExtract;
    public EnergyStorage(int capacity, int maxReceive, int maxExtract) { this.capacity = capacity; this.maxReceive = maxReceive; this.maxExtract = maxExtract; }
    public int receiveEnergy(int amount, boolean simulate) {
        int moved = canReceive() ? Math.max(0, Math.min(capacity - energy, Math.min(maxReceive, amount))) : 0;
        if (!simulate) energy += moved;
        return moved;
    }
    public int extractEnergy(int amount, boolean simulate) {
        int moved = canExtract() ? Math.max(0, Math.min(energy, Math.min(maxExtract, amount))) : 0;
        if (!simulate) energy -= moved;
        return moved;
    }
    public int getEnergyStored() { return energy; }
    public int getMaxEnergyStored() { return capacity; }
    public boolean canExtract() { return maxExtract > 0; }
    public boolean canReceive() { return maxReceive > 0; }
    /**
     * This stub only reads energy back, unlike NeoForge, whose EnergyStorage also has serializeNBT
     * writing energy out as an IntTag.
     */
    public void deserializeNBT(HolderLookup.Provider registries, IntTag tag) { energy = tag.getAsInt(); }
}
