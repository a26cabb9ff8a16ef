package com.belvovio.editor.internal.c.a.e.internal.handles;

/**
 * All instances share one placeholder target, so two NullHandles with the same offset are equal.
 */
class NullHandle extends Handle {
    // Shared placeholder target for handles without a valid object
    private static final Object empty = new Object();

    public NullHandle(int key, int offset) {
        super(empty, key, offset);
    }
}
