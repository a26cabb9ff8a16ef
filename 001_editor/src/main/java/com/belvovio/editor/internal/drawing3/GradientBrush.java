package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Arrow-shaped line cap with adjustable width, height and middle inset.
 * The tip is either filled or drawn as two lines.
 */
public class GradientBrush extends StrokeOutline implements DeepCloneable, IDisposable {
    private boolean closed;
    private float height;
    private float offset;
    private float width4;

    //
    // Summary:
    //     Initializes a new instance of the GradientBrush class from
    //     the specified StrokeOutline.
    //
    // Parameters:
    //   outline:
    //     The StrokeOutline used to initialize a new instance of
    //     the GradientBrush class.
    GradientBrush(StrokeOutline outline) {
        // The tip fields are private to this class, so only the branch below can copy them. For
        // any other outline they keep their Java defaults: zero sizes and not filled.
        copyState(outline, this);
        if (outline instanceof GradientBrush) {
            GradientBrush castValue = (GradientBrush) outline;
            // Width is set before height, so the ratio stored by setHeight already uses the new
            // width.
            setWidth2(castValue.getWidth13());
            setHeight(castValue.releaseResources());
            setClosed(castValue.release());
            setOffset(castValue.getOffset());
        }
    }

    //
    // Summary:
    //     Initializes a new instance of the GradientBrush class with
    //     the specified size.
    //
    // Parameters:
    //   width:
    //     The width, in world units, of the tip.
    //
    //   height:
    //     The height, in world units, of the tip.
    public GradientBrush(float width, float height) {
        // Without a fill flag the tip is filled.
        this(width, height, true);
    }

    //
    // Summary:
    //     Initializes a new instance of the GradientBrush class with
    //     the specified size and a value indicating whether the tip is filled.
    //
    // Parameters:
    //   width:
    //     The width, in world units, of the tip.
    //
    //   height:
    //     The height, in world units, of the tip.
    //
    //   fill:
    //     true if the tip is filled; otherwise, false.
    public GradientBrush(float width, float height,
                         boolean fill) {
        // Must run first because it zeroes the tip fields that are assigned next.
        initDefaults();
        this.width4 = width;
        this.height = height;
        this.closed = fill;
        updateRatio();
        updatePath();
    }

    // Stores the height-to-width ratio of the tip.
    private void updateRatio() {
        // Float division, so a zero tip width gives Infinity or NaN rather than an exception.
        // Width 4 and height 2 store 0.5.
        width = height / width4;
    }

    //
    // Summary:
    //     Gets or sets the height, in world units, of the tip.
    //
    // Returns:
    //     The height, in world units, of the tip.
    public float releaseResources() {
        return height;
    }

    public void setHeight(float value) {
        // An unchanged value skips rebuilding the cached path.
        if (value != height) {
            height = value;
            updateRatio();
            updatePath();
        }
    }

    //
    // Summary:
    //     Gets a value indicating whether the tip is filled.
    //
    // Returns:
    //     true if the tip is filled; otherwise, false.
    public boolean release() {
        return closed;
    }

    public void setClosed(boolean value) {
        // Unlike the size setters, this does not rebuild the cached path. fillPath or strokePath
        // is rebuilt only on the next width, height or offset change.
        closed = value;
    }

    //
    // Summary:
    //     Gets or sets the number of world units that the middle of the tip is inset.
    //
    // Returns:
    //     The number of world units that the middle of the tip is inset. The default is 0.
    public float getOffset() {
        return offset;
    }

    public void setOffset(float value) {
        if (value != offset) {
            offset = value;
            updatePath();
        }
    }

    //
    // Summary:
    //     Gets or sets the width, in world units, of the tip.
    //
    // Returns:
    //     The width, in world units, of the tip.
    public float getWidth13() {
        return width4;
    }


    public void setWidth2(float value) {
        if (value != width4) {
            width4 = value;
            updateRatio();
            updatePath();
        }
    }

    void initDefaults() {
        super.resetFields();

        capStyle = 3;
        width = 1;
        miterLimit = 1;
        closed = true;
        offset = 0;
        width4 = 0;
        height = 0;
    }

    boolean validateTarget(Rasterizer renderer) {
        if (renderer == null) {
            return false;
        }
        throw new NotImplementedException();
    }

    @Override
    public boolean drawCapAt(Rasterizer renderer, Pen2 capPen, float startX, float startY, float endX,
                             float endY) {
        // A null renderer or pen draws nothing and reports false.
        if (renderer == null || capPen == null) {
            return false;
        }
        return drawShape(renderer, capPen, startX, startY, endX, endY);
    }

