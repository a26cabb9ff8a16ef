package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interop;

/**
 * Pins a managed buffer while native-style code writes through a locked bitmap. A Java array is
 * never moved as seen from the program, so pinning hands back the same array and unpinning
 * releases nothing.
 */
public final class BufferPool {
    private BufferPool() {
    }

    /**
     * @return the given array itself, valid until unpin
     */
    public static byte[] pin(byte[] data) {
        return data;
    }

    public static void unpin(byte[] pinned) {
        // nothing is held: see pin
    }
}
