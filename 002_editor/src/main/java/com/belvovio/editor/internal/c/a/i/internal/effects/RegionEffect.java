/*
 * Fills a region with the inherited brush and reports the region's bounds as the effect's bounds.
 * It extends BrushEffect's equality and hash rules with the region.
 */
package com.belvovio.editor.internal.c.a.i.internal.effects;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.Region;
import com.belvovio.editor.internal.c.a.i.extensions.RegionExtensions;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.gdi.GdiBitmap;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.gdi.GdiBrush;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.gdi.GdiGraphics;
import com.belvovio.editor.internal.c.a.i.internal.nC.PathResult;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class RegionEffect extends BrushEffect {
    /**
     * Converted to a GDI region by RegionExtensions.toGdiRegion each time bounds are computed or
     * the effect is rendered.
     */
    private Region _region;

    public Region getRegion() {
        return _region;
    }

    public void setRegion(Region value) {
        _region = value;
    }

    /**
     * Replaces the clip-based bounds of ImageEffect with the region's own bounds. These then get
     * the same transform, unit scaling, rounding and 20-unit padding.
     */
    @Override
    public Rectangle getBounds(GdiGraphics controller) {
        // The GDI region built here is not kept; only its bounds are used.
        RectangleF2 rect1 = RegionExtensions.toGdiRegion(_region).getBounds(controller);
        return ImageEffect.getBoundsWithTransform(controller, getScale(), new RectangleF(rect1.getX(), rect1.getY(), rect1.getWidth(), rect1.getHeight()));
    }

    /**
     * The brush is owned and disposed by BrushEffect.renderEffect. This method only disposes the
     * region it creates.
     */
    @Override
    protected void renderWithBrush(RasterImage source, GdiBitmap destination, GdiGraphics controller, GdiBrush brush) {

        PathResult region = RegionExtensions.toGdiRegion(_region);
        try {
            controller.fillRegion(brush, region);
        } finally {
            // The finally block releases the converted region even when fillRegion throws.
            if (region != null) region.dispose();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RegionEffect)) return false;
        // Chains to BrushEffect.equals, so the brush, the offsets and the scale must also match.
        if (!super.equals(o)) return false;

        RegionEffect that = (RegionEffect) o;

        return ObjectHelper.areEqual(_region, that._region);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the region into the parent hash as (397 * result) ^ regionHash, with 0 for a null
        // region.
        result = 397 * result ^ (_region != null ? _region.hashCode() : 0);
        return result;
    }

}
