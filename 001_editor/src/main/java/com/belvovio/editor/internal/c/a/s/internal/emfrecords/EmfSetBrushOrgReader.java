/*
 * Reads two signed 32-bit values as the width and height of a SizeRecord.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.SizeRecord;

public class EmfSetBrushOrgReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        SizeRecord sizeRecord = new SizeRecord(records[0]);
        BinaryReader2 binaryReader = new BinaryReader2(stream);

        // Width is read before height, matching the stream order.
        sizeRecord.setWidth(binaryReader.readInt32());
        sizeRecord.setHeight(binaryReader.readInt32());
        records[0] = sizeRecord;

        return true;
    }
}
