/*
 * Strokes shapes onto the renderer's Graphics2D with a Pen2, choosing among three strategies: a
 * plain Graphics2D.draw for thin solid pens, a per-pixel mask copy for thin texture or hatch pens,
 * and otherwise filling the areas StrokeOutliner2 builds around the path. stroke folds the device
 * transform and the Graphics2D transform into one AffineTransform, resets Graphics2D to identity
 * so every shape is mapped by hand, and aligns the brush's texture transform to match.
 * GraphicsState snapshots the Graphics2D, renderer and brush settings before any change and
 * restores them in a finally block, so every return path leaves them as found. The static renderTo
 * reuses the outliner to replace a GraphicsPath2 with its stroked outline instead of painting it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokeContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokeOutliner2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroking.StrokeAreas;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.util.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * Holds no per-call state beyond the renderer; each stroke call builds its own context and
 * outliner.
 */
public class PathRenderer {
    private final boolean pixelAligned = false;
    private final RasterGraphics renderer;
    /**
     * Half-pixel translation used by transformShape when needsAreaFill holds; it never changes, so
     * one instance serves every call.
     */
    private final AffineTransform pixelOffset = AffineTransform.getTranslateInstance(0.5, 0.5);

    public PathRenderer(RasterGraphics renderer) {
        this.renderer = renderer;
    }

    /**
     * Pen is checked before path, so when both are null the message names pen.
     */
    private void checkArguments(Pen2 pen, Shape path) {
        if (pen == null) {
            throw new ArgumentNullException("Value of 'pen' cannot be null");
        }
        if (path == null) {
            throw new ArgumentNullException("Value of 'path' cannot be null");
        }
    }

    /**
     * Strokes the outline of a graphics path with the pen.
     */
    public void drawPath(Pen2 pen, GraphicsPath2 path) {
        stroke(pen, GraphicsPath2.toShape(path));
    }

    /**
     * Throws ArgumentNullException before any state is touched; after that the pen's brush must be
     * non-null, because GraphicsState reads its transform.
     */
    public void stroke(Pen2 pen, Shape path) {
        checkArguments(pen, path);
        Graphics2D g = renderer.getGraphics3();

        Brush2 brush = pen.getBrush();

        // Taken before every change below, so restore in the finally block undoes them all,
        // including the brush transform rewritten further down.
        GraphicsState savedState = new GraphicsState(renderer, g, pen);
        try {
            renderer.applyResolutionScale();

            // A point is mapped by the device transform first and then by g's own transform, since
            // preConcatenate places g's transform on the outside.
            AffineTransform transform = renderer.getDeviceTransform();
            transform.preConcatenate(g.getTransform());

            // The combined transform already contains g's old transform, so leaving it on g would
            // apply it twice to every shape.
            g.setTransform(Matrix2.IDENTITY.getTransform());

            // Hatch brushes keep their transform; other brushes get theirs multiplied by the
            // combined transform so their pattern follows the same mapping as the geometry.
            if (!(brush instanceof HatchBrush2)) {
                Matrix2 textureTransform = brush.getTransform();
                textureTransform.multiply(Matrix2.wrap(transform), 1);
                brush.setTransform(textureTransform);
            }

            // Other brushes are set as the Paint themselves, which the language only allows
            // because Brush2 is a java.awt.Paint.
            if (brush instanceof SolidBrush2) {
                g.setPaint(brush.getPaint());
            } else {
                g.setPaint(brush);
            }

            // Decided once and used by both fast paths and by ctx.setFilled below.
            boolean isThin = isThinLine(pen, transform);

            // Both fast paths return early; the finally block still restores state.
            if (isSolidPaintStroke(pen, isThin)) {
                drawUntransformed(g, pen, transform, path);
                return;
            } else if (isImageStroke(pen, isThin)) {
                drawRasterized(pen, path);
                return;
            }

            // The pen receives the inverse scale at factor 1, e.g. 0.5 under a uniform 2x combined
            // transform.
            StrokePen strokePen = new StrokePen(pen, getInverseScale(transform, 1));
            StrokeContext ctx = new StrokeContext();
            ctx.setShape(path);
            ctx.setPen(strokePen);
            ctx.setTransform(transform);
            // Thin strokes reaching this point (compound pens, caps other than 0, an invalid pen
            // transform, or another brush type) are outlined and then handled by the line-drawing
            // branch of strokeSegments.
            ctx.setFilled(isThin);

            Pen2 style = strokePen.getStyle();
            // Complex means line join 2 or 3 together with dash style 5; only then are outline
            // segments counted.
            boolean isComplexShape = (style.getLineJoin() == 2 || style.getLineJoin() == 3)
                    && style.getDashStyle() == 5;

            StrokeOutliner2 outliner = new StrokeOutliner2(ctx);
            List<StrokeAreas> segments = outliner.getOutline().getSegments();

            // Counting covers all fill areas; the inner loop stops once the count reaches 150001,
            // so a huge outline is not walked in full, and later areas add nothing more.
            final int maxComplexShapeSegments = 150000;
            int complexShapeSegments = 0;
            if (isComplexShape) {
                for (StrokeAreas segment : segments) {
                    PathIterator i = segment.fillArea.getPathIterator(null);
                    while (!i.isDone() && complexShapeSegments <= maxComplexShapeSegments) {
                        i.next();
                        complexShapeSegments++;
                    }
                }
                // Over the cap the outline is discarded and the untransformed path is drawn with
                // the brush's plain Paint, as on the thin solid path.
                if (complexShapeSegments > maxComplexShapeSegments) {
                    g.setPaint(brush.getPaint());
                    drawUntransformed(g, pen, transform, path);
                    return;
                }
            }

            // Areas are painted in outline order, each through the same thin or thick decision.
            for (StrokeAreas segment : segments) {
                strokeSegments(segment, isThin);
            }
        } finally {
            savedState.restore(renderer, g, pen);
        }
    }

