/*
 * Writes the page scale of a map-scale record as a single-precision float, or leaves the body
 * empty when the record reports no data.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.MapScaleRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;

/**
 * Writes the page scale only when the record has data.
 */
public class ConditionalValueWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        MapScaleRecord entry = (MapScaleRecord) source;
        BinaryWriter out = new BinaryWriter(stream);
        // A data size of zero or any negative value skips the write and leaves the body empty.
        if (entry.getDataSize() > 0) {
            out.writeSingle(entry.getPageScale());
        }
    }
}
