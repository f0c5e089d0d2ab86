// Stand-in for Minecraft.
package net.minecraft.nbt;

public record IntTag(int getAsInt) {
    public static IntTag valueOf(int value) { return new IntTag(value); }
}
