/*
 * Handles a region record by checking whether its brush handle resolves to an object in the device
 * context. No element is written to the surface.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.pathops.AbstractLineVisitor;
import com.belvovio.editor.internal.metafile.records9.RegionRecord;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class ImageDrawOperator extends AbstractLineVisitor
{
    public ImageDrawOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }

    @Override
    protected void applyLine(RegionRecord region, DeviceContext dc)
    {
        // When the lookup returns null, the region data is not touched.
        if (dc.getObjectById(region.getBrushHandle()) != null)
        {
            region.getRegionData().isInvertible();
        }
    }
}
