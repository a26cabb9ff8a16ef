/*
 * Records a shape's metafile data into a ParagraphElement2 once for each distinct data hash and
 * keeps that recording in a cache. Each call then returns a new element placed according to the
 * shape's clip, matrix, offset and pen. renderShape takes the container size, bounds and clip from
 * the metafile and delegates to renderShapeWithBounds, which does the cache lookup and the
 * placement.
 */
package com.belvovio.editor.internal.c.a.s.internal.render6;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ShapeGeometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.imaging.RectangleTransform;
import com.belvovio.editor.internal.metafile4.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Draws shapes.
 */
public class ShapeRenderer2 {
    /**
     * Maps the hash of a shape's data to the first recording made for it. A later call whose data
     * has the same hash reuses that recording, even if it passes different bounds, clip or
     * container values.
     */
    private final Dictionary<Integer, ParagraphElement2>  cache = new Dictionary<>();

    /**
     * Draw shape.
     *
     * @param shape Shape.
     * @param renderedElement Receives the cached element.
     * @return The element.
     */
    public final ParagraphElement2 renderShape(ShapeGeometry shape, FlagHolder requiresSync, ParagraphElement2[] renderedElement) {
        Metafile metafile = new Metafile(shape.getData());
        // Uses a fixed 21600 by 21600 container and the metafile's own bounds. The clip is a
        // rectangle at the origin with the metafile's default size.
        return renderShapeWithBounds(shape, requiresSync, new SizeF2(21600.0f, 21600.0f), metafile.getBounds().copyRect(), new RectangleF2(PointF2.empty.copy(), metafile.getDefaultSize().copy()), renderedElement);
    }

    /**
     * Draw shape.
     *
     * @param shape Shape.
     * @param renderedElement Receives the cached element.
     * @return The element.
     */
    public final ParagraphElement2 renderShapeWithBounds(ShapeGeometry shape, FlagHolder requiresSync, SizeF2 containerBounds, RectangleF2 bounds, RectangleF2 clipBounds, ParagraphElement2[] renderedElement) {

        int hash = RectangleTransform.computeHash(shape.getData(), null);
        // renderedElement needs at least one slot. On a cache hit, tryGetValue fills slot 0; on a
        // miss, the new recording goes into slot 0 and into the cache.
        if (!cache.tryGetValue(hash, renderedElement)) {
            renderedElement[0] = GraphicsRecorder.record(new Metafile(shape.getData()), containerBounds.copy(), bounds.copyRect(), requiresSync, clipBounds.copyRect());
            cache.set_Item(hash, renderedElement[0]);
        }

        // A new element is filled from the cached one and then adjusted, so the returned object is
        // not the cached instance.
        ParagraphElement2 result = new ParagraphElement2();
        result.copyFrom(renderedElement[0]);
        RectangleF2 destRect = new RectangleF2(0, 0, containerBounds.getWidth(), containerBounds.getHeight());
        // With a non-empty clip, the container rectangle is replaced by its clipped transform,
        // which also becomes the frame. Without a clip, destRect stays at the container size.
        if (!RectangleTransform.isNullOrEmpty(shape.getClip())) {
            shape.getClip().transform(destRect.copyRect()).copyTo(destRect);
            result.setFrame(FrameElement.fromBounds(destRect.copyRect()));
        }

        result.setContent(new Matrix2());

        // The label is translated by the matrix X and Y, then scaled so that destRect maps onto
        // the shape offset, then shifted by destRect's negated origin. Example: with no clip, a
        // 21600-wide container and an offset X of 216, the X scale is 0.01. If destRect has zero
        // width or height, the float division gives an infinite or NaN scale.
        result.getLabel().translate(shape.getMatrix().getX(), shape.getMatrix().getY(), 0);
        result.getLabel().scale(shape.getOffset().getX() / destRect.getWidth(), shape.getOffset().getY() / destRect.getHeight(), 0);
        result.getLabel().translate(-destRect.getX(), -destRect.getY(), 0);

        result.setMargin(shape.getPen());
        return result;
    }
}
