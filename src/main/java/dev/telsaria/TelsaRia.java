/*
 * Mod entry point. Static initialisation fills deferred registers with one FactoryBlock and block
 * item for each Kind and tier 0 to 3, four dusts, the power crystal, the pattern, one
 * FactoryEntity type covering every registered block, the grinding recipe type and serializer, and
 * three menus. The constructor then attaches every register to the mod event bus, adds the
 * capability listener and registers the server config. CONTENT indexes all items by name, which is
 * how the test looks them up.
 */
package dev.telsaria;

import dev.telsaria.crafting.PatternItem;
import dev.telsaria.solar.SolarShieldItem;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(TelsaRia.ID)
public final class TelsaRia {
    public static final String ID = "telsaria";

    /**
     * Each constant's lower-case name becomes part of block ids (furnace_0 to furnace_3) and
     * config keys, so renaming one changes saved ids; the 27 kinds give 27 × 4 = 108 factory
     * blocks.
     */
    public enum Kind {
        FURNACE, GRINDER, GENERATOR, BATTERY, PIPE, CHEST, TANK, DOPPEL_CHEST, DOPPEL_TANK, DEEP, SPAWNER, BOOK_SHOP, QUARRY, CHUNK_LOADER,
        DRAINER, COLLECTOR, PUMP, SHIELD, SUN, HARVESTER, CONTROL, COMPRESSOR, ATOMIC, AUTOCRAFTER, CRAFTING, CONNECTOR, REMOTE_CONNECTOR
    }

    static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, ID);
    static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, ID);
    static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, ID);
    static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(BuiltInRegistries.MENU, ID);
    static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(BuiltInRegistries.RECIPE_TYPE, ID);
    static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(BuiltInRegistries.RECIPE_SERIALIZER, ID);
    // Items by name: a block item for each kind and tier ("furnace_0"), the dusts, the crystal, the pattern and the shield.
    public static final Map<String, DeferredHolder<Item, ? extends Item>> CONTENT = new HashMap<>();
    /**
     * The supplier runs during block entity type registration, which NeoForge performs after block
     * registration, so getEntries already holds every factory block; null is the data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FactoryEntity>> ENTITY = ENTITIES.register("factory", () -> new BlockEntityType<>(FactoryEntity::new, BLOCKS.getEntries().stream().map(block -> (Block) block.get()).collect(Collectors.toSet()), null));
    public static final DeferredHolder<RecipeType<?>, RecipeType<GrindingRecipe>> GRINDING_TYPE = RECIPE_TYPES.register("grinding", () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath(ID, "grinding")));
    static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<GrindingRecipe>> GRINDING_SERIALIZER = RECIPE_SERIALIZERS.register("grinding", () -> GrindingRecipe::fromJson);
    static final DeferredHolder<MenuType<?>, MenuType<FactoryMenu>> FACTORY_MENU = MENUS.register("factory", MenuType::new);
    static final DeferredHolder<MenuType<?>, MenuType<MirrorMenu>> MIRROR_MENU = MENUS.register("mirror", MenuType::new);
    static final DeferredHolder<MenuType<?>, MenuType<BookShopMenu>> BOOK_SHOP_MENU = MENUS.register("book_shop", MenuType::new);

    static {
        for (Kind kind : Kind.values())
            for (int tier = 0; tier < 4; tier++) {
                // The tier is copied into level because the block supplier lambda needs an
                // effectively final value.
                int level = tier;
                String name = kind.name().toLowerCase(Locale.ROOT) + "_" + tier;
                DeferredHolder<Block, FactoryBlock> block = BLOCKS.register(name, () -> new FactoryBlock(kind, level));
                // Only shield blocks get a SolarShieldItem; every other kind gets a plain
                // BlockItem, and block.get() is read lazily inside the supplier once blocks exist.
                item(name, () -> kind == Kind.SHIELD ? new SolarShieldItem(block.get(), new Item.Properties()) : new BlockItem(block.get(), new Item.Properties()));
            }
        for (String dust : List.of("iron_dust", "copper_dust", "gold_dust", "netherite_dust"))
            item(dust, () -> new Item(new Item.Properties()));
        // A crystal never stacks, so each stack holds one crystal with its single Power value.
        item("power_crystal", () -> new PowerCrystal(new Item.Properties().stacksTo(1)));
        item("pattern", () -> new PatternItem(new Item.Properties()));
        // An alias, not a new registration: solar_shield maps to the same holder as shield_0, so
        // both names give one item.
        CONTENT.put("solar_shield", CONTENT.get("shield_0"));
    }

    public TelsaRia(IEventBus bus, ModContainer container) {
        // Each call only hooks a register onto the bus; entries are created later, when the
        // registry events fire.
        for (DeferredRegister<?> register : List.of(BLOCKS, Liquids.FLUIDS, ITEMS, ENTITIES, MENUS, RECIPE_TYPES, RECIPE_SERIALIZERS))
            register.register(bus);
        // Adds FactoryEntity.capabilities to the mod bus; the item, fluid and energy ports the
        // test queries come through it.
        bus.addListener(FactoryEntity::capabilities);
        // As a SERVER config, its values belong to each world save.
        container.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
    }

    static void item(String name, Supplier<? extends Item> item) {
        // The CONTENT key equals the registered path, e.g. furnace_0.
        CONTENT.put(name, ITEMS.register(name, item));
    }
}
