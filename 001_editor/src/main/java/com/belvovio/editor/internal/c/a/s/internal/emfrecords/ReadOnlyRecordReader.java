/*
 * Wraps slot 0 as a HandleObject whose handle is the single 32-bit value at the current stream
 * position. Nothing else is read, and the method always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.HandleObject;

public class ReadOnlyRecordReader {

    public static boolean readReadOnly(EmfRecord2[] records, SeekableStream stream) {
        HandleObject handleNumber = new HandleObject((EmfRecord2) records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);

        handleNumber.setHandle(reader.readUInt32());
        records[0] = handleNumber;
        return true;
    }
}
