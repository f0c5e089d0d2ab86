/*
 * Menu opened on doppel blocks, reusing FactoryMenu's viewer counting under the MIRROR_MENU type.
 */
package dev.telsaria;

import net.minecraft.world.entity.player.Inventory;

public final class MirrorMenu extends FactoryMenu {
    public MirrorMenu(int id, Inventory inventory, FactoryEntity be) {
        super(TelsaRia.MIRROR_MENU.get(), id, be);
    }
}
