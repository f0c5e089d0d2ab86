// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }
    public static void setBlockEntityData(ItemStack stack, BlockEntityType<?> type, CompoundTag tag) { stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag)); }

    // The host's part: the player places one block of the stack at pos.
    public void place(Level level, BlockPos pos, Player player, ItemStack stack) {
        BlockState state = block.defaultBlockState();
        level.setBlock(pos, state, Block.UPDATE_ALL);
        block.setPlacedBy(level, pos, state, player, stack);
        stack.shrink(1);
    }
}
