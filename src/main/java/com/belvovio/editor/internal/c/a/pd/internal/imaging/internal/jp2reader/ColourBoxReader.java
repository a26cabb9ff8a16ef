/*
 * Reads the body of a box that BoxFactory sends here for the 'colr' type, copying the whole
 * content into a ColourBox without interpreting it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2reader;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific.CodecException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box.Jp2Box;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Reads the COLOUR jp2Box.
 */
public class ColourBoxReader extends Box {
    @Override
    protected Jp2Box parseBody(Stream2 stream) {
        // The array carries any size update out of readContentLength.
        long[] sizeHelper = new long[]{this.size};
        long dataLength = Box.readContentLength(stream, sizeHelper);
        this.size = sizeHelper[0];
        // Negative lengths, or lengths past the stream end, fail before allocation.
        if (dataLength < 0 || dataLength > stream.getLength() - stream.getPosition()) {
            throw new CodecException("Invalid JPEG2000 box length");
        }
        byte[] data = new byte[(int) dataLength];
        stream.read(data, 0, data.length);
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box.ColourBox(1668246642, data);
    }
}
