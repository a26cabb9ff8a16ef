/*
 * Writes a PairRecord as the inherited header, then its pen through BoundsRectWriter, then its
 * brush through ViewWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PairRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records6.ViewWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class BitmapRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        // The pen and brush are written back to back with nothing between them, so swapping the
        // two calls changes the record's byte layout.
        PairRecord pair = (PairRecord) record;
        (new BoundsRectWriter()).writeRecord(writer, pair.getPen());
        (new ViewWriter()).writeRecord(writer, pair.getBrush());
        return true;
    }
}
