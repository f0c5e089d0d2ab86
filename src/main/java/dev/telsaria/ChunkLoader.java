/*
 * Runs once per tick for one FactoryEntity, advancing and paying progress while the block runs,
 * and keeps the chunk force state in step with the result. The forced flag is saved so a reload
 * remembers that the chunk is held.
 */
package dev.telsaria;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

// Keeps the chunk that holds the block force-loaded while it runs and can pay.
public final class ChunkLoader {
    private final FactoryEntity be;
    private boolean forced;

    ChunkLoader(FactoryEntity be) {
        this.be = be;
    }

    boolean tick() {
        boolean on = be.running && be.pay(false);
        // One operation is paid each time progress reaches 100.
        if (on && (be.progress += be.speed()) >= 100) {
            // Resetting to 0 drops any overshoot, e.g. 96 plus a speed of 11 gives 107 and then 0.
            be.progress = 0;
            be.pay(true);
        }
        force(on);
        return on;
    }

    void release() {
        force(false);
    }

    private void force(boolean on) {
        // setChunkForced is called only when the wanted state differs and only on the server, and
        // the assignment inside the call keeps forced in step; >> 4 turns block coordinates into
        // chunk coordinates, e.g. x = 37 gives chunk 2.
        if (on != forced && be.getLevel() instanceof ServerLevel server)
            server.setChunkForced(be.getBlockPos().getX() >> 4, be.getBlockPos().getZ() >> 4, forced = on);
    }

    void save(CompoundTag tag) {
        tag.putBoolean("ChunkForced", forced);
    }

    void load(CompoundTag tag) {
        // A loaded true means a later force(true) makes no call, while release still unforces the
        // chunk.
        forced = tag.getBoolean("ChunkForced");
    }
}
