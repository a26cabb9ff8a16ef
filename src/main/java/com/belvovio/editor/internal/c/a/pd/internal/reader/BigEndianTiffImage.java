package com.belvovio.editor.internal.c.a.pd.internal.reader;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.PixelCopier;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Provides utils for reading binary big-endian data.
 */
public final class BigEndianTiffImage extends DataReader {
    /**
     * Initializes a new instance of the {@link BigEndianTiffImage} class.
     *
     * @param buffer The buffer.
     */
    public BigEndianTiffImage(byte[] buffer) {
        super(buffer);
    }

    /**
     * Initializes a new instance of the {@link BigEndianTiffImage} class.
     *
     * @param buffer The buffer.
     * @param size   The size.
     */
    public BigEndianTiffImage(byte[] buffer, int size) {
        super(buffer, size);
    }

    /**
     * Initializes a new instance of the {@link BigEndianTiffImage} class.
     *
     * @param buffer The buffer.
     * @param size   The size.
     * @param offset The offset.
     */
    public BigEndianTiffImage(byte[] buffer, int size, int offset) {
        super(buffer, size, offset);
    }

    /**
     * Initializes a new instance of the {@link BigEndianTiffImage} class.
     *
     * @param streamContainer The stream container.
     */
    public BigEndianTiffImage(StreamContainer2 streamContainer) {
        super(streamContainer);
    }

    @Override
    protected double[] toDoubles(byte[] buffer) {
        // An empty buffer returns the shared empty constant without calling the converter.
        // Non-empty buffers are decoded big-endian by PixelCopier.converter.
        return buffer.length == 0 ? ByteArrayUtil.EMPTY_DOUBLES : PixelCopier.converter.toDoubles(buffer);
    }

    @Override
    protected float[] toFloats(byte[] buffer) {
        return buffer.length == 0 ? ByteArrayUtil.EMPTY_FLOATS : PixelCopier.converter.toFloats(buffer);
    }

    @Override
    protected int[] toInts(byte[] buffer) {
        return buffer.length == 0 ? ByteArrayUtil.EMPTY_INTS : PixelCopier.converter.toInts(buffer);
    }

    @Override
    protected short[] toShorts(byte[] buffer) {
        return buffer.length == 0 ? ByteArrayUtil.EMPTY_SHORTS : PixelCopier.converter.toShorts(buffer);
    }

    @Override
    protected long[] toLongs(byte[] buffer) {
        return buffer.length == 0 ? ByteArrayUtil.EMPTY_LONGS : PixelCopier.converter.toLongs(buffer);
    }

    @Override
    protected int[] toUShorts(byte[] buffer) {
        // Unsigned 16-bit values (0 to 65535) do not fit in a Java short, so they come back as
        // ints.
        return buffer.length == 0 ? ByteArrayUtil.EMPTY_INTS : PixelCopier.converter.toUShorts(buffer);
    }
}
