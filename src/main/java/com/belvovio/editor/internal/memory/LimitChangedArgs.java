package com.belvovio.editor.internal.memory;

import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;

/**
 * The data of the event a {@link MemoryManager} raises when its memory limit changes.
 */
public class LimitChangedArgs extends EventArgs2 {
    private final int memoryLimit;

    /**
     * @param memoryLimit The new memory limit.
     */
    public LimitChangedArgs(int memoryLimit) {
        this.memoryLimit = memoryLimit;
    }

    /**
     * @return The new memory limit.
     */
    public int getMemoryLimit() {
        return this.memoryLimit;
    }
}
