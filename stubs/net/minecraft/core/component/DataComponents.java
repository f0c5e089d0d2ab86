// Stand-in for Minecraft.
package net.minecraft.core.component;

import net.minecraft.world.item.component.*;

public final class DataComponents {
    public static final Type<CustomData> CUSTOM_DATA = new Type<>("custom_data");
    public static final Type<CustomData> BLOCK_ENTITY_DATA = new Type<>("block_entity_data");

    public record Type<T>(String name) {}
}
