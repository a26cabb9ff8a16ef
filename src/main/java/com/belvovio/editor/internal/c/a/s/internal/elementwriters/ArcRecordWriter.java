/*
 * Writes an arc body as start angle, then sweep angle, then the rectangle, with no brush id in
 * front.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.recordwriters.ArcWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.RectWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.ArcRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.records.RecordSerializer;

public class ArcRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        ArcRecord arcRecord = (ArcRecord) record;
        BinaryWriter writer = new BinaryWriter(s);
        writer.write(arcRecord.getStartAngle());
        writer.write(arcRecord.getSweepAngle());
        // The flag14 check picks RectWriter when set and ArcWriter otherwise, the same choice made
        // by the fill-rectangle and angle-arc writers.
        if (arcRecord.isFlag14Set())
            new RectWriter().write(arcRecord.getRectangle(), writer);
        else
            new ArcWriter().write(arcRecord.getRectangle(), writer);
    }
}
