/*
 * Turns a visited path tree into a PathFill and writes the tree's brush and stroke into a
 * PsdLayer's cached effects. setShape must come first: visitStroke builds the fill from that layer
 * with FillFactory, and the leave step writes into that layer's effects. visitGroup/leaveGroup
 * open and close Subpaths, and visitPolyline and visitBezier append BezierNodes to the open one.
 * leaveStroke maps the brush to a solid colour, a pattern overlay or a gradient effect, and copies
 * a solid stroke paint into the first effect. transformPaths and mergeFill reshape the collected
 * subpaths before commit hands the fill back to FillFactory.apply.
 */
package com.belvovio.editor.internal.c.a.i.internal.psd;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.paths.BezierNode;
import com.belvovio.editor.internal.c.a.i.internal.paths.FillFactory;
import com.belvovio.editor.internal.c.a.i.internal.paths.PathFill;
import com.belvovio.editor.internal.c.a.i.internal.paths.Subpath;
import com.belvovio.editor.internal.c.a.i.internal.colors.ColorProperty;
import com.belvovio.editor.internal.c.a.i.internal.colors.GradientEffect;
import com.belvovio.editor.internal.c.a.i.internal.colors.PatternFill;
import com.belvovio.editor.internal.effects.EffectWrapper;
import com.belvovio.editor.internal.effects.PatternOverlayEffect;
import com.belvovio.editor.internal.psd.effects.ColorStop;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.BaseColorStop;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.CustomLineCapValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.properties.FillHolder;
import com.belvovio.editor.internal.c.a.i.internal.colormaps.CdrIndexMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.bmp.BmpCodec;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Iterator;

/**
 * Converts cache fills into target fill
 */
public class FillConverter extends ShapeVisitor {
    /// Final fill to be written.
    private PathFill fill;
    /// This is the current path accumulated between enter and leave.
    private Subpath currentPath;

    public final PathFill getFill() {
        return this.fill;
    }

    protected final void setFill(PathFill value) {
        this.fill = value;
    }

    /// Shape to be set.
    private PsdLayer shape;
    /**
     * Must be set before any visit, because visitStroke passes this layer to FillFactory.create
     * and every leaveStroke helper reads its layer cache.
     */
    public final void setShape(PsdLayer value) {
        this.shape = value;
    }

    @Override
    public void visitStroke(Path2 l) {
        // Each stroke starts a fresh fill, so subpaths collected under an earlier stroke are not
        // kept here unless they were merged or committed first.
        this.fill = FillFactory.create(this.shape);
    }

    @Override
    public void leaveStroke(Path2 l) {
        // Fill from the brush, if any.
        if (l.getBrush() != null) {
            // Brush type codes handled: 0 solid colour, 2 texture pattern, 3 gradient built from a
            // CustomLineCapValue, 4 path gradient; type 1 and any other code fall to clearFill.
            switch (l.getBrush().getType()) {
                case 0: {
                    SolidBrush2 solidBrush = TypeHelper.as(l.getBrush(), SolidBrush2.class);
                    // Only the ARGB value is copied into the fill; the brush object itself is not
                    // kept.
                    this.fill.setColor(Color.fromArgb(solidBrush.getColor().getArgb()));
                    break;
                }
                case 2:
                    this.setImageFill((TextureBrush2) l.getBrush());
                    break;
                case 3:
                    this.visitCanvas(TypeHelper.as(l.getBrush(), CustomLineCapValue.class));
                    break;
                case 4:
                    this.visitList(TypeHelper.as(l.getBrush(), PathGradientBrush2.class));
                    break;
                default:
                    this.clearFill();
                    break;
            }
        } else {
            // A missing brush is treated like an unsupported one, so the fill ends up transparent
            // rather than keeping the colour FillFactory.create gave it.
            this.clearFill();
        }

        // Apply the stroke color and width to the first effect.
        if (l.getTransform2() != null) {
            // Effect index 0 of the layer cache must exist; it receives the stroke paint. The
            // effect's colour slot is read as a ColorProperty and updated only when the stroke
            // paint is a SolidBrush2.
            EffectWrapper effect = this.shape.getLayerCache().getEffect(0);
            effect.setOpacity((short) 1);
            ColorProperty color = (ColorProperty) effect.getColor();

            SolidBrush2 solidBrush = TypeHelper.as(l.getTransform2().getPaint(), SolidBrush2.class);
            if (solidBrush != null) {
                color.setColor(Color.fromArgb(solidBrush.getColor().getArgb()));
                // The stroke width is floored before conversion, e.g. a width of 2.7 becomes 2.
                effect.setColor(TypeHelper.fromDouble(MathUtils.floor((double) l.getTransform2().getWidth())));
                color.applyColor();
            }
        }
    }

