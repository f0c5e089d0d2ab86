/*
 * Block item for shield blocks that can write an integer Power into a stack's custom data.
 */
package dev.telsaria.solar;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;

public final class SolarShieldItem extends BlockItem {
    public SolarShieldItem(Block block, Properties properties) {
        super(block, properties);
    }

    public static void power(ItemStack stack, int value) {
        // Starts from a copy of the existing custom data, so other keys survive and only Power is
        // overwritten.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putInt("Power", value);
        // set is needed because the copy is detached from the stack; editing it alone would leave
        // the stack unchanged.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
