/*
 * Static server-side tick hook for a pipe FactoryEntity whose body does nothing.
 */
package dev.telsaria;

import net.minecraft.server.level.ServerLevel;

// Not written yet (no room): pipes move no items.
final class PipeNetwork {
    static void tick(ServerLevel level, FactoryEntity be) {
    }
}