    /**
     * Applies fill to the target.
     */
    public final void commit() {
        // The final argument to FillFactory.apply is always true from this method; fill must
        // already exist, so a stroke must have been visited.
        FillFactory.apply(this.shape, this.fill, true);
    }

    private void visitCanvas(CustomLineCapValue customLineCap) {
        GradientEffect gradient = this.shape.getLayerCache().getEffects().getGradient();
        // The width of the existing stop at index 1 is read before the stop array is replaced. The
        // replacement drops the old stops, so reading afterwards would hit the new array. The
        // current gradient therefore needs at least two stops.
        int gradientWidth = gradient.getColorStops()[1].getWidth();
        gradient.setColorStops(new BaseColorStop[customLineCap.getStops().length]);
        for (int itr = 0; itr < customLineCap.getStops().length; itr++) {
            gradient.getColorStops()[itr] = new ColorStop();
            gradient.getColorStops()[itr].setColor(Color.fromArgb(customLineCap.getStops()[itr].getColor().getArgb()));
            // Stop positions scale the old stop width, e.g. gradientWidth 4096 and position 0.25
            // give a width of 1024.
            gradient.getColorStops()[itr].setWidth(TypeHelper.fromDouble(gradientWidth * customLineCap.getStops()[itr].getPosition()));
            gradient.getColorStops()[itr].setOpacity(50);
        }
        // At least one source stop is required here, since index 0 of the new array is written
        // unconditionally; the first stop is made fully transparent while the rest keep 50.
        gradient.getColorStops()[0].setOpacity(0);
        gradient.setGradientType(0);
        // These writes go to the current opacity stop array, which is then swapped for the line
        // cap's own opacity stops.
        gradient.getOpacityStops()[0].setOpacity(100d);
        gradient.getOpacityStops()[1].setOpacity(100d);
        gradient.setDithered(true);
        gradient.setOpacityStops(customLineCap.getOpacityStops());
    }

    private void visitList(PathGradientBrush2 pgb) {
        GradientEffect gradient = this.shape.getLayerCache().getEffects().getGradient();
        gradient.setGradientType(1);
        // As in visitCanvas, the reference width comes from stop 1 of the gradient before its
        // stops are rebuilt below.
        int gradientWidth = gradient.getColorStops()[1].getWidth();

        if (pgb.getPath() != null) {
            // A separate converter on the same layer walks the gradient's boundary path. Only its
            // collected subpaths are read, so this converter's own fill and current path are
            // untouched.
            FillConverter converter = new FillConverter();
            converter.setShape(this.shape);
            pgb.getPath().accept(converter);
            // the gradient type depends on the point count of the first subpath
            if (converter.fill.getSubpaths() != null) {
                // The choice depends only on the first subpath's node count: more than four nodes
                // keeps type 1, four or fewer (for example a closed rectangle of four corners)
                // selects type 4.
                if (((Subpath) converter.fill.getSubpaths().get_Item(0)).getPoints().size() > 4) {
                    gradient.setGradientType(1);
                } else
                    gradient.setGradientType(4);
            }
        }
        // Stops are rebuilt exactly as in visitCanvas. The gradient's own opacity stops are kept,
        // only their first two entries being set to 100.
        gradient.setColorStops(new BaseColorStop[pgb.getStops().length]);
        for (int itr = 0; itr < pgb.getStops().length; itr++) {
            gradient.getColorStops()[itr] = new ColorStop();
            gradient.getColorStops()[itr].setColor(Color.fromArgb(pgb.getStops()[itr].getColor().getArgb()));
            gradient.getColorStops()[itr].setWidth(TypeHelper.fromDouble(gradientWidth * pgb.getStops()[itr].getPosition()));
            gradient.getColorStops()[itr].setOpacity(50);
        }
        gradient.getColorStops()[0].setOpacity(0);
        gradient.getOpacityStops()[0].setOpacity(100d);
        gradient.getOpacityStops()[1].setOpacity(100d);
        gradient.setDithered(true);

        // The gradient is offset to the brush's centre point, and a fixed 45 degree angle and
        // reversal are applied regardless of the brush.
        gradient.setOffsetX(pgb.getCenterPoint().getX());
        gradient.setOffsetY(pgb.getCenterPoint().getY());
        gradient.setAngle(45.0);
        gradient.setReversed(true);
    }

