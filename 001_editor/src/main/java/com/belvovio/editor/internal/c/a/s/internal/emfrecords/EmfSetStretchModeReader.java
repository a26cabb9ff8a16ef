/*
 * Reads one unsigned 32-bit value into an OffsetRecord2 and puts it back in the records slot.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.OffsetRecord2;

public class EmfSetStretchModeReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        OffsetRecord2 offsetRecord2 = new OffsetRecord2(records[0]);
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        // The value is stored exactly as read, with no range check.
        offsetRecord2.setValue(binaryReader.readUInt32());

        records[0] = offsetRecord2;

        return true;
    }
}
