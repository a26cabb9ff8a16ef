/*
 * Holds a linear gradient's geometry and colors and serves as its own java.awt Paint. The
 * constructors and create methods work out the start and end points from two points, from a
 * rectangle and an angle, or from a rectangle and a direction mode. createContext hands the whole
 * brush to GradientContextFactory for drawing. A blend and interpolation colors exclude each
 * other, because each setter clears the other's flag. Points, rectangle and linear colors are
 * returned as copy() results, while the blend and interpolation colors are returned as stored.
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.gradient2.GradientContextFactory;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Linear gradient brush: two end colors along the vector from the start to the end point, and
 * either a blend (positions/factors) or interpolation colors. Lines of equal color stand
 * perpendicular to the vector. Rendering goes through GradientContextFactory.
 */
public final class GradientBrush extends TransformablePaint {
    private PointF2 startPoint;
    private PointF2 endPoint;
    private Color2[] linearColors;
    private RectangleF2 rectangle;
    private CoordinateArrays blend;
    private ColorGradient interpolationColors;
    /**
     * Kept in step by setBlend and setInterpolationColors: at most one is true, and each is true
     * only together with a non-null value.
     */
    private boolean usesBlend;
    private boolean usesInterpolation;
    private boolean gammaCorrection;
    private int wrapMode;

    public GradientBrush(PointF2 point1, PointF2 point2, Color2 color1, Color2 color2) {
        this.startPoint = point1.copy();
        this.endPoint = point2.copy();
        this.linearColors = new Color2[]{color1.copy(), color2.copy()};
        // The rectangle is the bounding box of the two points: for example, (10, 20) and (0, 5)
        // give left 0, top 5, right 10 and bottom 20.
        this.rectangle = RectangleF2.fromLTRB(Math.min(point1.getX(), point2.getX()), Math.min(point1.getY(), point2.getY()),
                Math.max(point1.getX(), point2.getX()), Math.max(point1.getY(), point2.getY()));
        this.wrapMode = 0;
    }

    /**
     * The gradient runs at angle degrees (clockwise from the x axis) through the rectangle's
     * center; its ends are where the first and last lines of equal color touch a corner.
     */
    public GradientBrush(RectangleF2 rect, Color2 color1, Color2 color2, float angle) {
        double radians = Math.toRadians(angle);
        float dx = (float) Math.cos(radians);
        float dy = (float) Math.sin(radians);
        // half is half the extent of the rectangle along the unit direction (dx, dy), so each end
        // lies on the line of equal color through an outer corner. For a 100 by 50 rectangle at
        // the origin, angle 0 gives half 50, start (0, 25) and end (100, 25). Angle 90 gives half
        // 25, start (50, 0) and end (50, 50), up to float rounding.
        float half = (Math.abs(rect.getWidth() * dx) + Math.abs(rect.getHeight() * dy)) / 2;
        float cx = rect.getX() + rect.getWidth() / 2;
        float cy = rect.getY() + rect.getHeight() / 2;
        this.startPoint = new PointF2(cx - half * dx, cy - half * dy);
        this.endPoint = new PointF2(cx + half * dx, cy + half * dy);
        this.linearColors = new Color2[]{color1.copy(), color2.copy()};
        this.rectangle = rect.copyRect();
        this.wrapMode = 0;
    }

    /**
     * mode: 0 horizontal, 1 vertical, 2 forward diagonal (top-left to bottom-right), 3 backward
     * diagonal (top-right to bottom-left). The diagonal modes put the two other corners on the
     * middle line of equal color.
     */
    public static GradientBrush create(RectangleF2 rect, Color2 color1, Color2 color2, int mode) {
        float x = rect.getX();
        float y = rect.getY();
        float w = rect.getWidth();
        float h = rect.getHeight();
        PointF2 start;
        PointF2 end;
        // The diagonal end is the start plus k times (h, w). Along that direction the two side
        // corners project to w*h and the end projects to 2*w*h, so the side corners lie on the
        // middle line and the end line passes through the far corner. A square gives k = 1, which
        // puts the end on the opposite corner. k is computed for every mode and is NaN when both
        // sides are zero, though only modes 2 and 3 use it.
        float k = 2 * w * h / (w * w + h * h);
        switch (mode) {
            case 1:
                start = new PointF2(x + w / 2, y);
                end = new PointF2(x + w / 2, y + h);
                break;
            case 2:
                start = new PointF2(x, y);
                end = new PointF2(x + k * h, y + k * w);
                break;
            case 3:
                start = new PointF2(x + w, y);
                end = new PointF2(x + w - k * h, y + k * w);
                break;
            // Any mode other than 1, 2 or 3 gives the horizontal gradient.
            default:
                start = new PointF2(x, y + h / 2);
                end = new PointF2(x + w, y + h / 2);
                break;
        }
        GradientBrush brush = new GradientBrush(start, end, color1, color2);
        // The constructor set the rectangle to the bounding box of the two points, which in the
        // diagonal modes can reach past rect: 200 by 100 in mode 2 ends at (80, 160). It is
        // replaced here with the given rectangle.
        brush.rectangle = rect.copyRect();
        return brush;
    }

