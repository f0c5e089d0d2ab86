// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.world.*;
import net.minecraft.world.inventory.*;

public class Player extends net.minecraft.world.entity.LivingEntity {
    public AbstractContainerMenu containerMenu;
    /**
     * The id is always 1 and an open menu is not closed first, unlike Minecraft.
     */
    public void openMenu(MenuProvider provider) { containerMenu = provider.createMenu(1, new Inventory(), this); }
    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = null;
    }
}
