/*
 * Combines the context's clip region, mapped to device space, with its source clip. A region mode
 * read from a RegionModeRecord picks the combination. doExecute hands off to the static
 * applyStroke.
 */
package com.belvovio.editor.internal.c.a.s.internal.clipops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.RegionModeRecord;

/**
 * Set clip region operation class
 */
public class SetStrokeOp extends StateOperator
{
    @Override
    protected void doExecute(EmfRecord2 record, DeviceContext deviceContext)
    {
        applyStroke(record, deviceContext);
	}

    /**
     * Combine the clipping region with the context's clip region
     * @param deviceContext - context to work with
     */
    public static void applyStroke(EmfRecord2 record, DeviceContext deviceContext)
    {
        RegionModeRecord rec = (RegionModeRecord)record;

        // With no clip region in the context, the whole operation does nothing, whatever the mode.
        if (deviceContext.getClipRegion() != null)
        {
            Matrix2 deviceMatrix = deviceContext.getDeviceMatrix();
            deviceMatrix.multiply(deviceContext.computeMatrix());
            // The clip region is built with the device matrix after it has been multiplied in
            // place by computeMatrix.
            ClipRegion clipRgn = MatrixBuilder.createClip(deviceContext.getClipRegion(), deviceMatrix);

            // The long mode is cast to int before switching. Modes 1 to 5 select intersect-like
            // combine, union, xor, exclude or replace. Any other value leaves the source clip
            // unchanged.
            switch ((int)rec.getRegionMode())
            {
                case 1:
						// Mode 1 builds a new source clip through combineClip with a render
						// context for the render target. It does not intersect in place the way
						// the other modes update the clip.
						deviceContext.setSourceClip(MatrixBuilder.combineClip(RenderContext2.forImage(deviceContext.getRenderTarget()), deviceContext.getSourceClip(), clipRgn));
                    break;

                case 2:
						deviceContext.getSourceClip().union(clipRgn);
                    break;

                case 3:
						deviceContext.getSourceClip().xor(clipRgn);
                    break;

                case 4:
						deviceContext.getSourceClip().exclude(clipRgn);
                    break;

                case 5:
						// Mode 5 replaces the source clip with the transformed region itself, not
						// a copy.
						deviceContext.setSourceClip(clipRgn);
                    break;

                default:
                    break;
            }
        }
    }
}
