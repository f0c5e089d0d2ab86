/*
 * Gates automation by ownership, comparing the acting owner with the owner stored on the
 * FactoryEntity at the target position.
 */
package dev.telsaria;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class Access {
    // Automation with no owner may act anywhere; an owner's may not act on a factory block owned by someone else.
    public static boolean automation(UUID owner, ServerLevel level, BlockPos from, BlockPos to) {
        // The checks short-circuit left to right, so the block entity at to is looked up only when
        // owner is set.
        return owner == null || !(level.getBlockEntity(to) instanceof FactoryEntity target) || target.owner == null || target.owner.equals(owner);
    }
}
