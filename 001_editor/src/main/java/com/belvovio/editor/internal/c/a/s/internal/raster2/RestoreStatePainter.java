/*
 * Fills a region record's shape with the paint object that its brush handle names, looked up in
 * the device context, then writes back the surface format it read beforehand.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.pathops.AbstractLineVisitor;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.RegionRecord;

public class RestoreStatePainter extends AbstractLineVisitor {
    public RestoreStatePainter(HandlerVisitor emu) {
        super(emu);
    }

    @Override
    protected void applyLine(RegionRecord item, DeviceContext dc) {
        RenderContext2 surface = (RenderContext2) dc.getSurface();
        GraphicsState state = surface.getFormat();
        // The handle is resolved through the device context's object table. If it yields null, the
        // fill is skipped, but the format is still restored.
        TransformablePaint brush = dc.getObjectById(item.getBrushHandle());
        if (brush != null)
            surface.drawShapeWithMode(brush, item.getRegionData().toPathData());
        surface.setFormat(state);
    }

}