    private void clearFill() {
        // Relies on fill having been created by visitStroke. The layer's channel colour is cleared
        // only when the layer is a FillHolder whose resizeChannels result is a ColorProperty.
        this.fill.setColor(Color.getTransparent());

        FillHolder holder = TypeHelper.as(this.shape, FillHolder.class);
        if (holder != null) {
            ColorProperty color = TypeHelper.as(holder.resizeChannels(), ColorProperty.class);
            if (color != null)
                color.setColor(Color.getTransparent());
        }
    }

    private void setImageFill(TextureBrush2 textureBrush) {
        PatternOverlayEffect overlay = this.shape.getLayerCache().getPatternOverlay();
        final byte[] imageData = textureBrush.getImageData();

        // Texture bytes are decoded in memory. The two nested finally blocks dispose the image and
        // then the stream on every exit, including the early returns below.
        MemoryStream stream = new MemoryStream(imageData);
        try {
            // Image.load runs outside the inner try, so a load failure propagates and skips the
            // BMP fallback, with only the stream disposed.
            RasterImage image = (RasterImage) Image.load(stream);
            try {
                //colormap
                CdrIndexMap indexMap = new CdrIndexMap();
                Color2[] pl = textureBrush.getPatterns();
                if (pl != null) {
                    // Patterns are read as source/target ARGB pairs, so the array is expected to
                    // have an even length; an odd length would index past the end on the last
                    // pair.
                    for (int i = 0; i < pl.length; i += 2) {
                        indexMap.addMapping(pl[i].getArgb(), pl[i + 1].getArgb());
                    }
                }

                int[] unmappedPixels;
                Rectangle bounds = image.getBounds();
                try {
                    unmappedPixels = image.loadArgb32Pixels(bounds);
                    // Remapping needs at least one full pair, so a null or one-element pattern
                    // list leaves the decoded pixels as they are.
                    if (pl != null && pl.length > 1) {
                        // A one-element array serves as an out parameter: mapIndex returns whether
                        // a mapping exists and writes the mapped colour into mc[0].
                        int[] mc = new int[]{0};
                        for (int i = 0; i < unmappedPixels.length; i++)
                            if (indexMap.mapIndex(unmappedPixels[i], mc)) {
                                unmappedPixels[i] = mc[0];
                            }
                    }
                } catch (RuntimeException e) {
                    // Fall back to reading the data as BMP.
                    if (!BmpCodec.isBmp(imageData)) {
                        // Bytes that are neither loadable as ARGB pixels nor BMP leave the pattern
                        // overlay unchanged and also skip the FillHolder sync at the end.
                        return;
                    }

                    // width and height act as out parameters filled by readPixelsMapped, which
                    // applies the colour map while reading. An empty result again aborts without
                    // touching the overlay.
                    int[] width = new int[]{0};
                    int[] height = new int[]{0};
                    unmappedPixels = BmpCodec.readPixelsMapped(imageData, indexMap, width, height);
                    if (unmappedPixels.length == 0) {
                        return;
                    }

                    // Only the size comes from the BMP header; the bounds' x and y stay as the
                    // image reported them and become the pattern offset below.
                    bounds.setWidth(width[0]);
                    bounds.setHeight(height[0]);
                }

                PatternFill pattern = overlay.getPattern();
                // The decoded, possibly remapped ARGB pixels become the pattern's palette, sized
                // and offset by the image bounds.
                pattern.setLinked(true);
                pattern.setPalette(unmappedPixels);
                pattern.setWidth(bounds.getWidth());
                pattern.setHeight(bounds.getHeight());
                pattern.setOffsetX(bounds.getX());
                pattern.setOffsetY(bounds.getY());
            } finally {
                image.dispose();
            }
        } finally {
            stream.dispose();
        }

        // Position sync runs only after a pattern was actually written, because both early returns
        // leave before reaching this point.
        FillHolder holder = TypeHelper.as(this.shape, FillHolder.class);
        if (holder != null) {
            holder.syncPosition();
        }
    }