    /**
     * For thin strokes fillArea is traced with draw while outer and inner areas are filled;
     * neither is tested for emptiness first.
     */
    private void strokeSegments(StrokeAreas area, boolean drawStrokeOutline) {
        if (drawStrokeOutline) {
            //use line drawing for thin lines
            drawTransformedShape(area.fillArea);
            fillTransformedShape(area.outerArea);
            fillTransformedShape(area.innerArea);
        } else {
            // When both outer and inner areas are empty, only fillArea is filled and no Area union
            // has to be built.
            if (isEmpty(area.outerArea) && isEmpty(area.innerArea)) {
                fillTransformedShape(area.fillArea);
            }
            else if (!needsAreaFill()) {
                fillTransformedShape(area.fillArea);
                fillTransformedShape(area.outerArea);
                fillTransformedShape(area.innerArea);
            } else {
                fillTransformedShape(unionOf(area));
            }
        }
    }

    /**
     * Each field is wrapped in a new Area, so Area.add changes only the local result and leaves
     * the StrokeAreas shapes as they were.
     */
    private Area unionOf(StrokeAreas area) {
        Area a = new Area(area.fillArea);
        a.add(new Area(area.outerArea));
        a.add(new Area(area.innerArea));
        return a;
    }

    /**
     * Both helpers fetch the Graphics2D from the renderer on every call and use whatever stroke
     * and paint it currently holds.
     */
    private void drawTransformedShape(Shape shape) {
        Shape sh = transformShape(shape);

        renderer.getGraphics3().draw(sh);
    }

    private void fillTransformedShape(Shape shape) {
        Shape sh = transformShape(shape);

        renderer.getGraphics3().fill(sh);
    }

    /**
     * Requires smoothing mode 4 or 2 together with render mode 0, 1 or 3.
     */
    private boolean needsAreaFill() {
        return isSpecialRenderMode() && isSimpleFillMode();
    }

    // Shifts the shape by half a pixel when the area fill mode is active
    private Shape transformShape(Shape shape) {
        if (needsAreaFill()) {
            shape = pixelOffset.createTransformedShape(shape);
        }
        return shape;
    }

