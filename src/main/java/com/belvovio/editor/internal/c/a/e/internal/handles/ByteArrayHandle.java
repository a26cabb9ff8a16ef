/*
 * Handle whose target is a byte[]; HandleFactory creates it for byte arrays.
 */
package com.belvovio.editor.internal.c.a.e.internal.handles;

class ByteArrayHandle extends ArrayHandle {
    public ByteArrayHandle(byte[] data, int key, int offset) {
        super(data, key, offset);
    }
}
