// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public abstract class AbstractContainerMenu {
    protected AbstractContainerMenu(MenuType<?> type, int id) {}
    public abstract ItemStack quickMoveStack(Player player, int index);
    public void removed(Player player) {}
}
