/*
 * Writes an arc body: the start and sweep angles as single-precision floats, then the rectangle
 * through RectWriter when isFlag14Set is true and through ArcWriter otherwise.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.ArcRecord3;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.ArcWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.RectWriter;

/**
 * Writes the start and sweep angles and the rectangle of an arc record.
 */
public class PairedRefWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        ArcRecord3 entry = (ArcRecord3) source;
        BinaryWriter out = new BinaryWriter(stream);
        // Start is written before sweep, and both come before the rectangle. Swapping them changes
        // the byte layout.
        out.writeSingle(entry.getStartAngle());
        out.writeSingle(entry.getSweepAngle());
        // Both branches write the same getRect value; only the writer differs.
        if (entry.isFlag14Set()) {
            new RectWriter().write(entry.getRect(), out);
        } else {
            new ArcWriter().write(entry.getRect(), out);
        }
    }
}
