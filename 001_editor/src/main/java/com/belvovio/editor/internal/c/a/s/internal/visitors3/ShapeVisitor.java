/*
 * Takes a text-align record's alignment value and stores it through setPolyFillMode on the device
 * context.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfTextAlignRecord;

public class ShapeVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        // A record of another type makes this cast throw ClassCastException.
        EmfTextAlignRecord data = (EmfTextAlignRecord) record;
        context.setPolyFillMode(data.getTextAlignment());
    }
}
