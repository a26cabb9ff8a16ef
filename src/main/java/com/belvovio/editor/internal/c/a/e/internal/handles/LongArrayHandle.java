/*
 * Handle whose target is a long[]; HandleFactory creates it for long arrays.
 */
package com.belvovio.editor.internal.c.a.e.internal.handles;

class LongArrayHandle extends ArrayHandle {
    public LongArrayHandle(long[] data, int key, int offset) {
        super(data, key, offset);
    }
}
