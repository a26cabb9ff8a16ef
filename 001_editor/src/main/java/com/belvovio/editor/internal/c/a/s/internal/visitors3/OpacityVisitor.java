package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.BrushHandleRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * Installs the brush carried by the record as the context's current brush.
 */
public class OpacityVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        // Any record that is not a BrushHandleRecord fails here with a ClassCastException.
        BrushHandleRecord data = (BrushHandleRecord) record;
        context.setBrush(data.getBrush());
    }
}
