package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

/**
 * Faster copy.
 *
 */
public class FastCopy {
    /**
     * Copy array
     *
     * @param src     Source array.
     * @param srcPos  Source position.
     * @param dest    Destination array.
     * @param dstPos  Destination position.
     * @param srcSize Source size.
     */
    public static void copy(byte[] src, int srcPos, byte[] dest, int dstPos, int srcSize) {
        System.arraycopy(src, srcPos, dest, dstPos, srcSize);
    }
}
