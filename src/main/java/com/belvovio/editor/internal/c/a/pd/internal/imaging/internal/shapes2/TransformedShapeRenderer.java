/*
 * Renders a margin as an elliptical arc. The box's two corners, negated or not, become the start
 * and end vectors of an ArcSegment built over EllipseParams from the stroke width and transform.
 * Its path is then replayed into the caller's sink, shifted to the margin's start point. The sign
 * depends on both the direction and whether options is LEFT, so forward with LEFT and backward
 * with any other option pass identical vectors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathfactory.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.pen.ArcSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.pen.EllipseParams;

import java.awt.geom.AffineTransform;
import java.util.Iterator;

public class TransformedShapeRenderer implements PathRenderer {

    /**
     * Built once in the constructor and shared by every arc this renderer draws.
     */
    private final EllipseParams ellipse;

    public TransformedShapeRenderer(float strokeWidth, AffineTransform transform) {
        this.ellipse = new EllipseParams(strokeWidth, transform);
    }

    @Override
    public void renderForward(PathSink path, MarginData marginData, Intersections.PathRenderOptions options) {
        if (options == Intersections.PathRenderOptions.LEFT) {
            this.drawArc(path, marginData.startPoint.getX(), marginData.startPoint.getY(), marginData.box.left, marginData.box.top, marginData.box.right, marginData.box.bottom);
        } else {
            // Any option other than LEFT flips the sign of both corner vectors before they reach
            // ArcSegment.
            this.drawArc(path, marginData.startPoint.getX(), marginData.startPoint.getY(), -marginData.box.left, -marginData.box.top, -marginData.box.right, -marginData.box.bottom);
        }
    }

    @Override
    public void renderBackward(PathSink path, MarginData marginData, Intersections.PathRenderOptions options) {
        if (options == Intersections.PathRenderOptions.LEFT) {
            this.drawArc(path, marginData.startPoint.getX(), marginData.startPoint.getY(), -marginData.box.left, -marginData.box.top, -marginData.box.right, -marginData.box.bottom);
        } else {
            this.drawArc(path, marginData.startPoint.getX(), marginData.startPoint.getY(), marginData.box.left, marginData.box.top, marginData.box.right, marginData.box.bottom);
        }
    }

    protected void drawArc(PathSink dst, float cx, float cy, float sdx, float sdy, float edx, float edy) {
        // The last constructor argument is always false here; the segment itself reports through
        // isReversed whether its path is played backward.
        ArcSegment arc = new ArcSegment(this.ellipse, sdx, sdy, edx, edy, false);
        drawPath(dst, cx, cy, arc.isReversed(), arc.getPath());
    }

    // Replays the arc path into the sink, translated by (x, y).
    private void drawPath(final PathSink sink, final float x, final float y, boolean isReversed, Path2 path) {
        // Wraps the sink so every coordinate is shifted by (x, y). closePath4 and finish are
        // dropped, so the arc stays an open piece of the caller's path and the caller keeps
        // control of closing and finishing it.
        PathSink dst = new PathSink() {
            @Override
            public void moveTo(float newX, float newY) {
                sink.moveTo(x + newX, y + newY);
            }

            @Override
            public void lineTo4(float newX, float newY) {
                sink.lineTo4(x + newX, y + newY);
            }

            @Override
            public void closePath4() {
            }

            @Override
            public void quadTo4(float c1x, float c1y, float newX, float newY) {
                sink.quadTo4(x + c1x, y + c1y, x + newX, y + newY);
            }

            @Override
            public void curveTo4(float c1x, float c1y, float c2x, float c2y, float newX, float newY) {
                sink.curveTo4(x + c1x, y + c1y, x + c2x, y + c2y, x + newX, y + newY);
            }

            @Override
            public void finish() {
            }
        };

        // Each item dispatches itself to the wrapper, in reverse order when the segment reports it
        // is reversed.
        Iterator<PathItem> it = isReversed ? path.reverseIterator() : path.iterator();
        while (it.hasNext()) {
            it.next().dispatchTo(dst);
        }
    }
}
