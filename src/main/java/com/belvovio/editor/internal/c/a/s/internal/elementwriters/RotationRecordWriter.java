/*
 * Serializes a RotationRecord by casting the record and writing through a BinaryWriter wrapped
 * around the stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.RotationRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;

public class RotationRecordWriter extends RecordSerializer {

    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream stream) {
        // Other record types fail here with ClassCastException, so nothing is written for them.
        RotationRecord r = (RotationRecord)record;
        BinaryWriter bw = new BinaryWriter(stream);
        // The body is the angle as one float and nothing else.
        bw.writeSingle(r.getAngle());

    }
}
