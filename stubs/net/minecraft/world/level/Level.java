// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.capabilities.*;

public class Level {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    private static final BlockState AIR = new Block(Block.Properties.of()).defaultBlockState();
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private static RecipeManager recipes;
    private long time;
    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, AIR); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    // A new block replaces the block entity; the same block in another state keeps it.
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.getBlock() == state.getBlock()) {
            be.setBlockState(state);
            return true;
        }
        if (be != null) blockEntities.remove(pos).setRemoved();
        if (state.getBlock() instanceof EntityBlock block) {
            blockEntities.put(pos, be = block.newBlockEntity(pos, state));
            be.setLevel(this);
        }
        return true;
    }

    /**
     * Every position counts as loaded here, unlike Minecraft.
     */
    public boolean hasChunkAt(BlockPos pos) { return true; }
    /**
     * Nothing is sent here, while Minecraft's server level sends the change to players watching
     * the chunk.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {}
    /**
     * Only block entity providers are asked here, while NeoForge also asks providers registered
     * for the block itself, so a block without a block entity can still answer.
     */
    public <T> T getCapability(Capabilities.Block<T> capability, BlockPos pos, Direction side) {
        BlockEntity be = getBlockEntity(pos);
        return be == null ? null : capability.getCapability(be, side);
    }
    // Loaded once, on first use, after the mods have registered their recipe serializers.
    public RecipeManager getRecipeManager() {
        if (recipes == null) recipes = new RecipeManager();
        return recipes;
    }
    public HolderLookup.Provider registryAccess() { return REGISTRIES; }
    public long getGameTime() { return time; }

    // The host's part: one game tick, running the ticker of every block entity.
    public void tick() {
        time++;
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            BlockEntityTicker ticker = ((EntityBlock) be.getBlockState().getBlock()).getTicker(this, be.getBlockState(), (BlockEntityType) be.getType());
            if (ticker != null && !be.isRemoved()) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
    }
}
