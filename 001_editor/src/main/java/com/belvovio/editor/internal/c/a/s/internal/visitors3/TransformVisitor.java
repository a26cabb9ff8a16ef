/*
 * Sets the device context's brush to the one carried by a brush record.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.BrushRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class TransformVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        // Records of any other type fail this cast with ClassCastException.
        BrushRecord2 data = (BrushRecord2) record;
        context.setBrush(data.getBrush());
    }
}
