/*
 * Converts a brush record's colour to an ARGB colour and makes it the context's background colour.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.BrushRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class PatternVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        BrushRecord data = (BrushRecord) record;
        // Needs getColor to return a value and the record to be a BrushRecord.
        context.setBackgroundColor(data.getColor().toArgbColor());
    }
}
