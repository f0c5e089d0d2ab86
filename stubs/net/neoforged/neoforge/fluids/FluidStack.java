// Stand-in for NeoForge.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.level.material.*;

public record FluidStack(Fluid fluid, int amount) {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);
    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    public boolean isEmpty() { return fluid == Fluids.EMPTY || amount <= 0; }
    /**
     * Gives back this same record, where NeoForge returns a new stack.
     */
    public FluidStack copy() { return this; }
    public FluidStack copyWithAmount(int amount) { return new FluidStack(fluid, amount); }
    public static boolean matches(FluidStack a, FluidStack b) { return a.getFluid() == b.getFluid() && a.getAmount() == b.getAmount(); }
}
