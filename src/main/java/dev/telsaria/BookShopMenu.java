/*
 * Menu opened on a book shop block, reusing FactoryMenu's viewer counting under the BOOK_SHOP_MENU
 * type.
 */
package dev.telsaria;

import net.minecraft.world.entity.player.Inventory;

public final class BookShopMenu extends FactoryMenu {
    public BookShopMenu(int id, Inventory inventory, FactoryEntity be) {
        super(TelsaRia.BOOK_SHOP_MENU.get(), id, be);
    }
}
