package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.LinearGradientBrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "Linear gradient brush" object reader class.
 */
public class LinearGradientBrushReader extends RecordReader {
    /**
     * Reads a gradient brush in stream order. Rect height and angle come after the colours and the
     * reserved field, not right after width, so keeping that order matters. The start point is
     * read before the end point.
     */
    public SizedObject read(BinaryReader2 reader) {
        LinearGradientBrushData gradientBrush = new LinearGradientBrushData();
        gradientBrush.setRectX(reader.readSingle());
        gradientBrush.setRectY(reader.readSingle());
        gradientBrush.setRectWidth(reader.readSingle());
        // Only positive values count as true, so 1 gives true while 0 and -1 give false.
        gradientBrush.setGammaCorrected(reader.readInt32() > 0);
        // The masks store each colour as a non-negative long holding the low 32 bits.
        gradientBrush.setStartColor(reader.readUInt32() & 0xFFFFFFFFL);
        gradientBrush.setEndColor(reader.readUInt32() & 0xFFFFFFFFL);
        gradientBrush.setReserved((int)reader.readUInt32());

        gradientBrush.setRectHeight(reader.readSingle());
        gradientBrush.setAngle(reader.readSingle());
        gradientBrush.setStartBrush((PointRecord) (new SizeParser()).read(reader));
        gradientBrush.setEndBrush((PointRecord) (new SizeParser()).read(reader));

        return gradientBrush;
    }
}
