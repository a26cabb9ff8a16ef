/*
 * Scales the width and height of the context's window rectangle by a record's
 * numerator-over-denominator ratios. It keeps the rectangle's location, then reapplies the map
 * mode.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.WmfScaleRecord;

public class ScaledBoxVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        WmfScaleRecord scale = (WmfScaleRecord) record;
        // Both dimensions are read before the rectangle is replaced, so each ratio scales the old
        // size.
        float scaleX = context.getWindowOrg().getWidth();
        float scaleY = context.getWindowOrg().getHeight();
        // Each side is size times num over denom plus 0.5, then passed to TypeHelper.toInt; e.g.
        // width 100 with 3/2 gives 150.5 before conversion. The arithmetic is floating-point, so a
        // zero denominator yields infinity or NaN rather than throwing.
        context.setWindowOrg(new Rectangle2(context.getWindowOrg().getLocation(), new Size2(
                TypeHelper.toInt(scaleX * scale.getXNum() / scale.getXDenom() + 0.5, 14),
                TypeHelper.toInt(scaleY * scale.getYNum() / scale.getYDenom() + 0.5, 14))));
        // Runs after the scaled rectangle is stored, so it works from the new size.
        context.applyMapMode();
    }
}
