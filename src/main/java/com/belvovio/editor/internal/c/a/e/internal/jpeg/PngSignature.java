/*
 * Keeps one eight-byte signature array and returns that same array on every call, not a copy.
 */
package com.belvovio.editor.internal.c.a.e.internal.jpeg;

public class PngSignature {
    private static final byte[] pngSignature = new byte[]{(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A};

    public static byte[] getPngSignature() {
        return pngSignature;
    }
}
