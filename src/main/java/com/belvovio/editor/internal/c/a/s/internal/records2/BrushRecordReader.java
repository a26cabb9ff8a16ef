/*
 * Reads four bytes in red, green, blue, reserved order into an RgbQuad; RectRecordReader reads the
 * same width with blue first.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class BrushRecordReader extends RecordReader {

    public CopyableObject readBrush(BinaryReader2 reader) {
        RgbQuad brush = new RgbQuad();
        brush.setRed(reader.readByte());
        brush.setGreen(reader.readByte());
        brush.setBlue(reader.readByte());
        brush.setReserved(reader.readByte());
        return brush;
    }

}
