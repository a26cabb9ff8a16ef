/*
 * Combines a region from a RegionRecord2 with the context's source clip, or resets the context
 * when the record has no region data. doExecute hands off to the static applyStyle.
 */
package com.belvovio.editor.internal.c.a.s.internal.clipops;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.RegionRecord2;

/**
 * Region clip operation class
 */
public class SetStyleOp extends StateOperator
{
    @Override
    protected void doExecute(EmfRecord2 record, DeviceContext deviceContext)
    {
        applyStyle(record, deviceContext);
	}

    /**
     * Set clipping region
     * @param deviceContext - context to work with
     */
    public static void applyStyle(EmfRecord2 record, DeviceContext deviceContext)
    {
        RegionRecord2 rec = (RegionRecord2)record;

        // Region data is turned into a ClipRegion through toPathData before it is combined.
        if (rec.getRgnData() != null)
        {
            ClipRegion clipRgn = rec.getRgnData().toPathData();
            // Unlike the other clip operators, only the device matrix is applied here. It is not
            // multiplied by computeMatrix first.
            clipRgn.transform(deviceContext.getDeviceMatrix());

            // Modes 1 to 5 intersect, unite, xor, exclude or replace the source clip. Any other
            // mode is ignored.
            switch ((int)rec.getRegionMode())
            {
                case 1:
						deviceContext.getSourceClip().intersect(clipRgn);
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
						deviceContext.setSourceClip(clipRgn);
                    break;

                default:
                    break;
            }
        }
        else
        {
            // Without region data, only mode 5 has an effect: it resets the context to defaults.
            // Every other mode leaves the context unchanged.
            if (rec.getRegionMode() == 5)
            {
					deviceContext.resetDefaults();
            }
        }
    }
}
