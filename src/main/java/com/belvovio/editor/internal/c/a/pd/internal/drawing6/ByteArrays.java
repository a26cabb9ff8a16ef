package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;

/**
 * Allocates byte arrays whose length comes as a long (a ported {@code new byte[length]}): a
 * negative length or one beyond the largest Java array throws OverflowException, as .NET does.
 */
public final class ByteArrays {
    private ByteArrays() {
    }

    public static byte[] allocate(long length) {
        if (length < 0 || length > Integer.MAX_VALUE) {
            throw new OverflowException("Arithmetic operation resulted in an overflow.");
        }
        return new byte[(int) length];
    }

    public static byte[] create(long length) {
        return allocate(length);
    }
}
