/*
 * Passes a poly-fill-mode record's fill mode to the device context's setRopMode.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyFillModeRecord;

public class TextVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        // The cast requires a PolyFillModeRecord; other records throw ClassCastException.
        PolyFillModeRecord data = (PolyFillModeRecord) record;
        context.setRopMode(data.getFillMode());
    }
}
