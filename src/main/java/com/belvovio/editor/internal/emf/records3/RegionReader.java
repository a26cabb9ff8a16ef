/*
 * Reads four unsigned 32-bit values, then a rectangle, into a FontHeader, which is returned as a
 * FontStructure.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontHeader;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class RegionReader extends RecordReader {

    public FontStructure read(BinaryReader2 reader) {
        FontHeader regionHead;
        regionHead = new FontHeader();
        // The four setters are called in stream order. Reordering them assigns the values to the
        // wrong fields.
        regionHead.setPrimaryValue(reader.readUInt32());
        regionHead.setSecondaryValue(reader.readUInt32());
        regionHead.setTimestamp(reader.readUInt32());
        regionHead.setChecksum(reader.readUInt32());
        // The rectangle is read after the four values and cast to Rectangle2.
        regionHead.setNameTable((Rectangle2) new RectangleRecordReader().readRectangle(reader));
        return regionHead;
    }
}