    @Override
    public void visitGroup(PathFigure l) {
        // A figure still open from a previous visitGroup without a matching leaveGroup is added
        // first, so its nodes are not lost when the new one replaces it.
        if (this.currentPath != null)
            this.fill.getSubpaths().addItem(this.currentPath);
        // Kind 0 is set for every figure started here.
        this.currentPath = new Subpath();
        this.currentPath.setKind(0);
        if (l.isClosed())
            this.currentPath.setClosed(true);
    }

    @Override
    public void leaveGroup(PathFigure l) {
        // A figure already flushed by a later visitGroup is null here and is not added twice.
        if (this.currentPath != null) {
            if (l.isClosed())
                this.currentPath.setClosed(true);
            this.fill.getSubpaths().addItem(this.currentPath);
            // Clearing the reference is what stops the next visitGroup from adding this subpath a
            // second time.
            this.currentPath = null;
        }
    }

    @Override
    public void visitPolyline(PolyLineSegment pl) {
        // Like visitBezier, this requires visitGroup to have opened a subpath first, since the
        // nodes go into currentPath.
        PointF2[] points = pl.getPoints().toArray(new PointF2[0]);

        if (points.length > 1) {
            boolean closed = true;
            PointF2 p0 = points[0];

            // The polyline counts as closed only when no later point equals the first, e.g.
            // (0,0),(10,0),(10,10) stays closed, while (0,0),(10,0),(0,0) does not.
            for (int itr = 1; itr < points.length; itr++) {
                if (PointF2.samePoint(p0, points[itr])) {
                    closed = false;
                    break;
                }
            }

            if (closed) // turn it into a spike with tip skew by half a point to the right
            {
                // For the closed example above, the last point (10,10) is replaced by (0.5,0). A
                // single-point polyline skips this block and is copied unchanged.
                points[points.length - 1] = new PointF2(p0.getX() + 0.5f, p0.getY());
            }

        }

        // Each point becomes a BezierNode built from that one point with the flag set to true.
        BezierNode[] nodes = new BezierNode[points.length];
        for (int itr = 0; itr < points.length; itr++) {
            nodes[itr] = new BezierNode(new PointF(points[itr].getX(), points[itr].getY()), true);
        }
        this.currentPath.getPoints().addRange(nodes);
    }

