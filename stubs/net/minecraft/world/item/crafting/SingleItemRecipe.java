// Stand-in for Minecraft: the one recipe shape here, one item in and a result out.
package net.minecraft.world.item.crafting;

import net.minecraft.core.*;
import net.minecraft.world.item.*;

public class SingleItemRecipe {
    private final RecipeType<?> type;
    private final Item ingredient;
    private final ItemStack result;
    public SingleItemRecipe(RecipeType<?> type, Item ingredient, ItemStack result) { this.type = type; this.ingredient = ingredient; this.result = result; }
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) { return result.copy(); }
    boolean matches(SingleRecipeInput input, RecipeType<?> type) { return this.type == type && input.item().is(ingredient); }
}