    /**
     * Smoothing mode 4 or 2; when it holds, isThinLine always answers false, so every stroke goes
     * through the outliner.
     */
    private boolean isSpecialRenderMode() {
        return renderer.getSmoothingMode() == 4
                || renderer.getSmoothingMode() == 2;
    }

    private boolean isSimpleFillMode() {
        return (renderer.getRenderMode() == 0)
                || (renderer.getRenderMode() == 3)
                || (renderer.getRenderMode() == 1);
    }

    /**
     * Example: a uniform 2x combined transform with an identity pen transform lowers the 1.5
     * threshold to 0.75, so width 0.5 is thin and width 1 is not; any dash style other than 0 is
     * never thin.
     */
    private boolean isThinLine(Pen2 pen, AffineTransform transform) {
        if (isSpecialRenderMode()) {
            return false;
        }

        final float maxThinLinePenSize = 1.5f;

        // The copy constructor keeps the pen's transform unchanged; reassigning the parameter only
        // affects this local.
        AffineTransform newTransform = new AffineTransform(pen.getTransform().getTransform());
        newTransform.concatenate(transform);
        transform = newTransform;

        float penSize = getInverseScale(transform, maxThinLinePenSize);
        // A NaN threshold counts as thin, whatever the pen width.
        boolean isThin = pen.getWidthValue() <= penSize || Float.isNaN(penSize);

        return isThin && pen.getDashStyle() == 0;
    }

    /**
     * Differs from isImageStroke only in the brush type it accepts; stroke tests this one first.
     */
    private boolean isSolidPaintStroke(Pen2 pen, boolean isThin) {
        if (!isThin) {
            return false;
        }

        return (pen.getBrush() instanceof SolidBrush2 && !pen.isCompound()
                && pen.getDashStyle() == 0
                && pen.getStartCap() == 0
                && pen.getEndCap() == 0
                && pen.getTransform().isValid());
    }

    /**
     * An identity transform skips createTransformedShape and the caller's shape object is drawn
     * directly.
     */
    private void drawUntransformed(Graphics2D g, Pen2 pen, AffineTransform transform, Shape shape) {
        Shape sh = shape;

        if (!transform.isIdentity()) {
            sh = transform.createTransformedShape(shape);
        }

        g.draw(sh);
    }

    private boolean isImageStroke(Pen2 pen, boolean isThin) {
        if (!isThin) {
            return false;
        }

        Brush2 brush = pen.getBrush();
        return (brush instanceof TextureBrush2 || brush instanceof HatchBrush2)
                && !pen.isCompound()
                && pen.getDashStyle() == 0
                && pen.getStartCap() == 0
                && pen.getEndCap() == 0
                && pen.getTransform().isValid();
    }

