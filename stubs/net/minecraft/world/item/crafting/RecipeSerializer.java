// Stand-in for Minecraft: reads a recipe from its data file.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T extends SingleItemRecipe> {
    T fromJson(com.google.gson.JsonObject json);
}
