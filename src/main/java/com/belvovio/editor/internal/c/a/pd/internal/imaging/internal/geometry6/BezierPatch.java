package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The linear gradient brush of the geometry5 graphics: two colors (or a color ramp, or a blend of
 * the two) along a line, repeated past its ends as the wrap mode says (0 tile, 1-3 flipped, 4 clamp).
 */
public final class BezierPatch extends Brush2 {
    private final RectangleF2 bounds;
    private final PointF2 start;
    private final PointF2 end;
    private final Color2 startColor;
    private final Color2 endColor;
    private int wrapMode;
    private GradientSpec blend;
    private ColorGradient colorRamp;

    /** A gradient from point1 (color1) to point2 (color2); the bounds span both points. */
    public BezierPatch(PointF2 point1, PointF2 point2, Color2 color1, Color2 color2) {
        this.start = new PointF2(point1.getX(), point1.getY());
        this.end = new PointF2(point2.getX(), point2.getY());
        this.bounds = new RectangleF2(Math.min(point1.getX(), point2.getX()), Math.min(point1.getY(), point2.getY()),
                Math.abs(point2.getX() - point1.getX()), Math.abs(point2.getY() - point1.getY()));
        this.startColor = color1.copy();
        this.endColor = color2.copy();
    }

    /**
     * A gradient over the rectangle at the given angle (degrees, clockwise from the x axis): color1
     * on the first corner the line meets, color2 on the last. With isAngleScalable the angle is
     * taken in the unit square and stretched with the rectangle, so 45 degrees runs corner to corner.
     */
    public BezierPatch(RectangleF2 rect, Color2 color1, Color2 color2, float angle, boolean isAngleScalable) {
        if (rect.getWidth() == 0 || rect.getHeight() == 0) {
            throw new ArgumentException("Rectangle '" + rect + "' cannot have a width or height equal to 0.");
        }
        this.bounds = rect.Clone();
        this.startColor = color1.copy();
        this.endColor = color2.copy();
        double radians = Math.toRadians(angle);
        double dx = Math.cos(radians);
        double dy = Math.sin(radians);
        if (isAngleScalable) {
            // f(x, y) = x cos / w + y sin / h grows fastest along (cos / w, sin / h)
            double sx = dx / rect.getWidth();
            double sy = dy / rect.getHeight();
            double length = Math.hypot(sx, sy);
            dx = sx / length;
            dy = sy / length;
        }
        double cx = rect.getX() + rect.getWidth() / 2.0;
        double cy = rect.getY() + rect.getHeight() / 2.0;
        // The ends are the projections of the farthest corners onto the line through the center.
        double half = Math.abs(dx) * rect.getWidth() / 2.0 + Math.abs(dy) * rect.getHeight() / 2.0;
        this.start = new PointF2((float) (cx - dx * half), (float) (cy - dy * half));
        this.end = new PointF2((float) (cx + dx * half), (float) (cy + dy * half));
    }

    /** The rectangle of the gradient. */
    public RectangleF2 getBounds() {
        checkNotDisposed();
        return this.bounds.Clone();
    }

    public int getWrapMode() {
        checkNotDisposed();
        return this.wrapMode;
    }

    public void setWrapMode(int value) {
        checkNotDisposed();
        if (value < 0 || value > 4) {
            throw new ArgumentException("Invalid wrap mode.");
        }
        this.wrapMode = value;
        markChanged(true);
    }

    /** The blend of the two colors along the line; replaces a color ramp. */
    public void setBlend(GradientSpec value) {
        checkNotDisposed();
        this.blend = value;
        this.colorRamp = null;
        markChanged(true);
    }

    /** The colors at positions along the line; replaces a blend. */
    public void setColorRamp(ColorGradient value) {
        checkNotDisposed();
        this.colorRamp = value;
        this.blend = null;
        markChanged(true);
    }

    @Override
    protected Paint getPaint() {
        checkNotDisposed();
        List<Float> positions = new ArrayList<Float>();
        List<Integer> argbs = new ArrayList<Integer>();
        if (this.colorRamp != null && this.colorRamp.getColors() != null && this.colorRamp.getPositions() != null) {
            Color2[] colors = this.colorRamp.getColors();
            float[] at = this.colorRamp.getPositions();
            for (int i = 0; i < Math.min(colors.length, at.length); i++) {
                addStop(positions, argbs, at[i], colors[i].getArgb());
            }
        } else if (this.blend != null && this.blend.getFactors() != null && this.blend.getPositions() != null) {
            float[] factors = this.blend.getFactors();
            float[] at = this.blend.getPositions();
            for (int i = 0; i < Math.min(factors.length, at.length); i++) {
                addStop(positions, argbs, at[i], mix(this.startColor.getArgb(), this.endColor.getArgb(), factors[i]));
            }
        }
        if (positions.isEmpty()) {
            addStop(positions, argbs, 0f, this.startColor.getArgb());
            addStop(positions, argbs, 1f, this.endColor.getArgb());
        }

        boolean degenerate = this.start.getX() == this.end.getX() && this.start.getY() == this.end.getY();
        if (degenerate || positions.size() == 1 && positions.get(0) == 1f) {
            return new Color(argbs.get(argbs.size() - 1), true);
        }
        if (positions.size() == 1) {
            addStop(positions, argbs, 1f, argbs.get(0));
        }

        float[] fractions = new float[positions.size()];
        Color[] colors = new Color[positions.size()];
        for (int i = 0; i < fractions.length; i++) {
            fractions[i] = positions.get(i);
            colors[i] = new Color(argbs.get(i), true);
        }
        MultipleGradientPaint.CycleMethod cycle = this.wrapMode == 4 ? MultipleGradientPaint.CycleMethod.NO_CYCLE
                : this.wrapMode == 0 ? MultipleGradientPaint.CycleMethod.REPEAT : MultipleGradientPaint.CycleMethod.REFLECT;
        return new LinearGradientPaint(new Point2D.Float(this.start.getX(), this.start.getY()),
                new Point2D.Float(this.end.getX(), this.end.getY()), fractions, colors, cycle);
    }

    /** LinearGradientPaint wants strictly increasing fractions in 0..1: a stop not past the last is dropped. */
    private static void addStop(List<Float> positions, List<Integer> argbs, float position, int argb) {
        float at = Math.max(0f, Math.min(1f, position));
        if (!positions.isEmpty() && at <= positions.get(positions.size() - 1)) {
            return;
        }
        positions.add(at);
        argbs.add(argb);
    }

    /** The ARGB of start mixed with factor parts of end, channel by channel. */
    private static int mix(int start, int end, float factor) {
        int result = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int a = (start >>> shift) & 0xFF;
            int b = (end >>> shift) & 0xFF;
            int c = Math.round(a + (b - a) * factor);
            result |= Math.max(0, Math.min(255, c)) << shift;
        }
        return result;
    }

    @Override
    public Object deepClone() {
        return cloneBrush();
    }
}
