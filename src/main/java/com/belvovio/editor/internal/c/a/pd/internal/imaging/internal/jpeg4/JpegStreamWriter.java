package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Class for writing unaligned stream segments
 */
public class JpegStreamWriter extends Section2 {
    /**
     * Initializes a new instance of the {@see JpegStreamWriter} class.
     * @param baseStream The base stream.
     */
    public JpegStreamWriter(Stream2 baseStream) {
        super(baseStream);
    }

    /**
     * Initializes a new instance of the {@see JpegStreamWriter} class.
     * @param baseStream The base stream.
     * @param referencePoint The reference point.
     */
    JpegStreamWriter(Stream2 baseStream, boolean referencePoint) {
        super(baseStream, referencePoint);
    }


    /**
     * Writes 16bit unsigned integer
     * @param value The value
     */
    public void writeUInt16(int value) {
        this.checkNotDisposed();

        this.writeByte((byte)((0xFFFF & value) >> 8));
        this.writeByte((byte)(0xFF & (0xFFFF & value)));
    }
}
