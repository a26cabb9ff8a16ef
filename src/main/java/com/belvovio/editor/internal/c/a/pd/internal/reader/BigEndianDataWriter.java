package com.belvovio.editor.internal.c.a.pd.internal.reader;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.PixelCopier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Provides utils for writing binary big-endian data.
 */
public final class BigEndianDataWriter extends DataWriter {
    /**
     * Initializes a new instance of the {@link BigEndianDataWriter} class.
     *
     * @param stream Stream container.
     */
    public BigEndianDataWriter(StreamContainer2 stream) {
        super(stream);
    }

    /**
     * Encodes the ints.
     *
     * @param ints   The ints.
     * @param buffer The buffer.
     */
    @Override
    protected void encodeInts(int[] ints, byte[] buffer) {
        // Each int takes 4 bytes, so for example index 2 is written at offset 8. The buffer must
        // hold ints.length * 4 bytes.
        for (int index = 0; index < ints.length; index++) {
            ByteConverter2.write(ints[index], buffer, index * 4);
        }
    }

    /**
     * Encodes the int64 entries.
     *
     * @param longs  The int64 entries.
     * @param buffer The output buffer.
     */
    @Override
    protected void encodeLongs(long[] longs, byte[] buffer) {
        for (int index = 0; index < longs.length; index++) {
            ByteConverter2.writeLong(longs[index], buffer, index * 4);
        }
    }

    /**
     * Encodes the shorts.
     *
     * @param shorts The shorts.
     * @param buffer The buffer.
     */
    @Override
    protected void encodeShorts(short[] shorts, byte[] buffer) {
        for (int index = 0; index < shorts.length; index++) {
            // 2 bytes per short, so for example index 3 is written at offset 6.
            ByteConverter2.write(shorts[index], buffer, index * 2);
        }
    }

    /**
     * Encodes the ints as shorts.
     *
     * @param ints   The ints.
     * @param buffer The buffer.
     */
    @Override
    protected void encodeIntsAsShorts(int[] ints, byte[] buffer) {
        for (int index = 0; index < ints.length; index++) {
            // Each int is written into a 2-byte slot, so for example index 3 is written at offset
            // 6.
            ByteConverter2.writeIntAsShort(ints[index], buffer, index * 2);
        }
    }

    @Override
    protected void encodeFloats(float[] floats, byte[] buffer) {
        // Floats and doubles use PixelCopier.converter, the same helper BigEndianTiffImage uses to
        // read them.
        PixelCopier.converter.encode(floats, buffer);
    }

    @Override
    protected void encodeDoubles(double[] doubles, byte[] buffer) {
        PixelCopier.converter.encode(doubles, buffer);
    }
}
