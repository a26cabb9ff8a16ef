/*
 * Writes an arc body with a brush id, the start and sweep angles, and a bounding rectangle whose
 * encoding depends on a record flag.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.recordwriters.ArcWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.RectWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.ArcRecord2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.records.RecordSerializer;

public class AngleArcRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        ArcRecord2 arcRecord2 = (ArcRecord2) record;
        BinaryWriter writer = new BinaryWriter(s);
        writer.writeInt(arcRecord2.getBrushId());
        writer.write(arcRecord2.getStartAngle());
        writer.write(arcRecord2.getSweepAngle());
        // When flag14 is set the rectangle goes through RectWriter, otherwise through ArcWriter;
        // the angles come first in both cases, so only the trailing rectangle bytes differ.
        if (arcRecord2.isFlag14())
            new RectWriter().write(arcRecord2.getRectData(), writer);
        else
            new ArcWriter().write(arcRecord2.getRectData(), writer);
    }
}
