// Stand-in for Minecraft: vanilla smelting as host data, and every data/<namespace>/recipe/*.json on the class path.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class RecipeManager {
    private final List<SingleItemRecipe> recipes = new ArrayList<>(List.of(
            new SingleItemRecipe(RecipeType.SMELTING, Items.RAW_IRON, new ItemStack(Items.IRON_INGOT)),
            new SingleItemRecipe(RecipeType.SMELTING, Items.RAW_COPPER, new ItemStack(Items.COPPER_INGOT)),
            new SingleItemRecipe(RecipeType.SMELTING, Items.RAW_GOLD, new ItemStack(Items.GOLD_INGOT))));

    public RecipeManager() {
        try {
            for (URL data : Collections.list(getClass().getClassLoader().getResources("data")))
                try (Stream<Path> files = Files.walk(Path.of(data.toURI()))) {
                    for (Path file : files.filter(path -> path.getParent().endsWith("recipe") && path.toString().endsWith(".json")).toList()) {
                        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                        // Here a recipe whose type has no registered serializer, or any unreadable
                        // file, fails the whole load, while Minecraft logs such a recipe and skips
                        // it.
                        recipes.add(BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString())).fromJson(json));
                    }
                }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public <T extends SingleItemRecipe> Optional<Holder<T>> getRecipeFor(RecipeType<T> type, SingleRecipeInput input, Level level) {
        return recipes.stream().filter(recipe -> recipe.matches(input, type)).map(recipe -> new Holder<>((T) recipe)).findFirst();
    }

    public record Holder<T>(T value) {}
}
