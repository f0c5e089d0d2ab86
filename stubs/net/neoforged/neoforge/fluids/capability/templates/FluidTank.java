// Stand-in for NeoForge.
package net.neoforged.neoforge.fluids.capability.templates;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.material.*;
import net.neoforged.neoforge.fluids.*;
import net.neoforged.neoforge.fluids.capability.*;

public class FluidTank implements IFluidHandler {
    private final int capacity;
    private final Predicate<FluidStack> validator;
    private FluidStack fluid = FluidStack.EMPTY;
    public FluidTank(int capacity, Predicate<FluidStack> validator) { this.capacity = capacity; this.validator = validator; }
    public FluidStack getFluid() { return fluid; }
    public void setFluid(FluidStack stack) { fluid = stack; }
    public int getFluidAmount() { return fluid.getAmount(); }
    public int getTanks() { return 1; }
    public FluidStack getFluidInTank(int tank) { return fluid; }
    public int getTankCapacity(int tank) { return capacity; }
    public boolean isFluidValid(int tank, FluidStack stack) { return validator.test(stack); }
    public int fill(FluidStack resource, FluidAction action) {
        // The validator is tested directly, so overriding isFluidValid does not change fill here,
        // unlike NeoForge, whose fill goes through isFluidValid.
        if (resource.isEmpty() || !validator.test(resource) || !fluid.isEmpty() && fluid.getFluid() != resource.getFluid()) return 0;
        int moved = Math.min(capacity - getFluidAmount(), resource.getAmount());
        if (moved > 0 && action.execute()) {
            fluid = resource.copyWithAmount(getFluidAmount() + moved);
            onContentsChanged();
        }
        return moved;
    }
    public FluidStack drain(FluidStack resource, FluidAction action) { return resource.getFluid() == fluid.getFluid() ? drain(resource.getAmount(), action) : FluidStack.EMPTY; }
    public FluidStack drain(int maxDrain, FluidAction action) {
        int moved = Math.min(maxDrain, getFluidAmount());
        if (moved <= 0) return FluidStack.EMPTY;
        if (action.execute()) {
            fluid = fluid.copyWithAmount(getFluidAmount() - moved);
            onContentsChanged();
        }
        return fluid.copyWithAmount(moved);
    }
    protected void onContentsChanged() {}
    /**
     * Writes "id" and "amount" keys even for an empty tank; NeoForge nests a saved stack under
     * "Fluid" and writes nothing when empty.
     */
    public CompoundTag writeToNBT(HolderLookup.Provider registries, CompoundTag tag) {
        tag.putString("id", BuiltInRegistries.FLUID.getKey(fluid.getFluid()).toString());
        tag.putInt("amount", fluid.getAmount());
        return tag;
    }
    public FluidTank readFromNBT(HolderLookup.Provider registries, CompoundTag tag) {
        Fluid saved = BuiltInRegistries.FLUID.get(ResourceLocation.parse(tag.getString("id")));
        fluid = saved == null ? FluidStack.EMPTY : new FluidStack(saved, tag.getInt("amount"));
        return this;
    }
}
