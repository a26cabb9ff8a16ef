/*
 * Accepts sizes up to a small-object limit and allocates plain zero-filled arrays.
 */
package com.belvovio.editor.internal.c.a.s.internal.allocation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pixels3.ProcessingState;

class SmallObjectAllocator implements Allocator {

    @Override
    public final boolean canAllocate(long size) {
        return (size <= TypeHelper.toLongChecked(getSmallObjectLimit(), 9));
    }

    /**
     * The processing count replaces 84000 only when it is strictly between 0 and 84000: 5000 gives
     * 5000, while 0, -1 or 100000 give 84000.
     */
    private int getSmallObjectLimit() {
        // 84000 bytes, unless a smaller positive count is set
        return (ProcessingState.getCount() > 0 && ProcessingState.getCount() < 84000)
                ? ProcessingState.getCount()
                : 84000;
    }

    @Override
    public byte[] allocateBytes(int size) {
        return new byte[size];
    }
}
