package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.dotnet.System2.BufferCopy;

public class ByteArrayUtil {

    /**
     * Copies a specified number of bytes from the source array to the destination array.
     *
     * @param src       The source array containing the data to copy.
     * @param srcIdx    The starting index in the source array.
     * @param dst       The destination array where the data will be copied.
     * @param dstIdx    The starting index in the destination array.
     * @param len       The number of bytes to copy.
     */
    public static void copyBytes(byte[] src, int srcIdx, byte[] dst, int dstIdx, int len) {
        // All arguments go straight to BufferCopy.copyBytes; no checks happen here, so range and
        // null handling are those of that call.
        BufferCopy.copyBytes(src, srcIdx, dst, dstIdx, len);
    }
}