    @Override
    public void visitBezier(BezierSegment2 bs) {
        // If all four points coincide, only the end nodes are added.
        boolean compressed = false;
        // The four control points are compared pairwise after MathUtils.round(value, 2) on each
        // coordinate, so only near-identical points count as coinciding.
        if (MathUtils.round((double) bs.getPoints().first().getX(), 2) == MathUtils.round((double) bs.getPoints().second().getX(), 2) &&
                MathUtils.round((double) bs.getPoints().first().getY(), 2) == MathUtils.round((double) bs.getPoints().second().getY(), 2) &&
                MathUtils.round((double) bs.getPoints().second().getX(), 2) == MathUtils.round((double) bs.getPoints().third().getX(), 2) &&
                MathUtils.round((double) bs.getPoints().second().getY(), 2) == MathUtils.round((double) bs.getPoints().third().getY(), 2) &&
                MathUtils.round((double) bs.getPoints().third().getX(), 2) == MathUtils.round((double) bs.getPoints().fourth().getX(), 2) &&
                MathUtils.round((double) bs.getPoints().third().getY(), 2) == MathUtils.round((double) bs.getPoints().fourth().getY(), 2))
            compressed = true;

        // Each call adds a start and an end node, so two consecutive segments place their shared
        // joint in the subpath twice. In the full case the first node carries P0, P0, P1 and the
        // last P3, P2, P3, keeping each handle next to its own endpoint.
        if (compressed) {
            // first node
            this.currentPath.getPoints().addItem(new BezierNode(
                    new PointF(
                            bs.getPoints().first().getX(),
                            bs.getPoints().first().getY()),
                    true));

            // last node
            this.currentPath.getPoints().addItem(new BezierNode(
                    new PointF(
                            bs.getPoints().fourth().getX(),
                            bs.getPoints().fourth().getY()),
                    true));
        } else {
            // first node
            this.currentPath.getPoints().addItem(new BezierNode(
                    new PointF(
                            bs.getPoints().first().getX(),
                            bs.getPoints().first().getY()),
                    new PointF(
                            bs.getPoints().first().getX(),
                            bs.getPoints().first().getY()),
                    new PointF(
                            bs.getPoints().second().getX(),
                            bs.getPoints().second().getY()),
                    true));

            // last node
            this.currentPath.getPoints().addItem(new BezierNode(
                    new PointF(
                            bs.getPoints().fourth().getX(),
                            bs.getPoints().fourth().getY()),
                    new PointF(
                            bs.getPoints().third().getX(),
                            bs.getPoints().third().getY()),
                    new PointF(
                            bs.getPoints().fourth().getX(),
                            bs.getPoints().fourth().getY()),
                    true));
        }
    }

    /**
     * Transforms all points of all applied subpaths in obtained list of matrices.
     *
     * @param transform Transform matrix list.
     */
    public final void transformPaths(IGenericEnumerable<Matrix2> transform) {
        // Matrices are applied one after another to every node of every subpath, so the list order
        // decides the combined result; an empty list leaves the points unchanged.
        Iterator iterator = transform.iterator();
        while (iterator.hasNext()) {
            Matrix2 matrix = (Matrix2) iterator.next();
            Iterator subpaths = this.fill.getSubpaths().iterator();
            while (subpaths.hasNext()) {
                transformPath((Subpath) subpaths.next(), matrix);
            }
        }
    }

    /**
     * The point slots of each node are rewritten in sequence, and later steps read slots that
     * earlier steps already replaced, so the statement order here decides which transformed values
     * each slot receives.
     */
    private static void transformPath(Subpath path, Matrix2 matrix) {
        Iterator iterator = path.getPoints().iterator();
        try {
            while (iterator.hasNext()) {
                BezierNode node = (BezierNode) iterator.next();
                PointF2 temp1 = matrix.transform(new PointF2(node.point1().getX(), node.point1().getY()));
                node.point2(new PointF(temp1.getX(), temp1.getY()));
                matrix.transform(new PointF2(node.point2().getX(), node.point2().getY())).set(temp1);
                node.point3(new PointF(temp1.getX(), temp1.getY()));
                matrix.transform(new PointF2(node.point4().getX(), node.point4().getY())).set(temp1);
                node.point1(new PointF(temp1.getX(), temp1.getY()));
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable; this runs even if a
            // transform throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Merges the subpaths of the given fill into this fill.
     *
     * @param fill Fill to merge from.
     */
    public final void mergeFill(PathFill fill) {
        // A null source is ignored. Otherwise the given fill's subpaths are passed first and this
        // fill's subpaths second to FillFactory.merge.
        if (fill != null) {
            FillFactory.merge(fill.getSubpaths(), this.fill.getSubpaths());
        }
    }
}
