/*
 * Reads four unsigned 32-bit values into an EmfLongRectRecord as left, top, right and bottom, in
 * that order.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfLongRectRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class EmfSetViewportOrgReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        EmfLongRectRecord emfLongRectRecord = new EmfLongRectRecord(records[0]);
        BinaryReader2 binaryReader = new BinaryReader2(stream);

        // The coordinates are read with readUInt32, so they are stored as unsigned values, not
        // signed ones.
        emfLongRectRecord.setLeft(binaryReader.readUInt32());
        emfLongRectRecord.setTop(binaryReader.readUInt32());
        emfLongRectRecord.setRight(binaryReader.readUInt32());
        emfLongRectRecord.setBottom(binaryReader.readUInt32());
        records[0] = emfLongRectRecord;

        return true;
    }
}
