/*
 * Stores only the x coordinate of an origin record's origin in the device context, through
 * setTextAlign.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.OriginRecord2;

public class GroupVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        OriginRecord2 data = (OriginRecord2) record;
        // The cast above limits this handler to OriginRecord2 input.
        context.setTextAlign(data.getOrigin().getX());
    }
}
