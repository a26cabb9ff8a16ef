/*
 * Paints a page's background by filling a rectangle the size of the page with the background color
 * from the device's options. The work happens inside a saved and restored graphic context.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;

/**
 * Represents a set of methods for device usage.
 */
@ApiMember
@ApiStatic
@DocReference("T:Aspose.Html.Rendering.DeviceUtils")
public class DeviceUtils {

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Rendering.DeviceUtils.InitPageBackground(IDrawingFactory,Device<TGraphicContext, TRenderingOptions>,SizeF)")
    public static <TGraphicContext extends GraphicContext, TRenderingOptions extends RenderingOptions> void initPageBackground(DrawingFactory drawingFactory, Device<TGraphicContext, TRenderingOptions> device, SizeF size) {
        device.saveGraphicContext();
        final SolidBrushAdapter brush = new SolidBrushAdapter(drawingFactory, drawingFactory.createSolidBrush(drawingFactory.createColor(device.getOptions().getBackgroundColor().toArgb())));
        device.getGraphicContext().setFillBrush(brush);
        // The rectangle starts at the page origin, so a size of 595 by 842 yields the rectangle
        // (0, 0, 595, 842), which covers the whole page.
        device.addRect(new RectangleF(0, 0, size.getWidth(), size.getHeight()));
        device.fill(1);
        // Restoring drops the background fill brush, so later drawing on the device does not
        // inherit it.
        device.restoreGraphicContext();
    }
}