    private boolean drawShape(Rasterizer renderer, Pen2 capPen, float startX, float startY, float endX,
                              float endY) {
        if (null == renderer) {
            return false;
        }
        float pensWidth = capPen.getWidth();
        // Only the width is halved; the full height is used. Width 6, height 4, pen 2 and miter
        // limit 1 give wing points at (-6,-8) and (6,-8).
        float brushWidth = this.getWidth13() * 0.5f;
        float brushHeight = this.releaseResources();

        double angle = StrokeOutline.angleOfSegment(startX, startY, endX, endY);
        // The translate and rotate below change the caller's transform, and the restore at the end
        // undoes them. Every path after this point reaches that restore.
        GraphicsState priorState = renderer.beginState();

        // Move to the tip position and rotate along the segment
        renderer.translate(startX, startY);
        // The angle is in radians, while rotateTransform receives degrees.
        renderer.rotate((float) Math.toDegrees(angle));

        if (!closed) {
            // The scale factor is pen width times miter limit. It is also the width of the pen
            // that draws the two lines.
            float penMiterLimit = pensWidth * getMiterLimit();

            // Open tip: two lines meeting at the apex
            Pen2 tipPen = new Pen2(capPen.getBrush(), penMiterLimit);

            renderer.drawLine(tipPen, 0f, 0f, -brushWidth * penMiterLimit, -brushHeight * penMiterLimit);
            renderer.drawLine(tipPen, brushWidth * penMiterLimit, -brushHeight * penMiterLimit, 0f, 0f);

            // The apex is filled only when the scaled pen is wider than one unit.
            if (tipPen.getWidth() > 1.0) {
                Pen2 outlinePen = new Pen2(capPen.getBrush());

                // Thick pens: fill the apex so the two lines join cleanly
                float width = 2 * brushWidth;
                float height = 2 * brushHeight;
                float radius = (float) Math.sqrt(brushWidth * brushWidth + brushHeight * brushHeight);

                PointF2[] extend = new PointF2[5];
                extend[0] = new PointF2(0.0f, 0.0f);
                // With half width 3 and height 4, the radius is 5. A zero tip width or height
                // divides by zero here.
                extend[1] = new PointF2(radius * tipPen.getWidth() / height, 0.0f);
                extend[2] = new PointF2(0.0f, radius * tipPen.getWidth() / width);
                extend[3] = new PointF2(-radius * tipPen.getWidth() / height, 0.0f);
                extend[4] = new PointF2(0.0f, 0.0f);

                renderer.fillPolygonWithBrush(capPen.getBrush(), extend);
            }
        } else {
            // Filled tip, scaled by a pen width of at least 2
            float penMiterLimit = (float) Math.max(pensWidth * this.getMiterLimit(), 2.0);

            // A zero offset gives a plain triangle. Otherwise the middle point sits offset × scale
            // closer to the tip. Height 4, offset 1 and scale 2 put it at y = -6.
            if (getOffset() == 0) {
                PointF2[] pointSet = new PointF2[4];
                pointSet[0] = new PointF2(.0f, .0f);
                pointSet[1] = new PointF2(-brushWidth * penMiterLimit, -brushHeight * penMiterLimit);
                pointSet[2] = new PointF2(brushWidth * penMiterLimit, -brushHeight * penMiterLimit);
                // The last point repeats (0,0) to close the polygon explicitly.
                pointSet[3] = new PointF2(.0f, .0f);
                renderer.fillPolygonWithBrush(capPen.getBrush(), pointSet);
            } else {
                PointF2[] pointSet = new PointF2[5];
                pointSet[0] = new PointF2(.0f, .0f);
                pointSet[1] = new PointF2(-brushWidth * penMiterLimit, -brushHeight * penMiterLimit);
                pointSet[2] = new PointF2(.0f, -brushHeight * penMiterLimit + penMiterLimit * getOffset());
                pointSet[3] = new PointF2(brushWidth * penMiterLimit, -brushHeight * penMiterLimit);
                pointSet[4] = new PointF2(.0f, .0f);
                renderer.fillPolygonWithBrush(capPen.getBrush(), pointSet);
            }
        }

        // Restore the previous state
        renderer.endState(priorState);

        return true;
    }

    @Override
    public Object deepClone() {
        // The constructor recomputes the ratio and builds the path; copyState then copies the
        // StrokeOutline state from this instance.
        GradientBrush cappedBrush = new GradientBrush(width4, height, closed);
        StrokeOutline.copyState(this, cappedBrush);
        cappedBrush.offset = offset;

        return cappedBrush;
    }

    private void updatePath() {
        // Only the path for the current mode is rebuilt; the other cached path keeps whatever it
        // held.
        if (closed) {
            fillPath = buildClosedPath();
        } else {
            strokePath = buildOpenPath();
        }
    }

    private GraphicsPath2 buildClosedPath() {
        float halfWidth = width4 * .5f;
        // This is the full tip height, not half of it. Width 6 and height 4 give (-3,-4), (0,0)
        // and (3,-4).
        float halfHeight = height;
        float inset = offset;

        GraphicsPath2 p = new GraphicsPath2();
        p.addLine(-halfWidth, -halfHeight, .0f, 0f);
        p.addLine(.0f, 0f, halfWidth, -halfHeight);
        // A non-zero inset adds a notch edge to (0, -height + inset) before the figure is closed
        // back to its start.
        if (inset != 0f) {
            p.addLine(halfWidth, -halfHeight, .0f, -halfHeight + inset);
        }
        p.closeIfNonEmpty();

        return p;
    }

    private GraphicsPath2 buildOpenPath() {
        float halfWidth = width4 * .5f;
        float halfHeight = height;

        GraphicsPath2 p = new GraphicsPath2();
        // These two strokes are left open, with no closing edge.
        p.addLine(-halfWidth, -halfHeight, .0f, .0f);
        p.addLine(.0f, .0f, halfWidth, -halfHeight);

        return p;
    }
}
