/*
 * Handle whose target is an int[]; HandleFactory creates it for int arrays.
 */
package com.belvovio.editor.internal.c.a.e.internal.handles;

class IntArrayHandle extends ArrayHandle {
    public IntArrayHandle(int[] data, int key, int offset) {
        super(data, key, offset);
    }
}
