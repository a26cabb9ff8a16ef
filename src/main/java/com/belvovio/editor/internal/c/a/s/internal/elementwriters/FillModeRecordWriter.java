/*
 * Writes a FillModeRecord's body as one int, the brush id taken from the record.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.FillModeRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;

public class FillModeRecordWriter extends RecordSerializer {

    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream stream) {
        // Any other record type throws at this cast before the stream is touched.
        FillModeRecord fr = (FillModeRecord)record;
        BinaryWriter bw = new BinaryWriter(stream);
        bw.writeInt(fr.getBrushId());
    }
}
