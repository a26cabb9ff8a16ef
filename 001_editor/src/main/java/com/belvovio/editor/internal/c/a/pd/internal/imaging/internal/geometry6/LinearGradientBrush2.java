package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorGradient;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.ArrayList;
import java.util.List;

/**
 * The path gradient brush of the geometry5 graphics (GDI+ brush type 3, as Pen2.getPenType and
 * ShapeRenderer2 treat it): the center color at the center point blends into the surround colors
 * on the boundary of a path or polygon. Along each boundary edge the color runs from the color of
 * its first point to that of its second (a shorter color list repeats its last color). The blend,
 * or the color ramp, maps the position between the boundary (0) and the center (1); the focus
 * scales shrink the boundary around the center into an inner shape painted in the center color.
 * Outside the boundary the wrap mode decides: clamp (4, the GDI+ default for this brush) paints
 * nothing, the others repeat the brush rectangle (0 as is, 1-3 flipped in x, y or both).
 */
public final class LinearGradientBrush2 extends Brush2 {
    private final float[] xs;
    private final float[] ys;
    private final Rectangle2D.Float bounds;
    private PointF2 centerPoint;
    private Color2 centerColor = Color2.fromArgb(0xFF000000);
    private Color2[] surroundColors = new Color2[] { Color2.fromArgb(0xFFFFFFFF) };
    private float focusX;
    private float focusY;
    private int wrapMode = 4;
    private GradientSpec blend;
    private ColorGradient colorRamp;

    /** A gradient over the figures of the path, flattened to their outline. */
    public LinearGradientBrush2(GraphicsPath2 path) {
        this(outlineOf(path));
    }

    /** A gradient over the polygon of the points; the center is their average. */
    public LinearGradientBrush2(PointF2[] points) {
        if (points == null || points.length < 2) {
            throw new ArgumentException("A path gradient needs at least two points.");
        }
        this.xs = new float[points.length];
        this.ys = new float[points.length];
        float sumX = 0;
        float sumY = 0;
        for (int i = 0; i < points.length; i++) {
            this.xs[i] = points[i].getX();
            this.ys[i] = points[i].getY();
            sumX += this.xs[i];
            sumY += this.ys[i];
        }
        this.bounds = boundsOf(this.xs, this.ys);
        this.centerPoint = new PointF2(sumX / points.length, sumY / points.length);
    }

    public void setCenterColor(Color2 value) {
        checkNotDisposed();
        this.centerColor = value.copy();
        markChanged(true);
    }

    public void setCenterPoint(PointF2 value) {
        checkNotDisposed();
        this.centerPoint = new PointF2(value.getX(), value.getY());
        markChanged(true);
    }

    /** The colors of the boundary points, in their order. */
    public void setSurroundColors(Color2[] value) {
        checkNotDisposed();
        if (value == null || value.length == 0 || value.length > this.xs.length) {
            throw new ArgumentException("Parameter is not valid.");
        }
        Color2[] copy = new Color2[value.length];
        for (int i = 0; i < value.length; i++) {
            copy[i] = value[i].copy();
        }
        this.surroundColors = copy;
        markChanged(true);
    }

    /** The focus scales: x and y fractions (0..1) of the boundary painted in the center color. */
    public void setFocus(PointF2 value) {
        checkNotDisposed();
        this.focusX = Math.max(0f, Math.min(1f, value.getX()));
        this.focusY = Math.max(0f, Math.min(1f, value.getY()));
        markChanged(true);
    }

    public void setWrapMode(int value) {
        checkNotDisposed();
        if (value < 0 || value > 4) {
            throw new ArgumentException("Invalid wrap mode.");
        }
        this.wrapMode = value;
        markChanged(true);
    }

    /** The blend of the boundary and center colors; replaces a color ramp. */
    public void setBlend(GradientSpec value) {
        checkNotDisposed();
        this.blend = value;
        this.colorRamp = null;
        markChanged(true);
    }

    /** The colors at positions from the boundary (0) to the center (1); replaces a blend. */
    public void setColorRamp(ColorGradient value) {
        checkNotDisposed();
        this.colorRamp = value;
        this.blend = null;
        markChanged(true);
    }

    @Override
    protected Paint getPaint() {
        checkNotDisposed();
        return new GradientPaint(this.snapshot());
    }

