// Stand-in for Minecraft.
package net.minecraft.world.level.material;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;

public final class Fluids {
    public static final Fluid EMPTY = Registry.register(BuiltInRegistries.FLUID, "empty", new Fluid());
    public static final Fluid WATER = Registry.register(BuiltInRegistries.FLUID, "water", new Fluid());
    public static final Fluid LAVA = Registry.register(BuiltInRegistries.FLUID, "lava", new Fluid());
}
