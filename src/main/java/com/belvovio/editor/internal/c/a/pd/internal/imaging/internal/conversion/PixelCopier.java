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

        private static long get(byte[] buffer, int offset, int byteCount) {
            long value = 0;
            for (int i = 0; i < byteCount; i++) {
                value |= (buffer[offset + i] & 0xFFL) << (i << 3);
            }
            return value;
        }

        /** One double per full 8 bytes; trailing bytes that do not fill a value are dropped. */
        public double[] toDoubles(byte[] buffer) {
            double[] values = new double[buffer.length / 8];
            for (int i = 0; i < values.length; i++) {
                values[i] = Double.longBitsToDouble(get(buffer, i * 8, 8));
            }
            return values;
        }

        /** One float per full 4 bytes (IEEE 754 bits). */
        public float[] toFloats(byte[] buffer) {
            float[] values = new float[buffer.length / 4];
            for (int i = 0; i < values.length; i++) {
                values[i] = Float.intBitsToFloat((int) get(buffer, i * 4, 4));
            }
            return values;
        }

        /** One int per full 4 bytes. */
        public int[] toInts(byte[] buffer) {
            int[] values = new int[buffer.length / 4];
            for (int i = 0; i < values.length; i++) {
                values[i] = (int) get(buffer, i * 4, 4);
            }
            return values;
        }

        /** One short per full 2 bytes. */
        public short[] toShorts(byte[] buffer) {
            short[] values = new short[buffer.length / 2];
            for (int i = 0; i < values.length; i++) {
                values[i] = (short) get(buffer, i * 2, 2);
            }
            return values;
        }

        /** 4 bytes per value, read as an unsigned 32-bit value (TIFF LONG), the reverse of encode(long[], byte[]). */
        public long[] toLongs(byte[] buffer) {
            long[] values = new long[buffer.length / 4];
            for (int i = 0; i < values.length; i++) {
                values[i] = get(buffer, i * 4, 4);
            }
            return values;
        }

        /** 2 bytes per value, read as an unsigned 16-bit value. */
        public int[] toUShorts(byte[] buffer) {
            int[] values = new int[buffer.length / 2];
            for (int i = 0; i < values.length; i++) {
                values[i] = (int) get(buffer, i * 2, 2);
            }
            return values;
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

        private static long get(byte[] buffer, int offset, int byteCount) {
            long value = 0;
            for (int i = 0; i < byteCount; i++) {
                value |= (buffer[offset + i] & 0xFFL) << ((byteCount - 1 - i) << 3);
            }
            return value;
        }

        /** One double per full 8 bytes; trailing bytes that do not fill a value are dropped. */
        public double[] toDoubles(byte[] buffer) {
            double[] values = new double[buffer.length / 8];
            for (int i = 0; i < values.length; i++) {
                values[i] = Double.longBitsToDouble(get(buffer, i * 8, 8));
            }
            return values;
        }

        /** One float per full 4 bytes (IEEE 754 bits). */
        public float[] toFloats(byte[] buffer) {
            float[] values = new float[buffer.length / 4];
            for (int i = 0; i < values.length; i++) {
                values[i] = Float.intBitsToFloat((int) get(buffer, i * 4, 4));
            }
            return values;
        }

        /** One int per full 4 bytes. */
        public int[] toInts(byte[] buffer) {
            int[] values = new int[buffer.length / 4];
            for (int i = 0; i < values.length; i++) {
                values[i] = (int) get(buffer, i * 4, 4);
            }
            return values;
        }

        /** One short per full 2 bytes. */
        public short[] toShorts(byte[] buffer) {
            short[] values = new short[buffer.length / 2];
            for (int i = 0; i < values.length; i++) {
                values[i] = (short) get(buffer, i * 2, 2);
            }
            return values;
        }

        /** 4 bytes per value, read as an unsigned 32-bit value (TIFF LONG), the reverse of encode(long[], byte[]). */
        public long[] toLongs(byte[] buffer) {
            long[] values = new long[buffer.length / 4];
            for (int i = 0; i < values.length; i++) {
                values[i] = get(buffer, i * 4, 4);
            }
            return values;
        }

        /** 2 bytes per value, read as an unsigned 16-bit value. */
        public int[] toUShorts(byte[] buffer) {
            int[] values = new int[buffer.length / 2];
            for (int i = 0; i < values.length; i++) {
                values[i] = (int) get(buffer, i * 2, 2);
            }
            return values;
        }
    }
}