    @Override
    public Object deepClone() {
        return cloneBrush();
    }

    /** The state the paint reads, fixed when the paint is made so later changes do not reach it. */
    private Snapshot snapshot() {
        Snapshot s = new Snapshot();
        s.xs = this.xs.clone();
        s.ys = this.ys.clone();
        s.bounds = (Rectangle2D.Float) this.bounds.clone();
        s.cx = this.centerPoint.getX();
        s.cy = this.centerPoint.getY();
        s.center = this.centerColor.getArgb();
        s.surround = new int[this.xs.length];
        for (int i = 0; i < s.surround.length; i++) {
            s.surround[i] = this.surroundColors[Math.min(i, this.surroundColors.length - 1)].getArgb();
        }
        s.focusX = this.focusX;
        s.focusY = this.focusY;
        s.wrapMode = this.wrapMode;
        if (this.colorRamp != null && this.colorRamp.getColors() != null && this.colorRamp.getPositions() != null) {
            Color2[] colors = this.colorRamp.getColors();
            int n = Math.min(colors.length, this.colorRamp.getPositions().length);
            s.rampPositions = new float[n];
            s.rampColors = new int[n];
            for (int i = 0; i < n; i++) {
                s.rampPositions[i] = this.colorRamp.getPositions()[i];
                s.rampColors[i] = colors[i].getArgb();
            }
        } else if (this.blend != null && this.blend.getFactors() != null && this.blend.getPositions() != null) {
            int n = Math.min(this.blend.getFactors().length, this.blend.getPositions().length);
            s.blendPositions = new float[n];
            s.blendFactors = new float[n];
            System.arraycopy(this.blend.getPositions(), 0, s.blendPositions, 0, n);
            System.arraycopy(this.blend.getFactors(), 0, s.blendFactors, 0, n);
        }
        return s;
    }

    private static PointF2[] outlineOf(GraphicsPath2 path) {
        if (path == null) {
            throw new ArgumentException("Value cannot be null.");
        }
        List<PointF2> points = new ArrayList<PointF2>();
        float[] coords = new float[6];
        for (PathIterator it = GraphicsPath2.toShape(path).getPathIterator(null, 0.25); !it.isDone(); it.next()) {
            int type = it.currentSegment(coords);
            if (type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO) {
                points.add(new PointF2(coords[0], coords[1]));
            }
        }
        return points.toArray(new PointF2[0]);
    }

    private static Rectangle2D.Float boundsOf(float[] xs, float[] ys) {
        float minX = xs[0], minY = ys[0], maxX = xs[0], maxY = ys[0];
        for (int i = 1; i < xs.length; i++) {
            minX = Math.min(minX, xs[i]);
            minY = Math.min(minY, ys[i]);
            maxX = Math.max(maxX, xs[i]);
            maxY = Math.max(maxY, ys[i]);
        }
        return new Rectangle2D.Float(minX, minY, maxX - minX, maxY - minY);
    }

    private static final class Snapshot {
        float[] xs;
        float[] ys;
        Rectangle2D.Float bounds;
        float cx;
        float cy;
        int center;
        int[] surround;
        float focusX;
        float focusY;
        int wrapMode;
        float[] blendPositions;
        float[] blendFactors;
        float[] rampPositions;
        int[] rampColors;

        /** The ARGB at a user-space point, or 0 (transparent) where the brush paints nothing. */
        int colorAt(double px, double py) {
            if (this.wrapMode != 4 && this.bounds.width > 0 && this.bounds.height > 0) {
                px = wrap(px, this.bounds.x, this.bounds.width, this.wrapMode == 1 || this.wrapMode == 3);
                py = wrap(py, this.bounds.y, this.bounds.height, this.wrapMode == 2 || this.wrapMode == 3);
            }
            double dx = px - this.cx;
            double dy = py - this.cy;
            if (dx == 0 && dy == 0) {
                return at(1.0, this.center);
            }
            // The nearest boundary edge crossed by the ray from the center through the point.
            double best = Double.MAX_VALUE;
            int edgeColor = this.surround[0];
            int n = this.xs.length;
            for (int i = 0; i < n; i++) {
                int j = (i + 1) % n;
                double ex = this.xs[j] - this.xs[i];
                double ey = this.ys[j] - this.ys[i];
                double den = dx * ey - dy * ex;
                if (den == 0) {
                    continue;
                }
                double ax = this.xs[i] - this.cx;
                double ay = this.ys[i] - this.cy;
                double s = (ax * ey - ay * ex) / den; // center + s * d is on the edge line
                double u = (ax * dy - ay * dx) / den; // position along the edge
                if (s > 0 && u >= 0 && u <= 1 && s < best) {
                    best = s;
                    edgeColor = mix(this.surround[i], this.surround[j], (float) u);
                }
            }
            if (best == Double.MAX_VALUE) {
                return 0;
            }
            double r = 1.0 / best; // 0 at the center, 1 on the boundary
            if (r > 1.0) {
                return 0;
            }
            double len = Math.hypot(dx, dy);
            double focus = Math.hypot(dx * this.focusX, dy * this.focusY) / len;
            double position = focus >= 1.0 || r <= focus ? 1.0 : 1.0 - (r - focus) / (1.0 - focus);
            return at(position, edgeColor);
        }

