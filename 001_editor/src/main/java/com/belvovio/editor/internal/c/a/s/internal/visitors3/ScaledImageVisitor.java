/*
 * Scales the viewport rectangle's width and height by the ratios in a scale record. The location
 * stays the same, and the map mode is applied again afterwards.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ScaleRecord;

public class ScaledImageVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        ScaleRecord scale = (ScaleRecord) record;
        // The current viewport size is captured first, so the ratios apply to the size before this
        // record.
        float scaleX = context.getViewportOrg().getWidth();
        float scaleY = context.getViewportOrg().getHeight();
        // Each dimension is size times num divided by denom plus 0.5, given to TypeHelper.toInt;
        // e.g. height 80 with 1/4 gives 20.5. Floating-point division means a zero denominator
        // produces infinity or NaN instead of an exception.
        context.setViewportOrg(new Rectangle2(context.getViewportOrg().getLocation(), new Size2(
                TypeHelper.toInt(scaleX * scale.getXNum() / scale.getXDenom() + 0.5, 14),
                TypeHelper.toInt(scaleY * scale.getYNum() / scale.getYDenom() + 0.5, 14))));
        // Comes after setViewportOrg so the stored, scaled size is the one it applies.
        context.applyMapMode();
    }
}
