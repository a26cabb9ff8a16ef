/*
 * Performs a flood fill on the pen's bitmap, starting from a point given in a colour record. The
 * seed point is transformed through the render context's region and floored to pixel coordinates.
 * The pen's pixels are copied into an int buffer, where a breadth-first search visits
 * four-connected neighbours. Fill type 0 spreads until it meets the record colour; fill type 1
 * repaints pixels that equal the record colour. The buffer is copied back and the pixel data
 * handed back to the pen; nothing is drawn unless the device image is a BitmapSurface.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Queue;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.drawing.LabelInfo;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.imaging3.RawBitmap;

/**
 * 
 * Flood fill record handler
 */
public class FloodFill extends RasterOpHandler
{
    /**
     * 
     * Extended flood fill record handler
     * 
     * @param record Data about the current record
     * @param renderContext The current render context
     * @param deviceContext The current drawing environment state
     */
    @Override
    public void applyRop(RecordBase record, RenderContext2 renderContext, DeviceContext deviceContext)
    {
        ColorRecord data = (ColorRecord) record;

        // 0: fill up to the border color, 1: fill the area that has the given color
        int fillType = data.getArgb();

        // When the device image is not a BitmapSurface this is null, and the handler returns
        // before reading any pixels.
        BitmapSurface i32 = TypeHelper.tryCast(deviceContext.getImage(), BitmapSurface.class);
        if (i32 == null)
        {
            return;
        }

        // The paint colour comes from the surface; the record colour only decides which pixels
        // qualify.
        int fillValue = i32.getColor().toArgb();
        int colorRef = data.getColorRef().toColor().toArgb();

        // Used by fill type 1, while fill type 0 compares against colorRef directly.
        int pixelColorCompareValue = colorRef;

        PointF2[] layout = new PointF2[] {
        	new PointF2(data.getX(), data.getY()) };
        // The one-element array is transformed and then read back, so the record's coordinates end
        // up in pixel space.
        renderContext.getRegion().applyTransform(layout);
        // Flooring maps 10.7 to 10 and -0.2 to -1, and the bounds check below rejects a negative
        // result.
        int x = TypeHelper.toInt(Double.valueOf(MathHelper.floor(layout[0].getX())), 14);
        int y = TypeHelper.toInt(Double.valueOf(MathHelper.floor(layout[0].getY())), 14);

        // The bounds span the pen's whole bitmap from the origin and limit both the seed and every
        // neighbour.
        LabelInfo bounds = new LabelInfo(0, 0, deviceContext.getPen().getWidth(), deviceContext.getPen().getHeight());

        // read-write access, 32 bpp ARGB
        RawBitmap data32 = deviceContext.getPen().readPixels(bounds.getBounds(), 3, 2498570);
        // Stride is in bytes, so stride / 4 ints make one row; for example a stride of 40 and a
        // height of 3 gives 30 ints, row padding included.
        int[] pixelBuffer = new int[(data32.getStride() / 4) * data32.getHeight()];
        
        BufferCopy.copyIntsTo(data32.getPixelData(), pixelBuffer, 0, pixelBuffer.length);

        // If the seed lies outside the bitmap, the pixel data is handed back untouched.
        if (!bounds.getBounds().containsPoint(new Vector2(x, y)))
        {
            deviceContext.getPen().setPixelData(data32);
            return;
        }

        // A pixel's index is x plus the row offset; for example x=2, y=1 and a stride of 40 gives
        // 2 + 40/4 = 12.
        int currentPixelColor = pixelBuffer[x + y * data32.getStride() / 4];
        // If the seed itself does not qualify, no fill runs and the buffer is not copied back.
        if ((fillType == 0 && currentPixelColor != colorRef)
            || (fillType == 1 && currentPixelColor == pixelColorCompareValue))
        {
            // oldPixels holds the painted pixels and newPixels is the search frontier; together
            // they keep any pixel from being queued twice.
            List<Vector2> oldPixels = new List<Vector2>();
            Queue<Vector2> newPixels = new Queue<Vector2>();

            newPixels.enqueue(new Vector2(x, y));

            while (newPixels.size() > 0)
            {
                Vector2 current = newPixels.dequeue().copy();
                // Neighbours are queued without a colour test, so each one is tested here when it
                // is dequeued.
                if (fillType == 0 && colorRef != pixelBuffer[current.getX() + current.getY() * data32.getStride() / 4]
                    || fillType == 1 && pixelBuffer[current.getX() + current.getY() * data32.getStride() / 4] == pixelColorCompareValue)
                {
                    pixelBuffer[current.getX() + current.getY() * data32.getStride() / 4] = fillValue;
                    oldPixels.addItem(current.copy());

                    Vector2 left = new Vector2(current.getX() - 1, current.getY());
                    Vector2 right = new Vector2(current.getX() + 1, current.getY());
                    Vector2 top = new Vector2(current.getX(), current.getY() - 1);
                    Vector2 bottom = new Vector2(current.getX(), current.getY() + 1);

                    // Only the four edge neighbours are queued, so the fill never crosses a
                    // diagonal gap.
                    enqueueNeighbor(left.copy(), bounds.getBounds(), newPixels, oldPixels);
                    enqueueNeighbor(right.copy(), bounds.getBounds(), newPixels, oldPixels);
                    enqueueNeighbor(top.copy(), bounds.getBounds(), newPixels, oldPixels);
                    enqueueNeighbor(bottom.copy(), bounds.getBounds(), newPixels, oldPixels);
                }
            }

            // The filled buffer is written back only on the path where a fill ran.
            BufferCopy.copyIntsFrom(pixelBuffer, 0, data32.getPixelData(), pixelBuffer.length);
        }

        deviceContext.getPen().setPixelData(data32);
    }

    /**
     * 
     * Enqueues neighbouring pixel
     * 
     * @param p Vector pixel
     * @param bounds The drawing region.
     * @param newPixels Queue of new pixel values.
     * @param oldPixels List of old pixel values.
     */
    private static void enqueueNeighbor(Vector2 p, LabelInfo bounds, Queue<Vector2> newPixels, List<Vector2> oldPixels)
    {
        // A point is rejected if it is outside the bitmap, already waiting in the queue, or
        // already painted.
        if (!bounds.containsPoint(p.copy()) || newPixels.contains(p.copy()) || oldPixels.containsItem(p.copy()))
        {
            return;
        }

        newPixels.enqueue(p.copy());

    }
}
