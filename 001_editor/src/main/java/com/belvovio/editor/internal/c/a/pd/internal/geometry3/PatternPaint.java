/*
 * Holds the state of a path gradient brush and turns it into a java.awt.Paint. The constructors
 * validate the path and set the center to the mean of its flattened vertices. createPaint flattens
 * the path into closed polygons whose edges carry the surround colours, and snapshots those edges,
 * the center, the focus, the blend and the wrap data into a PathGradientPaint. That paint's
 * context maps each device pixel back to brush space and colours it by where the ray from the
 * center through it meets the outline. Changes to the brush after createPaint do not reach a paint
 * already built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.componentmodel.InvalidEnumArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.ArrayList;
import java.util.List;

/**
 * Path gradient brush (the GDI+ PathGradientBrush, pen brush type 3): the colour runs from the
 * surround colours on the path outline to the center colour at the center point, or through the
 * interpolation colours when they are set (position 0 on the outline, 1 at the center). The focus
 * scales shrink a copy of the outline about the center that is filled with the center colour.
 * Outside the path nothing is painted in clamp mode (4); the tile modes 0..3 repeat the path's
 * bounding rectangle, flipping it in x (1, 3) and y (2, 3). createPaint turns this state into a
 * java.awt.Paint.
 */
public final class PatternPaint extends com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint {
    /**
     * The outline the gradient fills; the constructors store a copy of the caller's path or a new
     * polygon, so outside edits do not change it.
     */
    private GeometryPath path;
    private PointF2 centerPoint = new PointF2();
    private Color2 centerColor = new Color2();
    private Color2[] surroundColors;
    /**
     * Colours in getSegments, positions in getValues; createPaint reads them only when
     * interpolationColorsSet is true.
     */
    private PathBuffer interpolationColors = new PathBuffer(0);
    private boolean interpolationColorsSet = false;
    /**
     * Zero in both axes turns the focus step in colorAt off entirely.
     */
    private PointF2 focusScales = new PointF2(0.0F, 0.0F);
    /**
     * Wrap mode code, 0..4 as in WrapMode; a path gradient starts clamped.
     */
    private int wrapMode = WrapMode.CLAMP;

    /**
     * Builds the brush over a copy of the path. The center starts at the mean of the path points,
     * the center colour transparent (the surround colour is transparent for both constructors).
     */
    public PatternPaint(GeometryPath path) {
        // This check comes before deepClone is called on the argument.
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        this.init(path.deepClone(), Color2.getTransparent());
    }

    /**
     * Builds the brush over the polygon of the points; the center colour starts black.
     */
    public PatternPaint(PointF2[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }
        // One point cannot enclose an area, so fewer than two are refused before any polygon is
        // built.
        if (points.length < 2) {
            throw new OutOfMemoryException2("Gradient points count must be 2 or more");
        }
        GeometryPath polygon = new GeometryPath();
        polygon.addLines(points);
        this.init(polygon, Color2.getBlack());
    }

    private void init(GeometryPath fillPath, Color2 center) {
        RectangleF2 bounds = fillPath.getBounds();
        // A path with points but both extents zero, for example all points equal, is refused. A
        // straight line with width but no height passes.
        if (fillPath.getPointCount() == 0 || bounds.getWidth() == 0.0F && bounds.getHeight() == 0.0F) {
            throw new OutOfMemoryException2("Argument path cannot be empty");
        }
        this.path = fillPath;
        center.copyTo(this.centerColor);
        // One transparent colour; through the clamping in surroundColor it stands for every point.
        this.surroundColors = new Color2[]{Color2.getTransparent()};
        // Bezier curves count as their sixteen sample points here, so a curve pulls the mean
        // toward its own shape. For example, the square (0,0), (10,0), (10,10), (0,10) gives a
        // center of (5, 5).
        float[] xy = flatten(fillPath, null, null);
        float sx = 0.0F;
        float sy = 0.0F;
        int count = xy.length / 2;
        for (int i = 0; i < count; i++) {
            sx += xy[2 * i];
            sy += xy[2 * i + 1];
        }
        this.centerPoint = new PointF2(sx / count, sy / count);
    }

