/*
 * Narrows the context's source clip to the bounds of a ClipRecord's clip. It also records those
 * bounds, untransformed, as the context's clip rectangle. doExecute hands off to the static
 * applyPaint.
 */
package com.belvovio.editor.internal.c.a.s.internal.clipops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.metafile.records9.ClipRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * Intersect clip rectangle operation class
 */
public class SetPaintOp extends StateOperator
{
    @Override
    protected void doExecute(EmfRecord2 record, DeviceContext deviceContext)
    {
        applyPaint(record, deviceContext);
	}

    /**
     * Intersect clipping rect
     * @param deviceContext - context to work with
     */
    public static void applyPaint(EmfRecord2 record, DeviceContext deviceContext)
    {
        ClipRecord rec = (ClipRecord)record;

        // Only the bounding rectangle of the record's clip is used, so any shape inside it is
        // widened to its bounds.
        Rectangle2 clipRect = rec.getClip().getBounds().toRectangle();
        ClipRegion clipRgn = new ClipRegion(clipRect.toRectangleF());

        // The device matrix is multiplied in place by computeMatrix, so the clip uses the same
        // combined mapping as the other clip operators.
        Matrix2 deviceMatrix = deviceContext.getDeviceMatrix();
        deviceMatrix.multiply(deviceContext.computeMatrix());

        // The region is transformed to device space, while the clip rectangle stored below keeps
        // the record's own coordinates.
        clipRgn.transform(deviceMatrix);

			deviceContext.setClipRectangle(clipRect.toRectangleF());
        // The source clip can only shrink here, because intersecting with a rectangle never adds
        // area.
        deviceContext.getSourceClip().intersect(clipRgn);
    }
}
