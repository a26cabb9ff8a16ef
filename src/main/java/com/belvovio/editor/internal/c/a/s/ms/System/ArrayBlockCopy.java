package com.belvovio.editor.internal.c.a.s.ms.System;

import com.belvovio.editor.internal.c.a.ms.System.Buffer;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * Buffer.BlockCopy over wrapped arrays: offsets and count are in bytes. Out-of-bounds arguments
 * are reported as this engine's ArgumentException.
 */
public final class ArrayBlockCopy {

    private ArrayBlockCopy() {
    }

    public static void copy(Array2 src, int srcOffset, Array2 dst, int dstOffset, int count) {
        try {
            Buffer.blockCopy(src, srcOffset, dst, dstOffset, count);
        } catch (com.belvovio.editor.internal.c.a.ms.System.ArgumentException e) {
            throw new ArgumentException(e.getMessage(), e);
        }
    }
}
