/*
 * Writes a FillPathRecord comment body: its brush rectangle through BoundsRectWriter, the count,
 * each RectLong through its own RectWriter, then the payload.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.font3.RectLong;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.CommentRecord2;
import com.belvovio.editor.internal.metafile.records9.FillPathRecord;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.RectWriter;

public class PolyPathRecordWriter {
    public final boolean writeRecord(CommentRecord2 record, BinaryWriter writer) {
        FillPathRecord rec = (FillPathRecord) record;
        BoundsRectWriter logicWriter = new BoundsRectWriter();
        logicWriter.writeRecord(writer, rec.getBrush());

        // The count written is getCount as stored; the loop then writes every element of
        // getPoints, however many there are, and a null list throws NullPointerException.
        writer.write(rec.getCount() & 0xffffffffL);
        for (RectLong p : rec.getPoints()) {
            RectWriter rectWriter = new RectWriter();
            rectWriter.write(writer, p);
        }
        writer.write(rec.getPayload());
        return true;
    }
}
