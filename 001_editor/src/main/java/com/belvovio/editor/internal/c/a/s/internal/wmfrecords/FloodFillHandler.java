/*
 * Flood-fills the clip region's pixels from a start point carried in the record, and stops at
 * pixels of the record's color. The start point is mapped through the render context's transform,
 * rounded, and checked against the clip region's size. The pixels are then locked, copied into an
 * int array, filled breadth-first over four neighbours, copied back and unlocked. Nothing happens
 * when the device image is not a BitmapSurface or when the start point falls outside.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Queue;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.internal.records5.LinkRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.globalization.MathHelper;

public class FloodFillHandler extends RasterOpHandler {
    @Override
    public void applyRop(RecordBase record, RenderContext2 context, DeviceContext deviceContext) {
        LinkRecord floodFillRecord = ((LinkRecord) record);
        BitmapSurface bm = TypeHelper.as(deviceContext.getImage(), BitmapSurface.class);
        if (bm == null) {
            return;
        }

        // Filled pixels receive the format's fill value. Pixels are compared as packed ints, so
        // the record's color is converted with toArgb to the same form.
        int fillValue = bm.getFormat().getFillValue();
        int targetColor = floodFillRecord.getTarget().toArgb().getValue();
        // The record's link flags and link type serve as the start point's x and y before the
        // transform is applied.
        PointF2[] points = new PointF2[]
                {
                        new PointF2(floodFillRecord.getLinkFlags(), floodFillRecord.getLinkType())
                };

        context.getTransform10().transformPoints(points);
        int startX = TypeHelper.toInt(Double.valueOf(MathHelper.round(points[0].getX())), 14);
        int startY = TypeHelper.toInt(Double.valueOf(MathHelper.round(points[0].getY())), 14);

        Rectangle2 rect = new Rectangle2(0, 0, deviceContext.getClipRegion().getWidth32(), deviceContext.getClipRegion().getHeight20());
        // The rectangle spans the clip region from the origin, so a start point such as (-1, 4)
        // returns before any pixels are locked.
        if (!rect.contains(new Vector2(startX, startY))) {
            return;
        }
        RawBitmap bitmapData = deviceContext.getClipRegion().lockBits(rect.copy(), 3, 2498570);

        // The buffer holds stride/4 ints per row. A pixel (x, y) sits at x + y*stride/4: with a
        // 400-byte stride, (3, 2) is at 3 + 800/4 = 203.
        int[] bytes = new int[bitmapData.getStride() / 4 * bitmapData.getHeight()];
        BufferCopy.copyIntsFrom(bitmapData.getPixelData(), bytes, 0, bytes.length);

        // If the start pixel already has the boundary color, no fill runs, and the bits are
        // unlocked without being copied back.
        if (bytes[startX + startY * bitmapData.getStride() / 4] != targetColor) {
            // breadth-first fill that stops at pixels of targetColor
            List<Vector2> filled = new List<Vector2>();
            Queue<Vector2> queue = new Queue<Vector2>();
            queue.enqueue(new Vector2(startX, startY));
            while (queue.size() > 0) {
                Vector2 currentPoint = queue.dequeue().copy();
                // A pixel of the boundary color is neither recolored nor expanded. Every other
                // dequeued pixel is recolored, recorded as filled, and offers its four neighbours.
                if (targetColor != bytes[currentPoint.getX() + currentPoint.getY() * bitmapData.getStride() / 4]) {
                    bytes[currentPoint.getX() + currentPoint.getY() * bitmapData.getStride() / 4] = fillValue;
                    // The filled list, and not the pixel's color, keeps a pixel from being queued
                    // again. This lets the loop end even when the fill value equals the color
                    // being replaced.
                    filled.addItem(currentPoint.copy());
                    Vector2 leftPoint = new Vector2((currentPoint.getX() - 1), currentPoint.getY());
                    Vector2 rightPoint = new Vector2((currentPoint.getX() + 1), currentPoint.getY());
                    Vector2 topPoint = new Vector2(currentPoint.getX(), (currentPoint.getY() - 1));
                    Vector2 bottomPoint = new Vector2(currentPoint.getX(), (currentPoint.getY() + 1));
                    enqueueIfUnvisited(leftPoint.copy(), rect.copy(), queue, filled);
                    enqueueIfUnvisited(rightPoint.copy(), rect.copy(), queue, filled);
                    enqueueIfUnvisited(topPoint.copy(), rect.copy(), queue, filled);
                    enqueueIfUnvisited(bottomPoint.copy(), rect.copy(), queue, filled);
                }
            }

            // The whole buffer is written back, including pixels the fill never touched.
            BufferCopy.copyIntsTo(bytes, 0, bitmapData.getPixelData(), bytes.length);
        }

        // Unlocking runs both after a fill and when the start pixel was already the boundary
        // color.
        deviceContext.getClipRegion().unlockBits(bitmapData);
    }

    /**
     * Adds a neighbour only if it lies inside the clip rectangle and is neither waiting in the
     * queue nor already filled. Points off the bitmap's edge are dropped here, before they can
     * index the buffer.
     */
    private static void enqueueIfUnvisited(Vector2 selectedPoint, Rectangle2 rect, Queue<Vector2> queue, List<Vector2> filled) {
        if (rect.contains(selectedPoint.copy()) && !queue.contains(selectedPoint.copy()) && !filled.containsItem(selectedPoint.copy())) {
            queue.enqueue(selectedPoint.copy());
        }
    }
}
