/*
 * Writes a scale record body as sx then sy, each passed directly to the writer; swapping the two
 * calls would swap the horizontal and vertical factors in the output.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.PostMultipliedScaleRecord;
import com.belvovio.editor.internal.records.RecordSerializer;

public class PostMultipliedScaleRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        PostMultipliedScaleRecord postMultipliedScaleRecord = (PostMultipliedScaleRecord) record;
        BinaryWriter writer = new BinaryWriter(s);
        writer.write(postMultipliedScaleRecord.getSx());
        writer.write(postMultipliedScaleRecord.getSy());
    }
}
