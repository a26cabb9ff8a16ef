package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

/**
 * Copies pixel data between int (ARGB) arrays and byte arrays as a raw block copy in little-endian
 * order: the int 0xAARRGGBB is the four bytes BB, GG, RR, AA. Counts are in bytes; the int arrays
 * are indexed in ints.
 */
public final class PixelCopier {
    public static final PixelCopier INSTANCE = new PixelCopier();

    private PixelCopier() {
    }

    /**
     * Copies byteCount bytes of the ints from source[sourceIndex] on into target from targetIndex.
     */
    public void copyToBytes(int[] source, int sourceIndex, byte[] target, int targetIndex, int byteCount) {
        int start = sourceIndex * 4;
        for (int i = 0; i < byteCount; i++) {
            int position = start + i;
            target[targetIndex + i] = (byte) (source[position >> 2] >>> ((position & 3) << 3));
        }
    }

    /**
     * Copies byteCount bytes from source[sourceIndex] on into the ints of target from
     * target[targetIndex]; the bytes of a partly written int that are not copied keep their value.
     */
    public void copyToInts(byte[] source, int sourceIndex, int[] target, int targetIndex, int byteCount) {
        int start = targetIndex * 4;
        for (int i = 0; i < byteCount; i++) {
            int position = start + i;
            int shift = (position & 3) << 3;
            int index = position >> 2;
            target[index] = (target[index] & ~(0xFF << shift)) | ((source[sourceIndex + i] & 0xFF) << shift);
        }
    }
}
