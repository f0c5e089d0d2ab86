// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.nbt.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }
    public static void setBlockEntityData(ItemStack stack, BlockEntityType<?> type, CompoundTag tag) { stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag)); }

    // The host's part: the player places one block of the stack at pos.
    public void place(Level level, BlockPos pos, Player player, ItemStack stack) {
        // Unlike Minecraft, the stack's block entity data is never copied into the new block
        // entity here.
        BlockState state = block.defaultBlockState();
        level.setBlock(pos, state, Block.UPDATE_ALL);
        block.setPlacedBy(level, pos, state, player, stack);
        stack.shrink(1);
    }
}
