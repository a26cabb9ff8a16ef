/*
 * Reads a pen record in fixed order: a 32-bit style, a width read as a point through
 * PointRecordReader, and a color read through BrushRecordReader.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfPen;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ColorSpaceReader extends RecordReader {

    public FontStructure read(BinaryReader2 reader) {
        EmfPen pen;
        pen = new EmfPen();
        // Masking with 0xFFFFFFFF keeps the style as a non-negative long in the range 0 to
        // 4294967295.
        pen.setStyle(reader.readUInt32() & 0xFFFFFFFFL);
        pen.setWidth((Point2) (new PointRecordReader()).readPoint(reader));
        pen.setColor((RgbQuad) new BrushRecordReader().readBrush(reader));
        return pen;
    }
}
