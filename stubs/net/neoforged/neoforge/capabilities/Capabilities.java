// Stand-in for NeoForge.
package net.neoforged.neoforge.capabilities;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;

public final class Capabilities {
    public static final class ItemHandler {
        public static final Block<net.neoforged.neoforge.items.IItemHandler> BLOCK = new Block<>();
    }

    public static final class FluidHandler {
        public static final Block<net.neoforged.neoforge.fluids.capability.IFluidHandler> BLOCK = new Block<>();
    }

    public static final class EnergyStorage {
        public static final Block<net.neoforged.neoforge.energy.IEnergyStorage> BLOCK = new Block<>();
    }

    // A block capability, answered by the providers registered for each block entity type.
    public static final class Block<T> {
        /**
         * One provider per type, and a later one replaces it, while NeoForge keeps all and uses
         * the first non-null answer.
         */
        final Map<BlockEntityType<?>, BiFunction<BlockEntity, Direction, T>> providers = new HashMap<>();
        public T getCapability(BlockEntity be, Direction side) {
            BiFunction<BlockEntity, Direction, T> provider = providers.get(be.getType());
            return provider == null ? null : provider.apply(be, side);
        }
    }
}
