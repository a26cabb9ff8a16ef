/*
 * Fills a region record. The region named by the record's index is turned into EMF region data via
 * RegionDataFactory. The canvas then fills it with the brush at the record's brush index.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionData;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfFillRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RegionDataFactory;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

public class FillRegionRenderer extends WmfRenderer {
    @Override
    public void render(WmfObject wmfObject, boolean boundsOnly, RenderContext2 renderContext) {
        WmfFillRegion fillRegion = TypeHelper.tryCast(wmfObject, WmfFillRegion.class);
        if (fillRegion == null) {
            // An object of any other type causes an ArgumentException naming both classes.
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
        }
        // The region data is built fresh on each call from the index and context; this renderer
        // keeps no fields of its own.
        EmfRegionData regionData = RegionDataFactory.createRegionData(fillRegion.getRegionIndex(), renderContext);
        // The fill also runs when boundsOnly is true, and no rectangle is reported to the bounds.
        renderContext.getGraphics().fillRegion(regionData, fillRegion.getBrushIndex());
    }
}
