/*
 * Reads raw bytes into path data, either starting a new path or adding more bytes to a path passed
 * in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ByteBuffer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusPathData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class TransformedRectangleReader {
    private final EmfPlusPathData source;
    private final int width;
    private final int height;

    public TransformedRectangleReader(EmfPlusPathData source, int width, int height) {
        this.source = source;
        this.width = width;
        this.height = height;
    }

    public final EmfPlusPathData read(BinaryReader2 binaryReader) {
        EmfPlusPathData path = null;
        int size;
        // With no source, reads flags and count, sets size to width minus 8, and creates a
        // ByteBuffer2 from height minus 8. Example: width 100 and height 200 read 92 bytes into a
        // buffer built with 192.
        if (this.source == null) {
            path = new EmfPlusPathData();
            path.setFlags(binaryReader.readInt32());
            path.setCount(binaryReader.readInt32());
            size = this.width - 8;
            int plusPathLength = this.height - 8;
            path.setData(new ByteBuffer2(plusPathLength));
        } else {
            // With a source, its data must already be non-null, and width bytes are appended to
            // it.
            path = this.source;
            size = this.width;
        }
        if (path.getData().append(binaryReader.readByteArray(size))) {
            // the write result is not used
        }
        return path;
    }
}
