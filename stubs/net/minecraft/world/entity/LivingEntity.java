// Stand-in for Minecraft.
package net.minecraft.world.entity;

public class LivingEntity {
    private final java.util.UUID uuid = java.util.UUID.randomUUID();
    public java.util.UUID getUUID() { return uuid; }
}
