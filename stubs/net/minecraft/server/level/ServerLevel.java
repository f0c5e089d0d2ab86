// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;

public class ServerLevel extends net.minecraft.world.level.Level {
    private final Set<Long> forcedChunks = new HashSet<>();
    public ServerLevel() { super(false); }
    /**
     * Here the chunk is only recorded, while Minecraft also loads it.
     */
    public boolean setChunkForced(int chunkX, int chunkZ, boolean add) {
        long chunk = chunkX & 0xFFFFFFFFL | (long) chunkZ << 32;
        return add ? forcedChunks.add(chunk) : forcedChunks.remove(chunk);
    }
    public Set<Long> getForcedChunks() { return forcedChunks; }
}
