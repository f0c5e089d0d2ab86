/*
 * Base container menu tied to one FactoryEntity: construction calls be.open() and removal calls
 * be.close(), so each viewer is counted once between opening and closing. Subclasses pass their
 * own MenuType through the package-private constructor.
 */
package dev.telsaria;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

// Counts the block's viewers. Not written yet (no room): the menu shows no slots.
public class FactoryMenu extends AbstractContainerMenu {
    final FactoryEntity be;

    public FactoryMenu(int id, Inventory inventory, FactoryEntity be) {
        this(TelsaRia.FACTORY_MENU.get(), id, be);
    }

    FactoryMenu(MenuType<?> type, int id, FactoryEntity be) {
        super(type, id);
        this.be = be;
        // Every constructor path runs this, including the subclasses.
        be.open();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Returning EMPTY makes shift-click move nothing and ends vanilla's quick-move loop at
        // once.
        return ItemStack.EMPTY;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Pairs with open() in the constructor; without it openCount would only grow.
        be.close();
    }
}
