/*
 * Passes a stretch-mode record's mode to the device context's setPolyFill.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.StretchModeRecord;

public class LineVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        // The cast requires a StretchModeRecord; any other record throws ClassCastException.
        StretchModeRecord data = (StretchModeRecord) record;
        context.setPolyFill(data.getMode());
    }
}
