// Stand-in for Minecraft.
package net.minecraft.world.item;


public class Item {
    final int maxStackSize;
    final Item remainder;
    int burnTime;
    public Item(Properties properties) { maxStackSize = properties.maxStackSize; remainder = properties.remainder; }

    public static class Properties {
        private int maxStackSize = 64;
        private Item remainder;
        public Properties stacksTo(int size) { maxStackSize = size; return this; }
        public Properties craftRemainder(Item item) { remainder = item; return this; }
    }
}
