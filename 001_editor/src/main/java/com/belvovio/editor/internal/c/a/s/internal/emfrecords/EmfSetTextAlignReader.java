/*
 * Reads one unsigned 32-bit value into a WmfValueRecord and puts that record back in the records
 * slot.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.WmfValueRecord;

public class EmfSetTextAlignReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        WmfValueRecord valueRecord = new WmfValueRecord(records[0]);
        BinaryReader2 binaryReader = new BinaryReader2(stream);

        // The value is stored exactly as read, with no range check.
        valueRecord.setValue(binaryReader.readUInt32());
        records[0] = valueRecord;

        return true;
    }
}