    /**
     * The bounding rectangle of the path.
     */
    public Rectangle2 getRectangle() {
        RectangleF2 bounds = this.path.getBounds();
        // These are the bounds of the untransformed path, the same rectangle createPaint uses as
        // the wrap tile.
        return new Rectangle2(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    public PointF2 getCenterPoint() {
        return this.centerPoint.copy();
    }

    public void setCenterPoint(PointF2 value) {
        this.centerPoint = value.copy();
    }

    public Color2 getCenterColor() {
        return this.centerColor.copy();
    }

    public void setCenterColor(Color2 value) {
        value.copyTo(this.centerColor);
    }

    public Color2[] getSurroundColors() {
        Color2[] colors = new Color2[this.surroundColors.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = this.surroundColors[i].copy();
        }
        return colors;
    }

    /**
     * One colour per path point at most; the last colour stands for the points after it.
     */
    public void setSurroundColors(Color2[] value) {
        if (value == null) {
            throw new ArgumentNullException("colors");
        }
        // Up to one colour per path point; extra colours would have no point to sit on.
        if (value.length == 0 || value.length > this.path.getPointCount()) {
            throw new ArgumentException2("Parameter is not valid");
        }
        Color2[] colors = new Color2[value.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = value[i].copy();
        }
        this.surroundColors = colors;
    }

    public PathBuffer getInterpolationColors() {
        if (!this.interpolationColorsSet) {
            throw new ArgumentException2("Property must be set to a valid ColorBlend object to use interpolation colors.");
        }
        // Returns the stored buffer itself, so edits to it are seen by the next createPaint.
        return this.interpolationColors;
    }

    /**
     * Positions run from 0 on the outline to 1 at the center, in ascending order.
     */
    public void setInterpolationColors(PathBuffer value) {
        if (value == null) {
            throw new ArgumentNullException("ColorBlend");
        }
        // Colours and positions must pair one to one. The order of the positions is not checked
        // here.
        if (value.getSegments() == null || value.getSegments().length == 0 || value.getValues() == null
                || value.getValues().length != value.getSegments().length) {
            throw new ArgumentException2("ColorBlend");
        }
        this.interpolationColors = value;
        this.interpolationColorsSet = true;
    }

    public PointF2 getFocusScales() {
        return this.focusScales.copy();
    }

    public void setFocusScales(PointF2 value) {
        this.focusScales = value.copy();
    }

    public int getWrapMode() {
        return this.wrapMode;
    }

    public void setWrapMode(int value) {
        // Accepts the contiguous range from TILE to CLAMP.
        if (value < WrapMode.TILE || value > WrapMode.CLAMP) {
            throw new InvalidEnumArgumentException2("value");
        }
        this.wrapMode = value;
    }

    @Override
    public Object deepClone() {
        // The path, points, colours and focus are then copied again so that the clone shares none
        // of them. The blend arrays are cloned shallowly, so the Color2 elements inside them are
        // shared.
        PatternPaint result = (PatternPaint) super.copyPaint();
        result.path = this.path.deepClone();
        result.centerPoint = this.centerPoint.copy();
        result.centerColor = this.centerColor.copy();
        result.surroundColors = this.getSurroundColors();
        result.focusScales = this.focusScales.copy();
        result.interpolationColors = new PathBuffer();
        if (this.interpolationColors.getSegments() != null) {
            result.interpolationColors.setSegments(this.interpolationColors.getSegments().clone());
        }
        if (this.interpolationColors.getValues() != null) {
            result.interpolationColors.setValues(this.interpolationColors.getValues().clone());
        }
        return result;
    }

    @Override
    protected Paint createPaint() {
        List<float[]> edges = new ArrayList<float[]>();
        float[] xy = flatten(this.path, edges, this.surroundColors);
        // Fill mode 0 maps to even-odd winding and any other value to nonzero, which decides how
        // overlapping figures count as inside in colorAt.
        Path2D.Float outline = new Path2D.Float(this.path.getFillMode() == 0 ? Path2D.WIND_EVEN_ODD : Path2D.WIND_NON_ZERO);
        for (float[] edge : edges) {
            // The figure-start flag opens a new subpath at the edge's first point. Every edge then
            // adds its end point, and the figure-end flag closes the subpath.
            if (edge[6] != 0.0F) {
                outline.moveTo(edge[0], edge[1]);
            }
            outline.lineTo(edge[2], edge[3]);
            if (edge[7] != 0.0F) {
                outline.closePath();
            }
        }
        float[] positions = null;
        int[] colors = null;
        if (this.interpolationColorsSet) {
            // Positions are cloned and colours converted to ARGB now, so the paint keeps this
            // blend even if the buffer changes later.
            positions = this.interpolationColors.getValues().clone();
            colors = new int[this.interpolationColors.getSegments().length];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = this.interpolationColors.getSegments()[i].toArgb();
            }
        }
        RectangleF2 bounds = this.path.getBounds();
        return new PathGradientPaint(edges.toArray(new float[0][]), outline,
                this.centerPoint.getX(), this.centerPoint.getY(), this.centerColor.toArgb(),
                this.focusScales.getX(), this.focusScales.getY(), positions, colors, this.wrapMode,
                new Rectangle2D.Float(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
    }

    /**
     * Flattens the path into closed polygons. Returns the vertices as x, y pairs; when edges is
     * given, adds one entry per polygon edge: x0, y0, x1, y1, argb0, argb1 (the surround colours at
     * both ends, as float bits), a figure-start flag and a figure-end flag. Bezier points get
     * colours between those of the segment's first and last point.
     */
    private static float[] flatten(GeometryPath fillPath, List<float[]> edges, Color2[] surround) {
        PointF2[] pts = fillPath.getPathPoints();
        byte[] types = fillPath.getPathTypes();
        List<float[]> vertices = new ArrayList<float[]>();
        List<float[]> figure = new ArrayList<float[]>();
        for (int i = 0; i < pts.length; i++) {
            int type = types[i] & PathPointType.PathTypeMask;
            if (type == PathPointType.Start) {
                // A new start point ends the figure before it, so each figure becomes its own
                // closed polygon.
                closeFigure(figure, vertices, edges, surround);
                // The third slot is the point index, used later to pick the surround colour.
                figure.add(new float[]{pts[i].getX(), pts[i].getY(), i});
            } else if (type == PathPointType.Bezier && i + 2 < pts.length) {
                // When a curve opens a figure, its first control point serves as the start point.
                float[] last = figure.isEmpty() ? new float[]{pts[i].getX(), pts[i].getY(), i} : figure.get(figure.size() - 1);
                if (figure.isEmpty()) {
                    figure.add(last);
                }
                int steps = 16;
                for (int s = 1; s <= steps; s++) {
                    float t = s / (float) steps;
                    float u = 1.0F - t;
                    // Cubic Bezier from the last figure point through the two control points to
                    // the end point, sampled at t = 1/16 up to 1. The t = 0 point is already in
                    // the figure.
                    float x = u * u * u * last[0] + 3 * u * u * t * pts[i].getX() + 3 * u * t * t * pts[i + 1].getX() + t * t * t * pts[i + 2].getX();
                    float y = u * u * u * last[1] + 3 * u * u * t * pts[i].getY() + 3 * u * t * t * pts[i + 1].getY() + t * t * t * pts[i + 2].getY();
                    // The index is interpolated along the curve. With the start at index 0 and the
                    // end at index 3, the sample at t = 0.5 gets 1.5, so it takes the colour
                    // halfway between surround[1] and surround[2].
                    figure.add(new float[]{x, y, last[2] + t * (i + 2 - last[2])});
                }
                // The close flag of the curve's first point moves to its end point, because i then
                // advances past the curve and the flag is read at the new i.
                types[i + 2] |= (byte) (types[i] & PathPointType.CloseSubpath);
                i += 2;
            } else {
                figure.add(new float[]{pts[i].getX(), pts[i].getY(), i});
            }
            // A curve without two more points after it falls into the branch above and is taken as
            // a plain line point.
            if ((types[i] & PathPointType.CloseSubpath) != 0) {
                closeFigure(figure, vertices, edges, surround);
            }
        }
        // Closes the figure still open when the points run out, so an unclosed last figure still
        // yields edges.
        closeFigure(figure, vertices, edges, surround);
        float[] result = new float[vertices.size() * 2];
        for (int i = 0; i < vertices.size(); i++) {
            result[2 * i] = vertices.get(i)[0];
            result[2 * i + 1] = vertices.get(i)[1];
        }
        return result;
    }

    private static void closeFigure(List<float[]> figure, List<float[]> vertices, List<float[]> edges, Color2[] surround) {
        int n = figure.size();
        if (n > 0) {
            vertices.addAll(figure);
        }
        // The (k + 1) % n wrap adds the edge from the last point back to the first, so every
        // figure is closed even without a close flag. A single-point figure adds a vertex but no
        // edge.
        if (edges != null && n > 1) {
            for (int k = 0; k < n; k++) {
                float[] a = figure.get(k);
                float[] b = figure.get((k + 1) % n);
                // Colours are stored as raw float bits so that each edge fits in one float array;
                // colorAt reads them back with Float.floatToRawIntBits.
                edges.add(new float[]{a[0], a[1], b[0], b[1],
                        Float.intBitsToFloat(surroundColor(surround, a[2])), Float.intBitsToFloat(surroundColor(surround, b[2])),
                        k == 0 ? 1.0F : 0.0F, k == n - 1 ? 1.0F : 0.0F});
            }
        }
        figure.clear();
    }

    /**
     * The surround colour at a (possibly fractional) point index.
     */
    private static int surroundColor(Color2[] surround, float index) {
        // Indices past the last colour clamp to it, while the fraction comes from the unclamped
        // index. With 4 colours, 2.25 blends surround[2] and surround[3] at 0.25; with 3 colours,
        // 5.5 gives surround[2] alone.
        int i0 = Math.min((int) Math.floor(index), surround.length - 1);
        int i1 = Math.min(i0 + 1, surround.length - 1);
        return lerp(surround[i0].toArgb(), surround[i1].toArgb(), index - (float) Math.floor(index));
    }

    private static int lerp(int argb0, int argb1, float t) {
        if (t <= 0.0F) {
            return argb0;
        }
        if (t >= 1.0F) {
            return argb1;
        }
        int result = 0;
        // All four channels are blended separately, alpha included, and rounded. For example,
        // 0xFF000000 to 0xFFFFFFFF at t = 0.5 gives each colour channel round(127.5) = 128, that
        // is 0xFF808080.
        for (int shift = 0; shift < 32; shift += 8) {
            int c0 = argb0 >>> shift & 0xFF;
            int c1 = argb1 >>> shift & 0xFF;
            result |= Math.round(c0 + (c1 - c0) * t) << shift;
        }
        return result;
    }

    /**
     * The paint built by createPaint: a snapshot of the brush state in plain arrays.
     */
    private static final class PathGradientPaint implements Paint {
        private final float[][] edges;
        private final Path2D.Float outline;
        private final float cx;
        private final float cy;
        private final int centerArgb;
        private final float focusX;
        private final float focusY;
        private final float[] positions;
        private final int[] colors;
        private final int wrapMode;
        private final Rectangle2D.Float tile;

        PathGradientPaint(float[][] edges, Path2D.Float outline, float cx, float cy, int centerArgb, float focusX, float focusY,
                          float[] positions, int[] colors, int wrapMode, Rectangle2D.Float tile) {
            this.edges = edges;
            this.outline = outline;
            this.cx = cx;
            this.cy = cy;
            this.centerArgb = centerArgb;
            this.focusX = focusX;
            this.focusY = focusY;
            this.positions = positions;
            this.colors = colors;
            this.wrapMode = wrapMode;
            this.tile = tile;
        }

        @Override
        public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
            AffineTransform inverse;
            try {
                inverse = xform.createInverse();
            } catch (NoninvertibleTransformException e) {
                // A transform that cannot be inverted falls back to identity, so pixels are then
                // read as brush coordinates.
                inverse = new AffineTransform();
            }
            final AffineTransform toBrush = inverse;
            return new PaintContext() {
                private final ColorModel model = ColorModel.getRGBdefault();

                @Override
                public void dispose() {
                }

                @Override
                public ColorModel getColorModel() {
                    return this.model;
                }

                @Override
                public Raster getRaster(int x, int y, int w, int h) {
                    WritableRaster raster = this.model.createCompatibleWritableRaster(w, h);
                    int[] row = new int[w];
                    Point2D.Float p = new Point2D.Float();
                    for (int j = 0; j < h; j++) {
                        for (int i = 0; i < w; i++) {
                            // Each pixel is sampled at its centre, hence the half-pixel offset.
                            p.setLocation(x + i + 0.5F, y + j + 0.5F);
                            toBrush.transform(p, p);
                            row[i] = colorAt(p.x, p.y);
                        }
                        // The default RGB model packs one ARGB int per pixel, so a row of colorAt
                        // results is written directly.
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

        /**
         * The colour at a point in brush space; 0 (transparent) outside the path.
         */
        int colorAt(float px, float py) {
            if (this.wrapMode != WrapMode.CLAMP && this.tile.width > 0 && this.tile.height > 0) {
                // Wrapping happens before the containment test, so each tile repeats the part of
                // the path inside the bounds rectangle.
                px = wrap(px, this.tile.x, this.tile.width, this.wrapMode == WrapMode.TILE_FLIP_X || this.wrapMode == WrapMode.TILE_FLIP_XY);
                py = wrap(py, this.tile.y, this.tile.height, this.wrapMode == WrapMode.TILE_FLIP_Y || this.wrapMode == WrapMode.TILE_FLIP_XY);
            }
            if (!this.outline.contains(px, py)) {
                return 0;
            }
            float dx = px - this.cx;
            float dy = py - this.cy;
            // Where the ray from the center through the point leaves the outline: p = c + d, the
            // outline at c + s * d, so the point lies at 1 / s of the way out.
            float nearest = Float.MAX_VALUE;
            float farthest = -1.0F;
            int nearestArgb = 0;
            int farthestArgb = 0;
            // At the center itself no ray exists. nearest and farthest keep their start values, s
            // becomes -1 and t becomes 0, so the center colour is used.
            if (dx != 0.0F || dy != 0.0F) {
                for (float[] e : this.edges) {
                    float ex = e[2] - e[0];
                    float ey = e[3] - e[1];
                    // Solves c + s*d = e0 + u*e with 2D cross products. den is the cross of d and
                    // e; zero means the ray runs parallel to the edge and never crosses it.
                    float den = dx * ey - dy * ex;
                    if (den == 0.0F) {
                        continue;
                    }
                    float ax = e[0] - this.cx;
                    float ay = e[1] - this.cy;
                    float s = (ax * ey - ay * ex) / den;
                    float u = (ax * dy - ay * dx) / den;
                    // u outside 0..1 misses the edge segment, and s of zero or less lies on the
                    // far side of the center.
                    if (u < 0.0F || u > 1.0F || s <= 0.0F) {
                        continue;
                    }
                    int argb = lerp(Float.floatToRawIntBits(e[4]), Float.floatToRawIntBits(e[5]), u);
                    // The nearest hit at or beyond the point, with s of 1 or more, is the outline
                    // the point lies inside. The small tolerance keeps points right on the outline
                    // from missing it through rounding.
                    if (s >= 0.999999F && s < nearest) {
                        nearest = s;
                        nearestArgb = argb;
                    }
                    // The farthest hit is kept as a fallback for the case where no hit reaches the
                    // point.
                    if (s > farthest) {
                        farthest = s;
                        farthestArgb = argb;
                    }
                }
            }
            // For example, with the center at (5, 5), the point at (7.5, 5) and an edge at x = 10:
            // d = (2.5, 0), so s = 2 and t = 0.5, halfway from the center colour to the outline
            // colour.
            float s = nearest != Float.MAX_VALUE ? nearest : farthest;
            int boundaryArgb = nearest != Float.MAX_VALUE ? nearestArgb : farthestArgb;
            // 0 at the center, 1 on the outline
            float t = s > 0.0F ? Math.min(1.0F, 1.0F / s) : 0.0F;
            // The focus scales shrink the outline about the center; inside that copy the center
            // colour stands.
            if (this.focusX != 0.0F || this.focusY != 0.0F) {
                double length = Math.hypot(dx, dy);
                // This is how far the scaled outline reaches along this direction. With equal
                // scales f it is simply f; with unequal scales it varies with the angle.
                float focus = length == 0.0D ? 0.0F : (float) (Math.hypot(this.focusX * dx, this.focusY * dy) / length);
                // t is rescaled so that the focus copy maps to 0 and the outline to 1. With focus
                // 0.5 and t = 0.75, t becomes (0.75 - 0.5) / 0.5 = 0.5. A focus of 1 or more gives
                // the center colour everywhere.
                t = focus >= 1.0F || t <= focus ? 0.0F : (t - focus) / (1.0F - focus);
            }
            if (this.positions != null) {
                // Blend positions count from the outline inward, so t is turned around before the
                // lookup.
                return lookup(1.0F - t);
            }
            return lerp(this.centerArgb, boundaryArgb, t);
        }

        /**
         * The interpolation colour at a position (0 outline, 1 center).
         */
        private int lookup(float position) {
            // Positions below the first take the first colour, and positions past the last take
            // the last colour after the loop.
            if (position <= this.positions[0]) {
                return this.colors[0];
            }
            for (int i = 1; i < this.positions.length; i++) {
                if (position <= this.positions[i]) {
                    float span = this.positions[i] - this.positions[i - 1];
                    // With positions {0, 0.5, 1} and colours A, B, C, position 0.25 blends A and B
                    // at 0.5. A zero span between equal positions takes the later colour.
                    return lerp(this.colors[i - 1], this.colors[i], span <= 0.0F ? 1.0F : (position - this.positions[i - 1]) / span);
                }
            }
            return this.colors[this.colors.length - 1];
        }

        private static float wrap(float value, float origin, float size, boolean flip) {
            float offset = value - origin;
            // Floor division keeps negative offsets in range. With origin 0 and size 10, 23 gives
            // index 2 and local 3, and -3 gives index -1 and local 7.
            float index = (float) Math.floor(offset / size);
            float local = offset - index * size;
            // Odd tiles are mirrored, so with flipping 13 maps to 10 - 3 = 7 and -3 maps back to
            // 3.
            if (flip && ((int) index & 1) != 0) {
                local = size - local;
            }
            return origin + local;
        }
    }
}
