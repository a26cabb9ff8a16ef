/*
 * Handle whose target is a short[]; HandleFactory creates it for short arrays.
 */
package com.belvovio.editor.internal.c.a.e.internal.handles;

class ShortArrayHandle extends ArrayHandle {
    public ShortArrayHandle(short[] data, int key, int offset) {
        super(data, key, offset);
    }
}
