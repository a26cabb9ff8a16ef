/*
 * Replaces the size of the context's viewport rectangle with a record's extent, keeps the current
 * origin, and then reapplies the map mode.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ExtentRecord2;

public class PositionVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        ExtentRecord2 data = (ExtentRecord2) record;
        // The extent point becomes the size. E.g. origin (10,20) and extent (300,200) give a
        // rectangle at (10,20) that is 300 by 200.
        context.setViewportOrg(new Rectangle2(context.getViewportOrg().getOrigin().toPoint(), data.getExtent().getPoint().toSize()));
        // Called after the rectangle is stored, so it sees the new size.
        context.applyMapMode();
    }
}
