// Stand-in for Minecraft.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = register("air", 0, new Item.Properties());
    public static final Item BOOK = register("book", 0, new Item.Properties());
    public static final Item RAW_IRON = register("raw_iron", 0, new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", 0, new Item.Properties());
    public static final Item RAW_COPPER = register("raw_copper", 0, new Item.Properties());
    public static final Item COPPER_INGOT = register("copper_ingot", 0, new Item.Properties());
    public static final Item RAW_GOLD = register("raw_gold", 0, new Item.Properties());
    public static final Item GOLD_INGOT = register("gold_ingot", 0, new Item.Properties());
    public static final Item NETHERITE_INGOT = register("netherite_ingot", 0, new Item.Properties());
    public static final Item COAL = register("coal", 1_600, new Item.Properties());
    public static final Item BUCKET = register("bucket", 0, new Item.Properties().stacksTo(16));
    public static final Item LAVA_BUCKET = register("lava_bucket", 20_000, new Item.Properties().stacksTo(1).craftRemainder(BUCKET));

    private static Item register(String name, int burnTime, Item.Properties properties) {
        Item item = net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.ITEM, name, new Item(properties));
        item.burnTime = burnTime;
        return item;
    }
}
