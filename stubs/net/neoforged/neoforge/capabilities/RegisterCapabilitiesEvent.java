// Stand-in for NeoForge.
package net.neoforged.neoforge.capabilities;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;

public class RegisterCapabilitiesEvent extends net.neoforged.bus.api.Event {
    public <T, B extends BlockEntity> void registerBlockEntity(Capabilities.Block<T> capability, BlockEntityType<B> type, BiFunction<? super B, Direction, T> provider) {
        capability.providers.put(type, (BiFunction<BlockEntity, Direction, T>) provider);
    }
}
