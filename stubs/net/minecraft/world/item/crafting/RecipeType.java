// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.*;

public interface RecipeType<T extends SingleItemRecipe> {
    RecipeType<SingleItemRecipe> SMELTING = simple(ResourceLocation.parse("smelting"));
    /**
     * The id is ignored, while Minecraft's toString returns it.
     */
    static <T extends SingleItemRecipe> RecipeType<T> simple(ResourceLocation id) { return new RecipeType<>() {}; }
}