    /**
     * Draws the path with a transparent pen into a mask bitmap and fills a second bitmap with the
     * pen's brush, both sized to the target image; then copies every pixel whose mask alpha is
     * non-zero.
     */
    private void drawRasterized(Pen2 pen, Shape shape) {
        GraphicsPath2 path = GraphicsPath2.fromShape(shape);
        float leftEdge = (float) path.getBounds2D().getMinX();
        float topEdge = (float) path.getBounds2D().getMinY();
        int width = renderer.image.getWidth19();
        int height = renderer.image.getHeight11();

        Bitmap2 mask = new Bitmap2(width, height);
        // Each context is prepared by an ImageRenderer built from the renderer before anything is
        // drawn into it.
        GraphicsContext2 gc = GraphicsContext2.forPage(mask);
        new ImageRenderer(renderer, null, false).restore(gc);
        gc.drawPath(new Pen2(Color2.getTransparent()), path);

        Bitmap2 image = new Bitmap2(width, height);
        gc = GraphicsContext2.forPage(image);
        new ImageRenderer(renderer, null, false).restore(gc);
        // The region starts at the rounded top-left of the path bounds, e.g. a minimum of (10.4,
        // 3.6) gives first arguments 10 and 4.
        gc.fillRegion(pen.getBrush(), new Region2(new Rectangle2(
                Math.round(leftEdge), Math.round(topEdge),
                width + Math.round(leftEdge) + 1, height + Math.round(topEdge) + 1)));

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                if (mask.getPixel(i, j).getAlpha() == 0) {
                    continue;
                }

                // A Bitmap2 target gets a direct setPixel; any other target gets a 1x1 drawImage
                // of the same pixel.
                if (renderer.image instanceof Bitmap2) {
                    ((Bitmap2) renderer.image).setPixel(i, j, image.getPixel(i, j));
                } else {
                    renderer.drawImage(image,
                            new RectangleF2(i, j, 1, 1),
                            new RectangleF2(i, j, 1, 1),
                            gc.getPageUnit());
                }
            }
        }
    }

    /**
     * Returns scale divided by how much the transform stretches, and returns it unchanged when
     * either diagonal scale is exactly 1, e.g. scales (1, 3) give 1.5 back for 1.5.
     */
    private float getInverseScale(AffineTransform transform, float scale) {
        double m00 = transform.getScaleX();
        double m11 = transform.getScaleY();
        if ((m00 != 1.0) && (m11 != 1.0)) {
            double denom;
            double det = transform.getDeterminant();
            // With general-scale or general-transform flags and a non-negative determinant the
            // stretch is sqrt(det): scales (2, 8) give det 16, denominator 4 and 1.5 becomes
            // 0.375.
            boolean scrwrong = ((transform.getType() & (AffineTransform.TYPE_GENERAL_SCALE | AffineTransform.TYPE_GENERAL_TRANSFORM)) != 0)
                    && (det >= 0.0);
            if (scrwrong) {
                denom = Math.sqrt(det);
            } else {
                double m01 = transform.getShearX();
                double m10 = transform.getShearY();

                double EE = m00 * m00 + m10 * m10;
                double FF = 2 * (m00 * m01 + m10 * m11);
                double GG = m01 * m01 + m11 * m11;

                // Largest singular value of the 2x2 part; for a uniform 2x scale EE = GG = 4 and
                // FF = 0, giving a denominator of 2.
                denom = Math.sqrt((EE + GG + Math.sqrt(FF * FF + (EE - GG) * (EE - GG))) / 2);
            }
            return (float) (scale / denom);
        }
        return scale;
    }

    /**
     * True only when the shape yields no path segments at all.
     */
    private boolean isEmpty(Shape shape) {
        return shape.getPathIterator(null).isDone();
    }

    /**
     * Mutates path in place: it is flattened, outlined with pen, and its contents are replaced by
     * the outline areas.
     */
    public static void renderTo(GraphicsPath2 path, Pen2 pen, Matrix2 transform, float flatness) {
        if (transform != null) {
            path.transform(transform);
        }
        // Flattening happens in transformed coordinates, so flatness is measured there; the path
        // is then mapped back by the inverse.
        path.flatten((Matrix2) null, flatness);
        if (transform != null) {
            // The matrix is copied before invert, so the caller's transform stays as passed.
            Matrix2 invertedMatrix = transform.copy();
            invertedMatrix.invert();
            path.transform(invertedMatrix);
        }

        // Unlike stroke, the pen gets factor 1 with no inverse scaling.
        StrokePen strokePen = new StrokePen(pen, 1);
        StrokeContext ctx = new StrokeContext();

        ctx.setShape(path.getNativePath());
        ctx.setPen(strokePen);
        ctx.setTransform(transform != null ? transform.getTransform() : new AffineTransform());
        ctx.setFilled(false);

        StrokeOutliner2 outliner = new StrokeOutliner2(ctx);
        List<StrokeAreas> segments = outliner.getOutline().getSegments();
        GraphicsPath2 pathGraphics = new GraphicsPath2();
        for (StrokeAreas segment : segments) {
            // fillArea is always appended; outer and inner areas only when non-null.
            pathGraphics.getNativePath().appendShape(segment.fillArea, false);
            if (segment.outerArea != null) {
                pathGraphics.getNativePath().appendShape(segment.outerArea, false);
            }
            if (segment.innerArea != null) {
                pathGraphics.getNativePath().appendShape(segment.innerArea, false);
            }
        }
        // The old contents are cleared only after the outline is complete, and fill mode 1 is set
        // on the result.
        path.clearPath();
        path.getNativePath().appendShape(pathGraphics.getNativePath(), false);
        path.setFillMode(1);
    }

    /**
     * Draws the outlines of all three areas of one StrokeAreas through drawOutline.
     */
    private void drawSegments(Graphics2D g, StrokeAreas area) {
        drawOutline(g, area.fillArea);
        drawOutline(g, area.outerArea);
        drawOutline(g, area.innerArea);
    }

    /**
     * A null shape is skipped; otherwise the outline is drawn in blue, its points marked in black,
     * and the previous paint put back.
     */
    private void drawOutline(Graphics2D g, Shape shape) {
        if (shape == null) {
            return;
        }

        Paint oldPaint = g.getPaint();
        g.setPaint(java.awt.Color.BLUE);
        g.draw(shape);
        g.setPaint(java.awt.Color.BLACK);
        drawControlPoints(shape);
        g.setPaint(oldPaint);
    }

    /**
     * Marks each end point and control point with a 1x1 rectangle at coordinates truncated by the
     * int cast; SEG_CLOSE carries no points and only advances.
     */
    private void drawControlPoints(Shape shape) {
        PathIterator i = shape.getPathIterator(null);

        int controlPointWidth = 1;
        int controlPointHeight = 1;

        float[] coords = new float[6];
        while (!i.isDone()) {
            int type = i.currentSegment(coords);

            switch (type) {

                case PathIterator.SEG_MOVETO:
                    renderer.getGraphics3().fillRect((int) coords[0], (int) coords[1], controlPointWidth, controlPointHeight);
                    break;

                case PathIterator.SEG_LINETO:
                    renderer.getGraphics3().fillRect((int) coords[0], (int) coords[1], controlPointWidth, controlPointHeight);
                    break;

                case PathIterator.SEG_QUADTO:
                    renderer.getGraphics3().fillRect((int) coords[0], (int) coords[1], controlPointWidth, controlPointHeight);
                    renderer.getGraphics3().fillRect((int) coords[2], (int) coords[3], controlPointWidth, controlPointHeight);
                    break;

                case PathIterator.SEG_CUBICTO:
                    renderer.getGraphics3().fillRect((int) coords[0], (int) coords[1], controlPointWidth, controlPointHeight);
                    renderer.getGraphics3().fillRect((int) coords[2], (int) coords[3], controlPointWidth, controlPointHeight);
                    renderer.getGraphics3().fillRect((int) coords[4], (int) coords[5], controlPointWidth, controlPointHeight);
                    break;

            }
            i.next();
        }
    }

    /**
     * Snapshot of everything stroke may change: four Graphics2D settings plus the renderer and
     * brush transforms, put back by restore.
     */
    static class GraphicsState {
        AffineTransform transform;
        Paint paint;
        Shape clip;
        Stroke stroke;
        Matrix2 savedRenderer;
        Matrix2 savedBrush;

        GraphicsState(GraphicsContext2 renderer, Graphics2D g, Pen2 pen) {
            // Save graphics state
            transform = g.getTransform();
            paint = g.getPaint();
            clip = g.getClip();
            stroke = g.getStroke();

            // Save renderer and brush transforms
            savedRenderer = renderer.getTransform();
            savedBrush = pen.getBrush().getTransform();
        }

        /**
         * Puts the captured values back in the same grouping they were read, whatever stroke
         * changed in between.
         */
        public void restore(GraphicsContext2 renderer, Graphics2D g, Pen2 pen) {
            // Restore graphics state
            g.setTransform(transform);
            g.setPaint(paint);
            g.setClip(clip);
            g.setStroke(stroke);

            // Restore renderer and brush transforms
            renderer.setTransform(savedRenderer);
            pen.getBrush().setTransform(savedBrush);
        }
    }
}
