/*
 * Grinding recipe that turns one input item into one result stack, registered under the grinding
 * recipe type and built from a JSON object by fromJson.
 */
package dev.telsaria;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SingleItemRecipe;

public final class GrindingRecipe extends SingleItemRecipe {
    public GrindingRecipe(Item ingredient, ItemStack result) {
        super(TelsaRia.GRINDING_TYPE.get(), ingredient, result);
    }

    // Data file: {"type": "telsaria:grinding", "ingredient": item id, "result": item id, "count": n}.
    static GrindingRecipe fromJson(JsonObject json) {
        // count is required: json.get returns null for a missing key, so getAsInt would throw.
        // E.g. raw copper with count 2 gives two copper dust, which the test expects.
        return new GrindingRecipe(item(json, "ingredient"), new ItemStack(item(json, "result"), json.get("count").getAsInt()));
    }

    static Item item(JsonObject json, String key) {
        // The id is in namespace:path form, e.g. minecraft:raw_copper; an unknown id gives the
        // item registry's default, air, rather than failing.
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(json.get(key).getAsString()));
    }
}
