/*
 * Draws a raster-operation record into a destination rectangle. Operations 0xAA and 0xCC return
 * without drawing, and 0xF0 fills the rectangle with the device image. Any other operation copies
 * the device image into a destination bitmap and the pen into a source bitmap. It then blends them
 * with RasterBlender and draws the result into the rectangle. Each draw on the shared render
 * context saves its graphics state first and restores it afterwards.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.drawing.LabelInfo;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.rendering.RasterBlender;
import com.belvovio.editor.internal.c.a.s.internal.records5.LongShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

/**
 * 
 * Raster operation handler – draw by raster
 */
public class RasterOpDraw extends RasterOpHandler
{
    /**
     * 
     * Applies the raster operation.
 
     * @param record Data about the current record.
     * @param renderContext The current render context.
     * @param deviceContext The current drawing environment state.
     */
    @Override
    public void applyRop(RecordBase record, RenderContext2 renderContext, DeviceContext deviceContext)
    {
        LongShortRecord data = (LongShortRecord) record;
        
        // The operation code is compared below as a plain long, for example 170 for 0xAA.
        long rop = data.getFirst();

        // The third and second fields also size the bitmaps below, so they act as width and
        // height.
        RectangleF2 dstRect = new RectangleF2(data.getFifth(), data.getFourth(), data.getThird(), data.getSecond());

        // Without a device image, no operation draws anything, including 0xAA.
        if ((deviceContext.getImage()) == null)
        {
            return;
        }

        // 0xAA: the destination stays unchanged
        if (rop == 170L)
        {
            return;
        }
        // 0xF0: pattern copy
        else if (rop == 240L)
        {
            // The state is saved so that the origin and flag changes affect only this fill; it is
            // restored at the end of the branch.
            GraphicsState oldState = renderContext.getFormat();

            renderContext.setOriginY(1);
            renderContext.setFlags(7);

            renderContext.fillImageOffset(deviceContext.getImage(), dstRect.copyRect());

            renderContext.setGraphicsOf(oldState);

            return;
        }
        // 0xCC: source copy
        else if (rop == 204L)
        {
            return;
        }

        // The destination canvas is third × second, and the device image is drawn into it at the
        // origin.
        RasterBitmap dstBitmap = new RasterBitmap(data.getThird(), data.getSecond());
        RenderContext2 graphics = RenderContext2.fromGraphics(dstBitmap);
        try
        {
            graphics.drawImageRect(deviceContext.getImage(), 0, 0, data.getThird(), data.getSecond());
        }
        finally
        {
            // Disposing in finally releases the graphics object even if the draw throws.
            if (graphics != null)
            {
                graphics.dispose();
            }
        }

        // The pen image is drawn onto this canvas and becomes the source operand of the blend.
        RasterBitmap srcBitmap = new RasterBitmap(data.getThird(), data.getThird());
        RenderContext2 g = RenderContext2.fromGraphics(srcBitmap);
        try
        {
            g.setOriginY(1);
            g.setFlags(7);

            g.drawImageBounds(deviceContext.getPen(), new LabelInfo(0, 0, data.getThird(), data.getThird()));
        }
        finally
        {
            if (g != null)
            {
                g.dispose();
            }
        }

        // The rop code chooses how the destination and source pixels are combined.
        RasterBitmap resultBitmap = RasterBlender.blendRop2(dstBitmap, dstBitmap, srcBitmap, rop, deviceContext);
        // Same save and restore as the pattern-copy branch, so the caller's graphics state
        // survives the draw.
        GraphicsState oldState = renderContext.getFormat();

        renderContext.setOriginY(1);
        renderContext.setFlags(7);

        renderContext.drawImageInRect(resultBitmap, dstRect.copyRect());

        renderContext.setGraphicsOf(oldState);
    }
}
