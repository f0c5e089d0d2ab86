/*
 * Registers two fluids, soup and xp, under the mod's namespace; the holders resolve only once
 * FLUIDS is attached to the mod bus, which the TelsaRia constructor does.
 */
package dev.telsaria;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Liquids {
    static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(BuiltInRegistries.FLUID, TelsaRia.ID);
    public static final DeferredHolder<Fluid, Fluid> SOUP = FLUIDS.register("soup", Fluid::new);
    public static final DeferredHolder<Fluid, Fluid> XP = FLUIDS.register("xp", Fluid::new);
}
