package com.belvovio.editor.internal.c.a.i.internal.wrappers;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;

/**
 * Views a byte array as a ByteSource; reads and writes go straight to the array.
 */
public final class ArrayWrapper {
    private ArrayWrapper() {
    }

    public static ByteSource wrap(byte[] array) {
        return new ByteArrayBuffer(array);
    }
}
