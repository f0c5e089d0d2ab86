// Stand-in for Minecraft.
package net.minecraft.network.protocol.game;

import net.minecraft.nbt.*;
import net.minecraft.world.level.block.entity.*;

public record ClientboundBlockEntityDataPacket(CompoundTag getTag) {
    public static ClientboundBlockEntityDataPacket create(BlockEntity be) { return new ClientboundBlockEntityDataPacket(be.getUpdateTag(be.getLevel().registryAccess())); }
}