        /** The color at a position between the boundary (0) and the center (1). */
        private int at(double position, int edgeColor) {
            float t = (float) position;
            if (this.rampColors != null && this.rampColors.length > 0) {
                return lookup(this.rampPositions, this.rampColors, t);
            }
            float amount = t;
            if (this.blendFactors != null && this.blendFactors.length > 0) {
                amount = interpolate(this.blendPositions, this.blendFactors, t);
            }
            return mix(edgeColor, this.center, amount);
        }

        private static double wrap(double v, double origin, double size, boolean flip) {
            double offset = (v - origin) / size;
            double tile = Math.floor(offset);
            double inside = offset - tile;
            if (flip && ((long) tile & 1L) != 0) {
                inside = 1.0 - inside;
            }
            return origin + inside * size;
        }

        private static float interpolate(float[] positions, float[] values, float t) {
            if (t <= positions[0]) {
                return values[0];
            }
            for (int i = 1; i < positions.length; i++) {
                if (t <= positions[i]) {
                    float span = positions[i] - positions[i - 1];
                    float k = span <= 0 ? 1f : (t - positions[i - 1]) / span;
                    return values[i - 1] + (values[i] - values[i - 1]) * k;
                }
            }
            return values[values.length - 1];
        }

        private static int lookup(float[] positions, int[] colors, float t) {
            if (t <= positions[0]) {
                return colors[0];
            }
            for (int i = 1; i < positions.length; i++) {
                if (t <= positions[i]) {
                    float span = positions[i] - positions[i - 1];
                    return mix(colors[i - 1], colors[i], span <= 0 ? 1f : (t - positions[i - 1]) / span);
                }
            }
            return colors[colors.length - 1];
        }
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

    /** Paints the snapshot pixel by pixel through the inverse of the user-to-device transform. */
    private static final class GradientPaint implements Paint {
        private final Snapshot state;

        GradientPaint(Snapshot state) {
            this.state = state;
        }

        @Override
        public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
                                          AffineTransform xform, RenderingHints hints) {
            AffineTransform inverse;
            try {
                inverse = xform.createInverse();
            } catch (NoninvertibleTransformException e) {
                inverse = new AffineTransform(0, 0, 0, 0, 0, 0);
            }
            final AffineTransform toUser = inverse;
            final ColorModel model = new DirectColorModel(32, 0x00FF0000, 0x0000FF00, 0x000000FF, 0xFF000000);
            return new PaintContext() {
                @Override
                public void dispose() {
                }

                @Override
                public ColorModel getColorModel() {
                    return model;
                }

                @Override
                public Raster getRaster(int x, int y, int w, int h) {
                    WritableRaster raster = model.createCompatibleWritableRaster(w, h);
                    int[] row = new int[w];
                    Point2D.Double p = new Point2D.Double();
                    for (int j = 0; j < h; j++) {
                        for (int i = 0; i < w; i++) {
                            p.setLocation(x + i + 0.5, y + j + 0.5);
                            toUser.transform(p, p);
                            row[i] = state.colorAt(p.x, p.y);
                        }
                        raster.setDataElements(0, j, w, 1, row);
                    }
                    return raster;
                }
            };
        }

        @Override
        public int getTransparency() {
            return Transparency.TRANSLUCENT;
        }
    }
}
