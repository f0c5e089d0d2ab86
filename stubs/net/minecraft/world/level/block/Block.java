// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class Block {
    public static final int UPDATE_ALL = 3;
    private BlockState defaultState = new BlockState(this, Map.of());
    public Block(Properties properties) {}
    public final BlockState defaultBlockState() { return defaultState; }
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public Component getName() { return Component.translatable(BuiltInRegistries.BLOCK.getKey(this).toString()); }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }

    // The host's part: the player uses the block at pos with an empty hand.
    public static void use(Level level, Player player, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        state.getBlock().useWithoutItem(state, level, pos, player, null);
    }

    public static class Properties {
        public static Properties of() { return new Properties(); }
    }
}
