/*
 * Computes the pixels of a gradient brush inside a path for AWT painting. The path is split into a
 * fan of triangles from the transformed start point, each carrying the colors of its two path
 * points, and one PixelMapper chosen from the brush's gradient spec, color variation and offset
 * gives the color within a triangle. getRaster maps each device pixel through a WrapModeBrush,
 * finds the triangle under it, asks the mapper for its color and writes RGBA samples into a raster
 * of the default RGB model.
 */
package com.belvovio.editor.internal.pd.internal.imaging.internal.paint;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GradientSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.MeshTriangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.Segment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mesh.TriangleBlendBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.AngularGradientRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.BlendGradientRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.LinearGradientRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.PixelMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.RadialGradientRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.ReflectMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.SimpleRadialGradientRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.SteppedGradientRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.ThreePointGradientRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.TriangleGradientRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tile.WrapModeBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class TiledPaintContext implements PaintContext {

    private LinearGradientBrush2 pattern;
    private GraphicsPath2 shape;
    /**
     * Points and types of the fitted shape; the triangle fan and the per-point colors are both
     * built from these points.
     */
    private PathData path;
    /**
     * Brush start point in device space, shared as the apex of every triangle.
     */
    private PointF2 anchor;
    private boolean multiColor = false;
    private WrapModeBrush sampler;
    private PixelMapper mapper;
    private List<Segment> segments;
    /**
     * One color per path point, with the same indexes as the path points.
     */
    private Color2[] colors;

    /**
     * The order matters: multiColor and colors must be set before createSegments and
     * createPixelMapper, which read those fields.
     */
    TiledPaintContext(LinearGradientBrush2 pattern, GraphicsPath2 originalShape, Matrix2 transform, GraphicsPath2 fittedShape) {
        this.pattern = pattern;
        this.shape = fittedShape;
        this.path = this.shape.getPathData();
        this.anchor = GeometryUtils.transformPoint(pattern.getStartPoint(), transform);
        this.multiColor = hasVaryingColors(this.pattern);
        this.colors = expandColors(this.pattern, this.path);
        this.segments = createSegments(this.pattern, this.path, this.colors);
        // The sampler gets the original shape rather than the fitted one, together with the same
        // transform.
        this.sampler = new WrapModeBrush(pattern, originalShape, transform);
        this.mapper = createPixelMapper();
    }

    /**
     * Holds no resources that need releasing, so there is nothing to do here.
     */
    @Override
    public void dispose() {

    }

    @Override
    public ColorModel getColorModel() {
        return ColorModel.getRGBdefault();
    }

    @Override
    public Raster getRaster(int x, int y, int w, int h) {
        // A raster from the default RGB model has the bands red, green, blue and alpha in that
        // order, which matches the four samples stored per pixel.
        WritableRaster raster = getColorModel().createCompatibleWritableRaster(w, h);
        int[] pixels = new int[w * h * 4];

        PointF2 pt = new PointF2();
        for (int iy = 0; iy < h; iy++) {
            for (int ix = 0; ix < w; ix++) {
                pt.setX(x + ix);
                pt.setY(y + iy);
                Color2 c = getColor(pt);
                int r = c.getRed() & 255;
                int g = c.getGreen() & 255;
                int b = c.getBlue() & 255;
                int a = c.getAlpha() & 255;
                // Samples are interleaved per pixel, so pixel (ix, iy) starts at index (iy * w +
                // ix) * 4; for w = 10, pixel (2, 1) starts at 48.
                int idx = (iy * w + ix) * 4;
                pixels[idx] = r;
                pixels[idx + 1] = g;
                pixels[idx + 2] = b;
                pixels[idx + 3] = a;
            }
        }

        raster.setPixels(0, 0, w, h, pixels);

        return raster;
    }

    /**
     * Pixels that fall in no triangle, or that the mapper gives no color for, come out fully
     * transparent.
     */
    private Color2 getColor(PointF2 location) {
        PointF2 pt = sampler.mapPoint(location);
        Segment segment = findSegment(pt.getX(), pt.getY());
        if (segment == null) {
            return Color2.fromArgb(0);
        }
        Color2 color = mapper.colorAt(pt.getX(), pt.getY(), segment);
        return (color != null) ? color : Color2.fromArgb(0);
    }

    /**
     * True as soon as any two neighboring colors differ; an empty array or a single color gives
     * false.
     */
    private boolean hasVaryingColors(LinearGradientBrush2 pattern) {
        Color2[] colors = pattern.getColors();
        int numberOfColors = colors.length;
        for (int i = 0; i < numberOfColors - 1; i++) {
            if (!colors[i].equals(colors[i + 1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Colors past the end of the brush list repeat the last brush color; for example, 3 colors and
     * 5 points give c0, c1, c2, c2, c2. The brush needs at least one color whenever the path has
     * points.
     */
    private Color2[] expandColors(LinearGradientBrush2 pattern, PathData path) {
        Color2[] colors = new Color2[path.getPoints().length];
        Color2[] patternColors = pattern.getColors();
        int numberOfColors = patternColors.length;
        for (int i = 0; i < colors.length; i++) {
            if (i < numberOfColors) {
                colors[i] = patternColors[i];
            } else {
                colors[i] = colors[numberOfColors - 1];
            }
        }
        return colors;
    }

    /**
     * Builds one triangle per path point from the anchor to that point and the next, wrapping the
     * last point back to the first; 4 points give edges 0-1, 1-2, 2-3 and 3-0.
     */
    private List<Segment> createSegments(LinearGradientBrush2 pattern, PathData path, Color2[] colors) {
        PointF2[] points = path.getPoints();
        List<Segment> segments = new ArrayList();
        for (int i = 0; i < points.length; i++) {
            int v1 = (i < points.length - 1) ? i + 1 : 0;
            PointF2 p1 = points[i];
            PointF2 p2 = points[v1];
            // A plain MeshTriangle is used when colors vary or the offset is zero; only a
            // single-color brush with a nonzero offset gets a TriangleBlendBrush that also takes
            // the offset.
            if (multiColor || !this.hasShear()) {
                segments.add(new MeshTriangle(this.anchor, p1, p2, colors[i], colors[v1]));
            } else {
                segments.add(new TriangleBlendBrush(this.anchor, p1, p2, colors[i], colors[v1], pattern.getOffset()));
            }
        }

        return segments;
    }

    /**
     * Picks a mapper in two steps: first the gradient spec decides between no spec, a single cut
     * at position 1 with factor 0, and any other spec; then, within that group, varying colors
     * come first, then a nonzero offset, then the default.
     */
    private PixelMapper createPixelMapper() {
        GradientSpec spec = this.pattern.getGradientSpec();
        if (spec == null) {
            if (multiColor) {
                return new ReflectMapper(this.pattern);
            }
            if (hasShear()) {
                return new LinearGradientRenderer(this.pattern);
            }
            return new RadialGradientRenderer(this.pattern);
        }

        float[] positions = spec.getPositions();
        float[] values = spec.getFactors();
        boolean singleStraightCut =
                positions.length == 1 && positions[0] == 1.0f &&
                values.length == 1 && values[0] == 0f;
        // The single straight cut uses its own three mappers; only the simple radial one here also
        // receives the expanded per-point colors.
        if (singleStraightCut) {
            if (multiColor) {
                return new ThreePointGradientRenderer(this.pattern);
            }
            if (hasShear()) {
                return new BlendGradientRenderer(this.pattern);
            }
            return new SimpleRadialGradientRenderer(this.pattern, this.colors);
        }

        if (multiColor) {
            return new TriangleGradientRenderer(this.pattern);
        }
        if (hasShear()) {
            return new AngularGradientRenderer(this.pattern);
        }
        return new SteppedGradientRenderer(this.pattern);
    }

    /**
     * Tests only whether the brush offset is nonzero on either axis.
     */
    private boolean hasShear() {
        return this.pattern.getOffset().getX() != 0.0f || this.pattern.getOffset().getY() != 0.0f;
    }

    /**
     * Searches from the last triangle back to the first, so a later triangle wins where triangles
     * overlap; border hits are checked only after no triangle strictly contains the point.
     */
    private Segment findSegment(double x, double y) {
        for (ListIterator<Segment> it = this.segments.listIterator(segments.size()); it.hasPrevious(); ) {
            Segment segment = it.previous();
            if (segment.contains(x, y)) {
                return segment;
            }
        }
        for (ListIterator<Segment> it = this.segments.listIterator(segments.size()); it.hasPrevious(); ) {
            Segment segment = it.previous();
            if (segment.isBorder(x, y)) {
                return segment;
            }
        }
        return null;
    }
}
