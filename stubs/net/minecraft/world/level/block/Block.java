// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

public class Block {
    public static final int UPDATE_ALL = 3;
    private BlockState defaultState = new BlockState(this, Map.of());
    public Block(Properties properties) {}
    public final BlockState defaultBlockState() { return defaultState; }
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    /**
     * Here the key is the registry id itself, while Minecraft's key has the form
     * block.namespace.path.
     */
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
