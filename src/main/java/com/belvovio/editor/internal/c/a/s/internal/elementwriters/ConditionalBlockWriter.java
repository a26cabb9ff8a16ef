/*
 * Writes the rectangle data of a RectDataRecord, using RectWriter when isFlag14 is true and
 * ArcWriter otherwise. Nothing else goes into the body.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.RectDataRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.ArcWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.RectWriter;

/**
 * Serialises the rectangle payload of a record, choosing the writer by a flag.
 */
public class ConditionalBlockWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        // A source of any other type fails this cast before any byte is written.
        RectDataRecord record = (RectDataRecord) source;
        BinaryWriter out = new BinaryWriter(stream);
        // The flag only picks the writer. The same getRectData value is passed in both branches.
        if (record.isFlag14()) {
            new RectWriter().write(record.getRectData(), out);
        } else {
            new ArcWriter().write(record.getRectData(), out);
        }
    }
}
