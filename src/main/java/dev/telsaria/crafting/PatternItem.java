/*
 * Plain item with no behaviour of its own, registered as pattern.
 */
package dev.telsaria.crafting;

import net.minecraft.world.item.Item;

public final class PatternItem extends Item {
    public PatternItem(Properties properties) {
        super(properties);
    }
}
