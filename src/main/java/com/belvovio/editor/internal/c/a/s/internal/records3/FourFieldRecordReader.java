package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "Short rectangle" object reader class.
 */
public class FourFieldRecordReader extends RecordReader {
    /**
     * Reads four 16-bit signed values in the order x, y, width, height, so each rectangle consumes
     * eight bytes.
     */
    public SizedObject read(BinaryReader2 reader) {
        ShortRectangle rect = new ShortRectangle();
        rect.setX(reader.readInt16());
        rect.setY(reader.readInt16());
        rect.setWidth(reader.readInt16());
        rect.setHeight(reader.readInt16());

        return rect;
    }
}
