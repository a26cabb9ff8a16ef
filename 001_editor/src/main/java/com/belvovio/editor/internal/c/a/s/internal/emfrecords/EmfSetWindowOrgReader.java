/*
 * Reads two unsigned 32-bit values into an EmfExtentRecord as left then top.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfExtentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class EmfSetWindowOrgReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        EmfExtentRecord emfExtentRecord = new EmfExtentRecord(records[0]);
        BinaryReader2 binaryReader = new BinaryReader2(stream);

        // Left comes first in the stream, then top, both read as unsigned values.
        emfExtentRecord.setLeft(binaryReader.readUInt32());
        emfExtentRecord.setTop(binaryReader.readUInt32());
        records[0] = emfExtentRecord;

        return true;
    }
}
