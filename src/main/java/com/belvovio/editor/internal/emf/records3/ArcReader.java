/*
 * Reads a font timestamp as three unsigned 32-bit values in the order seconds, fraction and
 * offset, 12 bytes in total.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontTimestamp;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * Defines a timestamp for a font in UTC format.
 */
public class ArcReader extends RecordReader {

    public FontStructure read(BinaryReader2 reader) {
        FontTimestamp timestamp2;
        timestamp2 = new FontTimestamp();
        timestamp2.setSeconds(reader.readUInt32());
        timestamp2.setFraction(reader.readUInt32());
        timestamp2.setOffset(reader.readUInt32());
        return timestamp2;
    }
}
