/*
 * Outlines a region record. Region data is built from the record's region index through
 * RegionDataFactory. The canvas then paints the region's outline with the record's brush,
 * receiving the record's width and height as well.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionData;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfFrameRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RegionDataFactory;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

public class FrameRegionRenderer extends WmfRenderer {
    @Override
    public void render(WmfObject wmfObject, boolean boundsOnly, RenderContext2 renderContext) {
        WmfFrameRegion frameRegion = TypeHelper.tryCast(wmfObject, WmfFrameRegion.class);
        if (frameRegion == null) {
            // Any other record type is rejected with an ArgumentException naming both classes.
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
        }
        // The region is rebuilt from the index and render context on every call, as in region
        // filling.
        EmfRegionData regionData = RegionDataFactory.createRegionData(frameRegion.getRegionIndex(), renderContext);
        // The width and height go ahead of the region and brush index; this call runs in both
        // modes and adds no bounds.
        renderContext.getGraphics().fillRegionOutline(frameRegion.getWidth(), frameRegion.getHeight(), regionData, frameRegion.getBrushIndex());
    }
}
