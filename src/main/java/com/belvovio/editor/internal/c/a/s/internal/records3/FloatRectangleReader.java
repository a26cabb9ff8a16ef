package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "Float rectangle" object reader class.
 */
public class FloatRectangleReader extends RecordReader {
    /**
     * Reads four single-precision floats in a fixed order: x, y, width, height. Swapping any two
     * reads would swap the matching fields.
     */
    public SizedObject read(BinaryReader2 reader) {
        FloatRectangle rect = new FloatRectangle();
        rect.setX(reader.readSingle());
        rect.setY(reader.readSingle());
        rect.setWidth(reader.readSingle());
        rect.setHeight(reader.readSingle());

        return rect;
    }
}
