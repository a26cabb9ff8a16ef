/*
 * Writes a brush-color record body consisting only of the record's color, serialized through
 * RectangleWriter; nothing else is written before or after it.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.recordwriters.RectangleWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.BrushColorRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.records.RecordSerializer;

public class BrushColorRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        BrushColorRecord brushColorRecord = (BrushColorRecord) record;
        BinaryWriter writer = new BinaryWriter(s);
        new RectangleWriter().write(brushColorRecord.getColor(), writer);
    }
}