    public static GradientBrush create(Rectangle2 rect, Color2 color1, Color2 color2, int mode) {
        return create(new RectangleF2(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), color1, color2, mode);
    }

    @Override
    public Paint getPaint() {
        return this;
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // Only the transform is passed on; the color model, bounds and hints go unused, and a new
        // factory is built on each call.
        return new GradientContextFactory(this).createContext(xform);
    }

    @Override
    public int getTransparency() {
        // 1 and 3 are Transparency.OPAQUE and Transparency.TRANSLUCENT.
        for (Color2 c : this.linearColors) {
            if (c.getAlpha() != 255) {
                return 3;
            }
        }
        // Blend factors never affect transparency, and interpolation colors are checked only while
        // they are in use.
        if (this.usesInterpolation && this.interpolationColors.getColors() != null) {
            for (Color2 c : this.interpolationColors.getColors()) {
                if (c.getAlpha() != 255) {
                    return 3;
                }
            }
        }
        return 1;
    }

    public PointF2 getStartPoint() {
        return this.startPoint.copy();
    }

    public PointF2 getEndPoint() {
        return this.endPoint.copy();
    }

    public RectangleF2 getRectangle() {
        return this.rectangle.copyRect();
    }

    public Color2[] getLinearColors() {
        return new Color2[]{this.linearColors[0].copy(), this.linearColors[1].copy()};
    }

    public void setLinearColors(Color2[] value) {
        // Only the first two elements are read; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        this.linearColors = new Color2[]{value[0].copy(), value[1].copy()};
    }

    public CoordinateArrays getBlend() {
        return this.blend;
    }

    /**
     * A blend replaces interpolation colors, and the other way round.
     */
    public void setBlend(CoordinateArrays value) {
        // Passing null clears both flags.
        this.blend = value;
        this.usesBlend = value != null;
        this.usesInterpolation = false;
    }

    public boolean hasBlend() {
        return this.usesBlend;
    }

    public ColorGradient getInterpolationColors() {
        return this.interpolationColors;
    }

    public void setInterpolationColors(ColorGradient value) {
        this.interpolationColors = value;
        this.usesInterpolation = value != null;
        this.usesBlend = false;
    }

    public boolean hasInterpolationColors() {
        return this.usesInterpolation;
    }

    public boolean isGammaCorrection() {
        return this.gammaCorrection;
    }

    public void setGammaCorrection(boolean value) {
        this.gammaCorrection = value;
    }

    public int getWrapMode() {
        return this.wrapMode;
    }

    public void setWrapMode(int value) {
        this.wrapMode = value;
    }

    public void setTransform(Matrix2 value) {
        this.setTransform12(value);
    }

    public void multiplyTransform(Matrix2 matrix, int order) {
        this.concatTransform(matrix, order);
    }

    public void translateTransform(float dx, float dy) {
        this.translate(dx, dy);
    }

    public void translateTransform(float dx, float dy, int order) {
        this.translate(dx, dy, order);
    }

    @Override
    public Object deepClone() {
        GradientBrush target = (GradientBrush) this.copyPaint();
        target.startPoint = this.startPoint.copy();
        target.endPoint = this.endPoint.copy();
        target.linearColors = this.getLinearColors();
        target.rectangle = this.rectangle.copyRect();
        // The blend and interpolation colors are rebuilt with cloned arrays so the clone and this
        // brush do not share them; a null array stays null.
        if (this.blend != null) {
            target.blend = new CoordinateArrays();
            target.blend.setYValues(this.blend.getYValues() == null ? null : this.blend.getYValues().clone());
            target.blend.setXValues(this.blend.getXValues() == null ? null : this.blend.getXValues().clone());
        }
        if (this.interpolationColors != null) {
            target.interpolationColors = new ColorGradient();
            target.interpolationColors.setColors(this.interpolationColors.getColors() == null ? null : this.interpolationColors.getColors().clone());
            target.interpolationColors.setPositions(this.interpolationColors.getPositions() == null ? null : this.interpolationColors.getPositions().clone());
        }
        return target;
    }
}
