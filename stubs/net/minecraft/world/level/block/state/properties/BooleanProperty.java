// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

public record BooleanProperty(String name) {
    public static BooleanProperty create(String name) { return new BooleanProperty(name); }
}
