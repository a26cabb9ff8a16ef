package com.belvovio.editor.internal.c.a.s.internal.png4;

/**
 * Signature at the beginning of every PNG file
 */
public class PngSignature {

    private final static byte[] signature = new byte[]{
            (byte) 137,
            0x50, 0x4E, 0x47,
            0x0D, 0x0A, 0x1A, 0x0A};

    public static byte[] getSignature() {
        return signature;
    }

}
