/*
 * Reads a brush made of three fields: a style, a color read through BrushRecordReader, and a
 * 32-bit hatch value.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfBrush;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * Defines a logical brush.
 */
public class ClipRegionReader extends RecordReader {

    public FontStructure read(BinaryReader2 reader) {
        EmfBrush brush;
        brush = new EmfBrush();
        // Only the low 16 bits of the 32-bit style word are kept; for example, 0x00010002 gives
        // style 2.
        brush.setStyle((int) (reader.readUInt32() & 0xFFFFL));
        brush.setColor((RgbQuad) new BrushRecordReader().readBrush(reader));
        brush.setHatch(reader.readUInt32() & 0xFFFFFFFFL);
        return brush;
    }
}
