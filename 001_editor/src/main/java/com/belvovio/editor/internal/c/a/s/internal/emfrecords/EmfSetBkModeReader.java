/*
 * Reads one unsigned 32-bit value as the fill mode of a PolyFillModeRecord.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyFillModeRecord;

public class EmfSetBkModeReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        PolyFillModeRecord polyFillModeRecord = new PolyFillModeRecord(records[0]);
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        // The mask keeps the value as an unsigned number in a long.
        polyFillModeRecord.setFillMode(binaryReader.readUInt32() & 0xffffffffL);
        records[0] = polyFillModeRecord;
        return true;
    }
}
