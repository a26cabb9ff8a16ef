package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

/**
 * Copies pixel data between int (ARGB) arrays and byte arrays as a raw block copy in little-endian
 * order: the int 0xAARRGGBB is the four bytes BB, GG, RR, AA. Counts are in bytes; the int arrays
 * are indexed in ints.
 */
public final class PixelCopier {
    public static final PixelCopier INSTANCE = new PixelCopier();
    /**
     * Writes value arrays into byte buffers in little-endian order (DataWriter's byte order).
     */
    public static final LittleEndianEncoder encoder = new LittleEndianEncoder();
    /**
     * Writes value arrays into byte buffers in big-endian order (BigEndianDataWriter's floats and
     * doubles).
     */
    public static final BigEndianConverter converter = new BigEndianConverter();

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
    /**
     * Each method writes every element of values from buffer[0] on; the buffer must hold them all.
     */
    public static final class LittleEndianEncoder {
        private LittleEndianEncoder() {
        }

        private static void put(long value, byte[] buffer, int offset, int byteCount) {
            for (int i = 0; i < byteCount; i++) {
                buffer[offset + i] = (byte) (value >>> (i << 3));
            }
        }

        /** 4 bytes per int. */
        public void encodeInt32(int[] values, byte[] buffer) {
            for (int i = 0; i < values.length; i++) {
                put(values[i], buffer, i * 4, 4);
            }
        }

        /** 4 bytes per value: the low 32 bits (TIFF LONG is an unsigned 32-bit value). */
        public void encode(long[] values, byte[] buffer) {
            for (int i = 0; i < values.length; i++) {
                put(values[i], buffer, i * 4, 4);
            }
        }

        /** 2 bytes per short. */
        public void encode(short[] values, byte[] buffer) {
            for (int i = 0; i < values.length; i++) {
                put(values[i], buffer, i * 2, 2);
            }
        }

        /** 2 bytes per value: the low 16 bits of each int. */
        public void encode(int[] values, byte[] buffer) {
            for (int i = 0; i < values.length; i++) {
                put(values[i], buffer, i * 2, 2);
            }
        }

        /** 4 bytes per float (IEEE 754 bits). */
        public void encode(float[] values, byte[] buffer) {
            for (int i = 0; i < values.length; i++) {
                put(Float.floatToIntBits(values[i]), buffer, i * 4, 4);
            }
        }

        /** 8 bytes per double (IEEE 754 bits). */
        public void encode(double[] values, byte[] buffer) {
            for (int i = 0; i < values.length; i++) {
                put(Double.doubleToLongBits(values[i]), buffer, i * 8, 8);
            }
        }
    }
    /**
     * Each method writes every element of values from buffer[0] on, most significant byte first;
     * the buffer must hold them all.
     */
    public static final class BigEndianConverter {
        private BigEndianConverter() {
        }

        private static void put(long value, byte[] buffer, int offset, int byteCount) {
            for (int i = 0; i < byteCount; i++) {
                buffer[offset + i] = (byte) (value >>> ((byteCount - 1 - i) << 3));
            }
        }

        /** 4 bytes per float (IEEE 754 bits). */
        public void encode(float[] values, byte[] buffer) {
            for (int i = 0; i < values.length; i++) {
                put(Float.floatToIntBits(values[i]), buffer, i * 4, 4);
            }
        }

        /** 8 bytes per double (IEEE 754 bits). */
        public void encode(double[] values, byte[] buffer) {
            for (int i = 0; i < values.length; i++) {
                put(Double.doubleToLongBits(values[i]), buffer, i * 8, 8);
            }
        }
    }
}
