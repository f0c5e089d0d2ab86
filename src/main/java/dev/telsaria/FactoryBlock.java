/*
 * One block class serves every kind and tier: each instance records its kind and tier, carries an
 * ACTIVE state that starts false, and creates a FactoryEntity for its position. The block hands
 * out the client or server tick method for that entity type, opens the entity's menu when used,
 * and stores the placer's UUID as owner, copying it into the pipe state for pipes.
 */
package dev.telsaria;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class FactoryBlock extends Block implements EntityBlock {
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");
    public final TelsaRia.Kind kind;
    public final int tier;

    public FactoryBlock(TelsaRia.Kind kind, int tier) {
        super(Properties.of());
        this.kind = kind;
        this.tier = tier;
        registerDefaultState(defaultBlockState().setValue(ACTIVE, false));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FactoryEntity(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        BlockEntityTicker<FactoryEntity> ticker = level.isClientSide ? FactoryEntity::clientTick : FactoryEntity::tick;
        // Any other block entity type gets no ticker; the unchecked cast holds only because a type
        // equal to ENTITY creates FactoryEntity instances.
        return type == TelsaRia.ENTITY.get() ? (BlockEntityTicker<T>) ticker : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The menu opens only on the server; the client still returns SUCCESS, so the click is
        // consumed on both sides.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof FactoryEntity be) player.openMenu(be);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // A placement with no placer, or with no FactoryEntity at pos, leaves owner unset.
        if (placer == null || !(level.getBlockEntity(pos) instanceof FactoryEntity be)) return;
        be.owner = placer.getUUID();
        // PipeState keeps its own copy of the owner and saves it separately under PipeOwner.
        if (kind == TelsaRia.Kind.PIPE) be.pipe.owner = be.owner;
    }
}
