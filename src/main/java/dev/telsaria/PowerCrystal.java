/*
 * Item that carries an integer Power in its custom data; powerLevel reads it and charge caps a
 * requested amount by it.
 */
package dev.telsaria;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public final class PowerCrystal extends Item {
    public PowerCrystal(Properties properties) {
        super(properties);
    }

    // The power level is stored on the crystal's stack; any other stack has none.
    static int powerLevel(Level level, ItemStack stack) {
        // copyTag copies the whole tag, and getInt gives 0 when Power is absent, so a crystal with
        // no data has level 0.
        return stack.getItem() instanceof PowerCrystal ? stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("Power") : 0;
    }

    // Makes up to max XP points, never more than the power level.
    static int charge(Level level, ItemStack stack, int max) {
        // E.g. power 100 with max 4 gives 4, power 3 gives 3, and a negative Power passes through
        // unchanged as the smaller value.
        return Math.min(max, powerLevel(level, stack));
    }
}
