/*
 * Writes a stack-index record body as one value, the stack index masked to its unsigned 32 bits in
 * a long, so a negative int such as -2 is passed as 4294967294.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.StackIndexRecord;
import com.belvovio.editor.internal.records.RecordSerializer;

public class StackIndexRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        StackIndexRecord stackIndexRecord = (StackIndexRecord) record;
        BinaryWriter writer = new BinaryWriter(s);
        writer.write(stackIndexRecord.getStackIndex() & 0xffffffffL);
    }
}
