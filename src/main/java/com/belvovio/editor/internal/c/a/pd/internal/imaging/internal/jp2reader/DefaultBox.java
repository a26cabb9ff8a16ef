/*
 * Fallback reader for box types without a dedicated reader, copying the content as raw bytes into
 * a Jp2DataBox.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2reader;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box.Jp2Box;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box.Jp2DataBox;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Reads a JPEG2000 file box of any other type as raw data.
 */
public class DefaultBox extends Box {
    @Override
    protected Jp2Box parseBody(Stream2 stream) {
        long[] sizeHelper = new long[]{this.size};
        long dataLength = Box.readContentLength(stream, sizeHelper);
        this.size = sizeHelper[0];
        Jp2Box result = null;
        // Only lengths from 1 to Integer.MAX_VALUE fit the int array cast. Zero, negative or
        // larger lengths return null without reading the content.
        if (dataLength > 0 && dataLength <= Integer.MAX_VALUE) {
            byte[] data = new byte[(int) dataLength];
            stream.read(data, 0, data.length);
            result = new Jp2DataBox(0, data);
        }
        return result;
    }
}
