package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;

/**
 * Raised by MemoryManager when its effective memory limit changes. released is true when a limit
 * is in force (limit > 0, as MemoryManager.isLimited), so cached rasters move their pixels out of
 * memory; with no limit they may load them back.
 */
public class CacheEvent extends ChangeEvent {
    public final boolean released;
    private final int memoryLimit;

    public CacheEvent(int memoryLimit) {
        this.memoryLimit = memoryLimit;
        this.released = memoryLimit > 0;
    }

    public int getMemoryLimit() {
        return this.memoryLimit;
    }
}
