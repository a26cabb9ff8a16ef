/*
 * Reads a Rectangle2 as four 32-bit integers, and readRectangle returns it typed as Rectangle2.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class RectangleRecordReader extends RecordReader {
    /**
     * The order is fixed as left, top, right, bottom, so the stream layout must match it.
     */
    public CopyableObject read(BinaryReader2 binaryReader) {
        Rectangle2 defaultRectangle = new Rectangle2();
        defaultRectangle.setLeft(binaryReader.readInt32());
        defaultRectangle.setTop(binaryReader.readInt32());
        defaultRectangle.setRight(binaryReader.readInt32());
        defaultRectangle.setBottom(binaryReader.readInt32());
        return defaultRectangle;
    }

    public Rectangle2 readRectangle(BinaryReader2 binaryReader) {
        // The cast holds because read, as declared here, always returns a Rectangle2.
        return (Rectangle2) read(binaryReader);
    }
}
