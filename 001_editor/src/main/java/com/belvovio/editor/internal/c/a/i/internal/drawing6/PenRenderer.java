/*
 * Strokes and fills shapes onto an ImageGraphics target through its Graphics2D, turning pens,
 * brushes, page units and transforms into Java2D strokes, paints and clips. Path stroking enters
 * at drawPath, which may rescale a huge path and handles dash patterns on two-point lines and
 * rectangles before reaching strokeSegments. strokeSegments rewrites the path (closed dashed
 * figures, thin near-axis figures, polygon offsets, per-figure outlines) and hands each piece to
 * drawShapeFull. drawShapeFull picks drawShapeWithStyleInner for pens without scale or rotation
 * and strokeWithTransform otherwise. Filling enters at fillPath and runs through fillBrushShape,
 * fillShapeOptions and fillShapeWithPattern. These methods share the target's transform, stroke,
 * clip and paint, saving them before a change and restoring them in finally blocks; pens flagged
 * mutable get their width and transform put back the same way.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.drawing3.BrushSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.drawing3.GraphicsState;
import com.belvovio.editor.internal.drawing3.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.core.shared.graphics.internal.drawing3.PatternBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.PathData;
import com.belvovio.editor.internal.drawing3.StrokeOutline;
import com.belvovio.editor.internal.drawing.support.MatrixUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathIterator2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathConverter;
import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;

import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Keeps no drawing state of its own apart from the target and a fixed half-pixel translation;
 * every transform, stroke, clip and paint it touches lives on the target's Graphics2D.
 */
class PenRenderer {
    private final ImageGraphics graphics;
    /**
     * Translation by half a unit on both axes, applied by fillShapeWithPattern before filling in
     * the render and smoothing modes it checks.
     */
    private final AffineTransform halfPixelTransform = AffineTransform.getTranslateInstance(0.5, 0.5);

    /**
     * Creates a renderer that draws on the particular <code>ImageGraphics</code>.
     *
     * @param graphics Target graphics.
     */
    public PenRenderer(ImageGraphics graphics) {
        this.graphics = graphics;
    }

    /**
     * Draws path with the particular pen.
     *
     * @param pen  Stroke pen.
     * @param path Path to draw.
     */
    public void drawPath(Pen2 pen, GraphicsPath2 path) {
        // Passes checkLarge as true, so a path over 8000 units wide or high at a tiny page scale
        // is first tried by strokeLargeShape.
        strokePathCore(pen, path, true);
    }

    /**
     * Fills path with the particular brush.
     *
     * @param brush Filling brush.
     * @param path  Path to fill.
     */
    public void fillPath(Brush2 brush, GraphicsPath2 path) {
        // fillLargeShape returns true only when it has already filled a scaled-down copy;
        // otherwise the path is filled at its own size.
        if (!fillLargeShape(brush, path))
            fillBrushShape(brush, path);
    }

    /**
     * True only for a non-null pattern of even length two or more that is not exactly {0, 1}. For
     * example {0, 0.25, 0.75, 1} passes, while {1, 2, 3} (odd length) and {0, 1} do not. The
     * socket and plug pens built below are given {0, 1}, so this test treats them as having no
     * pattern.
     */
    private boolean hasDashPattern(Pen2 pen) {
        float[] ptrn = pen.getDashPattern();
        return ptrn != null
                && ptrn.length > 1 && ptrn.length % 2 != 1
                && !(ptrn.length == 2 && ptrn[0] == 0 && ptrn[1] == 1);
    }

    /**
     * strokeLargeShape calls back here with checkLarge false, so the scaled-down copy is not
     * size-tested again and the recursion stops after one level.
     */
    private void strokePathCore(Pen2 pen, GraphicsPath2 path, boolean checkLarge) {
        if (path != null && pen != null) {
            if (!checkLarge || !strokeLargeShape(pen, path)) {
                if (hasDashPattern(pen)) {
                    // a two point line or a rectangle is drawn with the custom dash pattern directly
                    PointF2[] polygon = getTwoPoints(path);
                    if (polygon == null) {
                        polygon = getRectanglePoints(path);
                        if (polygon != null) {
                            // With dash style 0 each rectangle side goes through drawLineSegment
                            // with a non-zero side angle. For pens wider than one unit,
                            // drawDashedLine then lengthens each band by width * (0.5 - band
                            // start) at both ends, so the sides meet at the corners.
                            if (pen.getDashStyle() == 0) {
                                drawLineSegment(pen, polygon[0].getX(), polygon[0].getY(), polygon[1].getX(), polygon[1].getY(), Math.PI / 2);
                                drawLineSegment(pen, polygon[1].getX(), polygon[1].getY(), polygon[2].getX(), polygon[2].getY(), Math.PI / 2);
                                drawLineSegment(pen, polygon[2].getX(), polygon[2].getY(), polygon[3].getX(), polygon[3].getY(), Math.PI / 2);
                                drawLineSegment(pen, polygon[3].getX(), polygon[3].getY(), polygon[0].getX(), polygon[0].getY(), Math.PI / 2);
                                return;
                            }
                            // drawDashedPolyline returns false when the pen reports no dashes, and
                            // the rectangle then falls through to the check below.
                            if (drawDashedPolyline(pen, polygon))
                                return;
                        }
                    }

                    float[] ptrn = pen.getDashPattern();
                    // For a path the shortcuts did not handle, this branch needs a four-entry
                    // pattern; a two-point or rectangle point set qualifies at any length. Both
                    // cases also need a pattern running from 0 to 1. A point set is drawn as the
                    // single line between its first two points.
                    if ((polygon == null && ptrn.length == 4 || polygon != null) && ptrn[0] == 0.0f && ptrn[ptrn.length - 1] == 1) {
                        if (polygon != null) {
                            drawLineBetween(pen, polygon[0], polygon[1]);
                            return;
                        } else {
                            // The first band (0 to ptrn[1]) and the last band (ptrn[length-2] to
                            // 1) become widths. Example: pattern {0, 0.25, 0.75, 1} with pen width
                            // 8 gives socketLength 2 and plugLength 2, and tempPen width 8 - (2 +
                            // 2) / 2 = 6.
                            float socketLength = ptrn[1] * pen.getWidth();
                            float plugLength = (ptrn[ptrn.length - 1] - ptrn[ptrn.length - 2]) * pen.getWidth();
                            GraphicsPath2 path1 = (GraphicsPath2) path.deepClone();
                            GraphicsPath2 path2 = (GraphicsPath2) path.deepClone();
                            Pen2 tempPen = (Pen2) pen.deepClone();
                            tempPen.setWidth(pen.getWidth() - (socketLength + plugLength) / 2.0f);
                            // path2 is scaled up by 4, flattened with tolerance 1/4, and scaled up
                            // by 1000 more. It is then widened with a pen scaled by the same 4000
                            // and scaled back by 0.25 / 1000. path2 ends as the widened outline in
                            // original coordinates, and its bounds give the outer extent of the
                            // stroke.
                            float scale = 1000;
                            path2.transform(new Matrix2(4f, 0f, 0f, 4f, 0f, 0f));
                            path2.flatten(null, 1f / 4f);
                            path2.transform(new Matrix2(scale, 0f, 0f, scale, 0f, 0f));
                            tempPen.setWidth(tempPen.getWidth() * scale * 4);
                            path2.widen(tempPen);
                            path2.transform(new Matrix2(0.25f / scale, 0f, 0f, 0.25f / scale, 0f, 0f));
                            Rectangle2D pathBounds = path1.getBounds2D();
                            Rectangle2D strokePathBounds = path2.getBounds2D();
                            GraphicsPath2 socketPath = (GraphicsPath2) path1.deepClone();
                            // The socket copy is stretched per axis so its bounds match the
                            // widened outline, then moved so its bounds centre matches the
                            // original path.
                            socketPath.transform(new Matrix2((float) (strokePathBounds.getWidth() / pathBounds.getWidth()), 0f, 0f, (float) (strokePathBounds.getHeight() / pathBounds.getHeight()), 0f, 0f));
                            Rectangle2D stretchedSocketPathBounds = socketPath.getBounds2D();
                            socketPath.transform(new Matrix2(1f, 0f, 0f, 1f, (float) (pathBounds.getCenterX() - stretchedSocketPathBounds.getCenterX()), (float) (pathBounds.getCenterY() - stretchedSocketPathBounds.getCenterY())));
                            GraphicsPath2 plugPath = (GraphicsPath2) path1.deepClone();
                            // The plug copy shrinks by as much as the outline grew. With original
                            // width 100 and outline width 106, the factor is (200 - 106) / 100 =
                            // 0.94, giving width 94; the copy is then recentred like the socket.
                            plugPath.transform(new Matrix2((float) ((pathBounds.getWidth() * 2 - strokePathBounds.getWidth()) / pathBounds.getWidth()), 0f, 0f, (float) ((pathBounds.getHeight() * 2 - strokePathBounds.getHeight()) / pathBounds.getHeight()), 0f, 0f));
                            Rectangle2D stretchedPlugPathBounds = plugPath.getBounds2D();
                            plugPath.transform(new Matrix2(1f, 0f, 0f, 1f, (float) (pathBounds.getCenterX() - stretchedPlugPathBounds.getCenterX()), (float) (pathBounds.getCenterY() - stretchedPlugPathBounds.getCenterY())));
                            Pen2 pen1 = (Pen2) pen.deepClone();
                            Pen2 pen2 = (Pen2) pen.deepClone();
                            pen1.setDashPattern(new float[]{0.0f, 1.0f});
                            pen2.setDashPattern(new float[]{0.0f, 1.0f});
                            pen1.setWidth(socketLength);
                            pen2.setWidth(plugLength);
                            // Each band is stroked along its own copy with the {0, 1} pattern and
                            // the band width, going straight to strokeSegments and so bypassing
                            // the size check and the dash handling above.
                            strokeSegments(pen1, socketPath, false);
                            strokeSegments(pen2, plugPath, false);
                            return;
                        }
                    }
                }

                // A pen without a usable dash pattern, or a dashed path the cases above did not
                // finish, is stroked here.
                strokeSegments(pen, path, false);
            }
        }
        else {
            // Reached when pen or path is null; strokeSegments then throws ArgumentNullException
            // naming the null argument.
            strokeSegments(pen, path, false);
        }
    }

    /**
     * Rewrites the path for the pen and sends it, whole or figure by figure, to drawShapePair or
     * drawPathMask. The graphics matrix saved first is restored in the finally block, also on
     * early returns and exceptions.
     */
    private void strokeSegments(Pen2 pen, GraphicsPath2 path, boolean proceed) {
        if (pen == null)
            throw new ArgumentNullException("Value of 'pen' cannot be null");
        if (path == null)
            throw new ArgumentNullException("Value of 'path' cannot be null");


        Matrix2 originalMatrix = graphics.getMatrix();
        // Smoothing modes 4 and 2 count as anti-aliased; adjustOpenPath uses this to pick its
        // nudge distances.
        boolean antiAliased = (graphics.getSmoothingMode() == 4 || graphics.getSmoothingMode() == 2);

        // clone to allow modification
        GraphicsPath2 drawnPath = path;
        // adjustOpenPath may change the pen's caps and compound value, so it works on a deep clone
        // and the caller's pen keeps its settings.
        Pen2 drawnPen = (Pen2) pen.deepClone();
        drawnPath = adjustOpenPath(drawnPen, drawnPath, antiAliased);

        try {
            // A path of fewer than two segments skips splitting, polygon offsetting and outlines
            // and is drawn as it is.
            if (drawnPath.getNativePath().getSegmentCount() < 2) {
                drawShapePair(drawnPen, drawnPath, drawnPath);
                return;
            }

            // splitSubpaths may replace thin near-axis figures with corner paths; it is tried only
            // from three segments on.
            if (drawnPath.getNativePath().getSegmentCount() >= 3) {
                drawnPath = splitSubpaths(drawnPath);
            }

            // Point type 0 starts a figure and bit 128 marks a closing point. Example: types {0,
            // 1, 1, 129, 0, 1} give figureStart {0, 4}, figureCount 2 and closedFigureCount 1.
            byte[] types = drawnPath.getPointTypes();
            int[] figureStart = new int[types.length];
            int figureCount = 0;
            int closedFigureCount = 0;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == 0) figureStart[figureCount++] = i;
                if ((types[i] & 128) != 0) closedFigureCount++;
            }

            // a single closed figure is a simple polygon, offset its corners by the pen width
            if (figureCount == 1 && closedFigureCount == 1 && drawnPen.getAlignment() == 1) {
                drawnPath = roundPolygonCorners(drawnPath, drawnPen.getWidth());
            }

            // without any outline the path is stroked as a plain shape
            StrokeOutline[] outlines = drawnPen.getOutlines();
            // getOutlines is read as a two-slot array, start outline at 0 and end outline at 1,
            // the same layout drawPathMask relies on.
            if (outlines[0] == null && outlines[1] == null) {
                drawShapePair(drawnPen, drawnPath, drawnPath);
                return;
            }

            // One figure needs no splitting before its end outlines are built.
            if (figureCount == 1) {
                drawPathMask(drawnPen, drawnPath);
                return;
            }

            // Each figure is copied into its own path, so drawPathMask attaches the outlines to
            // that figure's ends. The last figure runs to the end of the type array. Example:
            // figureStart {0, 4} with six types gives figure lengths 4 and 2.
            PointF2[] points = drawnPath.getPoints();
            for (int i = 0; i < figureCount; i++) {
                int figLength = ((i == figureCount - 1) ? types.length : figureStart[i + 1]) - figureStart[i];
                byte[] subTypes = new byte[figLength];
                PointF2[] subPoints = new PointF2[figLength];
                for (int k = 0; k < figLength; k++) {
                    subPoints[k] = points[figureStart[i] + k].copy();
                    subTypes[k] = types[figureStart[i] + k];
                }

                drawPathMask(drawnPen, new GraphicsPath2(subPoints, subTypes));
            }
        }
        finally {
            graphics.setMatrix(originalMatrix);
        }
    }

    /**
     * Builds the start and end outlines for an open path and draws the result. A closed path, or
     * one with fewer than two segments, gets two null outlines and is drawn plain.
     */
    private void drawPathMask(Pen2 pen, GraphicsPath2 path) {
        if (path == null) {
            throw new ArgumentNullException("Value of 'path' cannot be null");
        }

        PathIterator2 geometry = path.getNativePath();
        boolean draw = !geometry.isClosed() && geometry.getSegmentCount() >= 2;

        StrokeOutline[] outlines = draw ? pen.getOutlines() : new StrokeOutline[]{null, null};
        // Outlines are built on a deep clone so the caller's path is left as it was. Both slots
        // start as that clone, so drawShapePair still gets a shape when no outline applies.
        GraphicsPath2 circleEdge = (GraphicsPath2) path.deepClone();
        GraphicsPath2[] strokePath = new GraphicsPath2[]{circleEdge, circleEdge};

        // An outline is built when the pen has positive width or the outline has a fill path. The
        // end outline is built on slot 1 of the start result, so both ends end up on one path.
        if (outlines[0] != null && (pen.getWidth() > 0 || outlines[0].getFillPath() != null)) {
            strokePath = StrokeOutline.buildOutlines(circleEdge, pen.getEffectiveWidth(), outlines[0], true);
        }

        if (outlines[1] != null && (pen.getWidth() > 0 || outlines[1].getFillPath() != null)) {
            strokePath = StrokeOutline.buildOutlines(strokePath[1], pen.getEffectiveWidth(), outlines[1], false);
        }

        // Slot 0 is passed as the shape and slot 1 as the bounds; drawShapeFull strokes the bounds
        // whenever they are non-null.
        drawShapePair(pen, strokePath[0], strokePath[1]);
    }

    /**
     * Pens with an outline go through strokeSegments, so each figure gets its outlines; others are
     * drawn directly. The opt flag arrives at drawShapeFull as simpleRender, not as its opt.
     */
    void drawShape(Pen2 pen, Shape shape, boolean opt) {
        if (pen != null) {
            StrokeOutline[] outlines = pen.getOutlines();
            if (outlines[0] != null || outlines[1] != null) {
                PathData pointList = new PathData(PathConverter.toPathIterator(shape));
                strokeSegments(pen, new GraphicsPath2(pointList.getPoints(), pointList.getTypes()), opt);
                return;
            }
        }

        drawShapeFull(pen, shape, null, false, opt);
    }

    /**
     * Same split as drawShape, except that outlined shapes go straight to drawPathMask without
     * strokeSegments' path rewriting, and the direct case passes no simple-render flag.
     */
    void drawShapeDefault(Pen2 pen, Shape shape) {
        if (pen != null) {
            StrokeOutline[] outlines = pen.getOutlines();
            if (outlines[0] != null || outlines[1] != null) {
                PathData pointList = new PathData(PathConverter.toPathIterator(shape));
                drawPathMask(pen, new GraphicsPath2(pointList.getPoints(), pointList.getTypes()));
                return;
            }
        }

        drawShapeOptions(pen, shape, null, false);
    }

    private void drawShapePair(Pen2 pen, Shape shape, Shape bounds) {
        drawShapeOptions(pen, shape, bounds, false);
    }

    void drawShapeOptions(Pen2 pen, Shape shape, Shape bounds, boolean opt) {
        drawShapeFull(pen, shape, bounds, opt, false);
    }

    /**
     * Strokes the bounds when given, otherwise the shape. penStyle is -1 for non-path shapes, 0
     * for paths, then 1, 2 or 3 for a line, rectangle or ellipse. A null target matches none of
     * these, gets -1, and is then rejected by the null check.
     */
    private void drawShapeFull(Pen2 pen, Shape shape, Shape bounds, boolean opt, boolean simpleRender) {
        if (pen == null)
            throw new ArgumentNullException("Value of 'pen' cannot be null");
        Shape target = bounds == null ? shape : bounds;

        // -1 when the shape is not a path
        int penStyle = (((target instanceof GraphicsPath2) || (target instanceof GeneralPath) || (target instanceof Path2D)))
                ? 0 : -1;

        if (target instanceof Line2D)
            penStyle = 1;
        else if (target instanceof Rectangle2D)
            penStyle = 2;
        else if (target instanceof Ellipse2D)
            penStyle = 3;

        if (target == null) {
            throw new ArgumentNullException("Value of 'shape' cannot be null");
        }
        // Clip and adjusted matrix are saved here and put back in the finally block, since both
        // drawing routes change them.
        Shape originalClip = graphics.getGraphics2D().getClip();
        Matrix2 originalMatrix = graphics.getAdjustedMatrix();
        try {
            ColorMatrixHelper.convertUnits(2, graphics.getPageUnit(), graphics.getHorizontalResolution());
            ColorMatrixHelper.convertUnits(2, graphics.getPageUnit(), graphics.getVerticalResolution());

            float[] elementsValue = pen.getTransform().getElements();

            // Only the first four pen transform elements are compared with 1, 0, 0, 1; the later
            // elements are not checked. The direct route also needs a brush other than the
            // imported PatternBrush and a target that is not an open GraphicsPath2 of more than
            // two points. An open three-point polyline, for example, goes to strokeWithTransform.
            if (elementsValue[0] == 1 && elementsValue[1] == 0 && elementsValue[2] == 0 && elementsValue[3] == 1
                    && !(pen.getBrush() instanceof PatternBrush)
                    && (!(target instanceof GraphicsPath2) || !((GraphicsPath2) target).hasOpenFigure()
                    || ((GraphicsPath2) target).getPointCount() <= 2)) {
                // Arguments go in the order (target, shape), so inside drawShapeWithStyleInner the
                // stroked shape is the target, and the original shape is what custom caps follow.
                drawShapeWithStyleInner(pen, target, shape, true, simpleRender, penStyle);
            } else {
                strokeWithTransform(pen, shape, bounds, opt);
            }
        }
        finally {
            graphics.setMatrix(originalMatrix);
            graphics.getGraphics2D().setClip(originalClip);
        }
    }

    /**
     * Raises a mutable pen's width to at least 1 / scale of the combined transform. The page
     * transform is combined with the pen transform and then the given native transform, each time
     * on a clone. The scale is rounded down to a whole or half unit: a transform scaling by 0.4
     * gives 2.5, and 2.3 would give 2. Callers restore the width afterwards.
     */
    private void applyDeviceWidth(Pen2 pen, AffineTransform nativeTransform, AffineTransform pageTransform) {
        if (pen.mutable) {
            if (!pen.getTransform().isIdentity()) {
                pageTransform = (AffineTransform) pageTransform.clone();
                pageTransform.preConcatenate(pen.getTransform().getTransform());
            }

            if (!nativeTransform.isIdentity()) {
                pageTransform = (AffineTransform) pageTransform.clone();
                pageTransform.preConcatenate(nativeTransform);
            }

            // scale value rounded down to a half
            float scale = computeScale(pageTransform, 1);
            int test = (int) scale;
            scale = (scale - test) < 0.5 ? test : test + 0.5f;
            if (scale > pen.getWidth())
                pen.setWidth(scale);
        }
    }

    /**
     * Returns brushWidth divided by a scale of the matrix. For general scale or general
     * transforms, the scale is the square root of the determinant. Otherwise it is the largest
     * singular value, built from the squared column lengths EC and BD and twice their dot product,
     * cross. Example: a uniform scale by 2 gives EC = BD = 4 and cross = 0, so scale sqrt((8 + 0)
     * / 2) = 2 and result 0.5 for brushWidth 1.
     */
    private float computeScale(AffineTransform matrix, float brushWidth) {
        double avgScale;
        if ((matrix.getType() & (AffineTransform.TYPE_GENERAL_TRANSFORM | AffineTransform.TYPE_GENERAL_SCALE)) != 0) {
            avgScale = Math.sqrt(matrix.getDeterminant());
        } else {
            double a = matrix.getScaleX();
            double b = matrix.getShearX();
            double c = matrix.getShearY();
            double d = matrix.getScaleY();
            double EC = a * a + c * c;
            double cross = 2.0 * (a * b + c * d);
            double BD = b * b + d * d;
            avgScale = Math.sqrt((EC + BD + Math.sqrt(cross * cross + (EC - BD) * (EC - BD))) / 2.0);
        }
        return (float) (brushWidth / avgScale);
    }

    /**
     * Strokes with the Graphics2D transform set to identity. The stroke outline is built from the
     * untransformed shape, mapped to device space by the page transform combined with the previous
     * transform, and filled. A probe can instead route the shape to a plain thin pen. checkLarge
     * carries drawShapeFull's opt and selects the stroke variant and the 0.5 or 0.75 probe
     * threshold.
     */
    private void strokeWithTransform(Pen2 pen, Shape shape, Shape bounds, boolean checkLarge) {
        Shape target = bounds == null ? shape : bounds;
        Shape bound = target;
        AffineTransform originalTransform = graphics.getGraphics2D().getTransform();
        Stroke originalStroke = graphics.getGraphics2D().getStroke();
        float originalWidth = pen.getWidth();
        try {
            graphics.getGraphics2D().setTransform(Matrix2.IDENTITY.getTransform());

            // The device-width minimum is skipped for pens that hasDashPattern accepts.
            if (!hasDashPattern(pen)) {
                applyDeviceWidth(pen, originalTransform, graphics.getPageTransform());
            }

            AffineTransform pageTransform = graphics.getPageTransform();
            if (!originalTransform.isIdentity()) {
                pageTransform = (AffineTransform) pageTransform.clone();
                pageTransform.preConcatenate(originalTransform);
            }

            // The computeScaleArea result picks the stroke variant. With smoothing mode 4, a value
            // up to 0.04 gives style 2; otherwise a value up to just over 1 gives style 1.
            // Anything larger keeps style 0.
            double angle = pen.computeScaleArea(pageTransform);
            boolean aliased = graphics.getSmoothingMode() == 4;
            int penStyle = 0;
            if (angle <= (aliased ? 0.04f : 1.000000001)) {
                penStyle = aliased ? 2 : 1;
            }

            final Matrix2 pagetoScreen = Matrix2.wrap(pageTransform);
            AffineTransform nativeMatrix = new Matrix2().getTransform();

            boolean nicest = false;
            boolean fillOutline = true;

            Shape transformedShape = transformShape(target, nativeMatrix);

            // The stroke is outlined in untransformed space and only then mapped by pagetoScreen,
            // so the pen width is scaled by the page transform just like the geometry.
            PathIterator2 nativePath = (PathIterator2) PathConverter.toPathIterator(pen.createPlainStroke(nativeMatrix, null, penStyle, checkLarge)
                    .createStrokedShape(transformedShape)).createTransformed(pagetoScreen.getTransform());

            Shape fillPath = PathConverter.copyShape(nativePath);

            // Only a non-empty outline is probed; an empty one skips the probe and goes to the
            // fill branch.
            if (!nativePath.getPathIterator(null).isDone()) {
                // stroke a test rectangle with a zero width pen to measure the device line width
                GraphicsPath2 gp = new GraphicsPath2();
                // The stroked test outline is mapped by the absolute values of the first two
                // page-to-screen elements. deltaX and deltaY are read from fixed coordinate slots
                // of that outline.
                gp.addRectangle(new Rectangle2(1000, 1000, 1000, 1000));
                Shape testPath = transformShape(gp, nativeMatrix);
                Pen2 clonePen = (Pen2) pen.deepClone();
                clonePen.setWidth(0);
                testPath = clonePen.createStroke(nativeMatrix, null, penStyle, checkLarge).createStrokedShape(testPath);
                float[] out = pagetoScreen.getElements();
                float[] rect2 = ((PathIterator2) PathConverter.toPathIterator(testPath)
                        .createTransformed(new Matrix2(Math.abs(out[0]), 0, 0, Math.abs(out[1]), 0, 0).getTransform())).getCoordinates();
                float deltaX = Math.abs(rect2[4] - rect2[6]);
                float deltaY = Math.abs(rect2[3] - rect2[1]);
                float flatness = checkLarge ? 0.5f : 0.75f;
                // Both measures within the threshold select the thin-pen route. One or neither
                // within leaves nicest false and fillOutline true, the same as the defaults, so
                // only the both-within case leaves the fill route.
                if (deltaX <= flatness && deltaY <= flatness) {
                    nicest = true;
                    fillOutline = false;
                } else if (deltaX <= flatness || deltaY <= flatness) {
                    nicest = false;
                    fillOutline = true;
                }
            }

            // This branch runs exactly when the probe found both measures within the threshold,
            // because nicest and fillOutline are only ever assigned as the pairs (true, false) and
            // (false, true).
            if (nicest && !fillOutline) {
                // scale of the pen width corresponding to the pagetoscreen matrix
                Pen2 thinPen = (Pen2) pen.deepClone();
                thinPen.setTransform(new Matrix2());
                float[] out = pagetoScreen.getElements();
                float ptUnit = (float) ColorMatrixHelper.convertUnits(1, graphics.getPageUnit(), 1.0);
                // Example: width 3 with both scale elements 1 and ptUnit 1 gives 3 > 1.25 on both
                // axes, so the thin pen drops to width 1. Its transform was cleared first, so only
                // the page transform scales the line.
                if (thinPen.getWidth() > 1 && thinPen.getWidth() * out[0] / ptUnit > 1.25f && thinPen.getWidth() * out[1] / ptUnit > 1.25f) {
                    // the scaled pen is too wide, stroke the path with a one unit pen
                    thinPen.setWidth(1);
                }
                // bounds == null ? bound : bounds is the target either way. opt false means no
                // caps are drawn inside, and penStyle is -1.
                drawShapeWithStyleInner(thinPen, bounds == null ? bound : bounds, bound, false, false, -1);
            } else {
                // nicest is false on this branch, so fillShapeOptions only fills the device-space
                // outline with the pen's brush and draws no edge.
                fillShapeOptions(pen.getBrush(), fillPath, nicest, fillOutline);
            }

            // The width is restored before caps are drawn, so custom caps use the pen's own width
            // rather than the device minimum.
            if (pen.mutable)
                pen.setWidth(originalWidth);

            // Caps follow a copy of the shape argument, not the bounds that were stroked.
            StrokeOutline.drawDecorations(graphics, pen, pen.getCustomStartCap(), pen.getCustomEndCap(), PathConverter.copyShape(shape));
        }
        finally {
            graphics.getGraphics2D().setTransform(originalTransform);
            graphics.getGraphics2D().setStroke(originalStroke);
            if (pen.mutable)
                pen.setWidth(originalWidth);
        }
    }

    /**
     * Strokes with Java2D in page space. A pen without outlines, transform or dashes whose probed
     * device thickness is small is drawn with the target's current stroke on the page-transformed
     * shape. Otherwise a stroke is built from the pen, and the Graphics2D transform takes the page
     * transform (through the brush matrix for hatch and pattern brushes) before the untransformed
     * shape is drawn. With opt, custom caps follow bounds.
     */
    private void drawShapeWithStyleInner(Pen2 pen, Shape shape, Shape bounds,
                                         boolean opt, boolean simple, int penStyle) {
        float prevWidth = pen.getWidth();
        Matrix2 prevTr = pen.getTransform();
        Stroke was = graphics.getGraphics2D().getStroke();
        AffineTransform destTransform = graphics.getGraphics2D().getTransform();

        // For the imported PatternBrush, the brush pixels are copied through a mask first; the
        // thin-line branch below then draws nothing for that brush.
        boolean patternBrush = pen.getBrush() instanceof PatternBrush;
        if (patternBrush) {
            paintMaskedBrush(pen, PathConverter.toGraphicsPath((shape == null || !opt) ? bounds : shape));
        }

        try {
            AffineTransform pageTransform = graphics.getPageTransform();

            // With opt set the shape argument is stroked, otherwise the bounds. wsClone keeps the
            // bounds for caps, and wsSystemClone keeps an untransformed copy for the texture clip.
            Shape notTransformed = PathConverter.copyShape((shape == null || !opt) ? bounds : shape);
            Shape wsClone = PathConverter.copyShape(bounds);
            PathIterator2 w = (PathIterator2) PathConverter.toPathIterator(notTransformed).deepClone();
            Shape wsSystemClone = PathConverter.copyShape((PathIterator2) w.deepClone());

            // The page transform is applied to the working copy, except for the drawing6
            // PatternBrush at width exactly 1. That case instead sets the Graphics2D transform to
            // the page transform before drawing.
            if (!(pen.getBrush() instanceof com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush) || pen.getWidth() != 1) {
                w.transform(pageTransform);
            }

            Shape transformedShape = PathConverter.copyShape(w);
            boolean drawPullBack = true;
            // Probe: a 10-unit horizontal line is stroked with flat caps and mapped by the page
            // transform, and the height of its bounds becomes axis. Example: width 1 at page scale
            // 1 gives axis 1, so the shape is drawn directly without building a pen stroke.
            if (pen.getOutlines()[0] == null && pen.getOutlines()[1] == null
                    && pen.getTransform().isIdentity() && pen.getDashStyle() == 0) {
                Pen2 ftPen = (Pen2) pen.deepClone();
                ftPen.setStartCap(0);
                ftPen.setEndCap(0);
                GraphicsPath2 strokePath = new GraphicsPath2(new PointF2[]{new PointF2(0, 0), new PointF2(10, 0)}, new byte[]{0, 1});
                Shape shapeData = ftPen.createStroke(null, 0, null).createStrokedShape(strokePath);
                PathIterator2 ft = (PathIterator2) PathConverter.toPathIterator(shapeData).deepClone();
                ft.transform(pageTransform);
                Shape flatBounds = PathConverter.copyShape(ft);
                float axis = (float) (flatBounds.getBounds2D().getHeight());
                float[] m = graphics.getMatrix().getElements();
                float flatWidth = ftPen.getWidth();
                float cx = flatWidth / m[0];
                float cy = flatWidth / m[1];
                // stretched needs several things at once: the pen width over one of the first two
                // matrix elements at most 1.0001, one of those elements equal to 1, width at most
                // 1, a pixel page unit, and page scale 1.
                boolean stretched = cx <= 1.0001f || cy <= 1.0001f;
                stretched = stretched && ((ColorMatrixHelper.compareValues(m[0], 1.0) == 0 || ColorMatrixHelper.compareValues(m[1], 1.0) == 0)) && ftPen.getWidth() <= 1.0f
                        && ColorMatrixHelper.isPixelUnit(graphics.getPageUnit()) && ColorMatrixHelper.compareValues(graphics.getPageScale(), 1.0) == 0;
                // Draws directly when axis is below 1.5 and above the pen width, when axis is at
                // most 1, or when stretched holds.
                if ((ftPen.getWidth() < axis && axis < 1.5f) || axis <= 1.0f || stretched) {
                    drawPullBack = false;
                    if (!patternBrush) {
                        Paint paint = ftPen.getBrush().getPaint();
                        // for a texture brush with a one unit pen the clip is reduced to the widened path
                        if (pen.getBrush() instanceof com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush && pen.getWidth() == 1) {
                            graphics.getGraphics2D().setTransform(pageTransform);
                            GraphicsPath2 gp = GraphicsPath2.fromShape(transformedShape);
                            // Only when isVisible() is false: the outline is widened by a 1.3-unit
                            // pen, scaled by 1.0048, moved 0.45 on each axis, and intersected into
                            // the clip.
                            if (!gp.isVisible()) {
                                Rectangle2D boundsRect = gp.getBounds2D();
                                final float x = (float) boundsRect.getCenterX();
                                final float y = (float) boundsRect.getCenterY();
                                gp.widen(new Pen2(Color2.getBlack(), 1.3f));
                                // translate to (0,0) before scale and after to recover
                                gp.transform(new Matrix2(1, 0, 0, 1, -x, -y));
                                gp.transform(new Matrix2(1.0048f, 0, 0, 1.0048f, x + 0.45f, y + 0.45f));
                                graphics.getGraphics2D().clip(GraphicsPath2.toShape(gp));
                            }
                        }
                        graphics.getGraphics2D().setPaint(paint);
                        graphics.getGraphics2D().draw(transformedShape);
                    }
                }
            }

            // applyDeviceWidth may raise a mutable pen's width and getPenStyle may set the pen's
            // brush transform; the stroke is built after both, so it uses the adjusted pen.
            if (drawPullBack) {
                applyDeviceWidth(pen, destTransform, pageTransform);
                int brushStyle = getPenStyle(pen);
                Stroke stroke = pen.createStroke(null, 0, graphics);
                graphics.getGraphics2D().setStroke(stroke);

                Brush2 brush = pen.getBrush();
                ValueHolder<Shape> wes = new ValueHolder<>(notTransformed);

                // Hatch and drawing6 PatternBrush brushes set the Graphics2D transform from the
                // brush matrix and page transform, and map the shape by the inverse brush matrix.
                // Other brushes just append the page transform.
                if (!applyGradientTransform(brush, wes, pageTransform, brushStyle, penStyle)
                        && !applyPatternTransform(brush, wes, pageTransform, brushStyle, penStyle)) {
                    graphics.getGraphics2D().transform(pageTransform);
                }
                Shape drawn = wes.value;

                Paint paint = brush.getPaint();
                graphics.getGraphics2D().getClip();
                graphics.getGraphics2D().setPaint(paint);
                // The clip is saved because clipTexturePaint may narrow it for tiled paints; it is
                // restored right after the draw.
                Shape oldClip = graphics.getGraphics2D().getClip();
                try {
                    clipTexturePaint(pen, brush, paint, stroke, wsSystemClone, pageTransform);
                    graphics.getGraphics2D().draw(drawn);
                } finally {
                    graphics.getGraphics2D().setClip(oldClip);
                }
            }

            // With opt, caps are drawn along the copy of the bounds, after the transform and the
            // mutable pen's width have been restored.
            if (opt) {
                graphics.getGraphics2D().setTransform(destTransform);
                if (pen.mutable)
                    pen.setWidth(prevWidth);

                StrokeOutline.drawDecorations(graphics, pen, pen.getCustomStartCap(), pen.getCustomEndCap(), wsClone);
            }
        }
        finally {
            graphics.getGraphics2D().setTransform(destTransform);
            graphics.getGraphics2D().setStroke(was);
            if (pen.mutable) {
                pen.setWidth(prevWidth);
                pen.setTransform(prevTr);
            }
        }

    }

    /**
     * Returns the hatch style or wrap mode of the pen's brush. A mutable pen with any other brush
     * returns 0 at once; a non-mutable pen with another brush also gets 0 but still reaches the
     * matrix step. For any style other than 4, the pen's brush transform becomes the inverse of
     * the brush matrix.
     */
    private int getPenStyle(Pen2 pen) {
        Brush2 brush = pen.getBrush();
        boolean hatchBrush = brush instanceof HatchBrush2;
        boolean textureBrush = brush instanceof com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush;
        if (!hatchBrush && !textureBrush && pen.mutable)
            return 0;
        int brushStyle = 0;
        if (hatchBrush)
            brushStyle = ((HatchBrush2) brush).getHatchStyle();
        else if (textureBrush) {
            brushStyle = ((com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush) brush).getWrapMode();
        }

        if (brushStyle != 4) {
            Matrix2 tx = Matrix2.wrap(brush.getMatrix().getNativeObject());
            tx.invert();
            pen.setBrushTransform(tx);
        }
        return brushStyle;
    }

    /**
     * Handles hatch brushes only, returning false otherwise so applyPatternTransform is tried.
     * Hatch styles 1 to 3 first move the brush by its offset origin. The Graphics2D transform
     * becomes the brush matrix multiplied with the page transform, and the shape is mapped by the
     * inverse brush matrix; style 4 does the same without the offset move.
     */
    private boolean applyGradientTransform(Brush2 brush,
                                           ValueHolder<Shape> ws,
                                           AffineTransform pageTransform, int brushStyle, int dataStyle) {
        if (!(brush instanceof HatchBrush2)) {
            return false;
        }
        if (brushStyle != 4) {
            if (brushStyle == 1 || brushStyle == 2 || brushStyle == 3) {
                RectangleF2 os = ((HatchBrush2) brush).getOffset();
                brush.translate(os.getX(), os.getY());
            }

            // matrix for the pattern space
            Matrix2 mx = Matrix2.wrap(brush.getMatrix().getNativeObject());
            Matrix2 mp = Matrix2.wrap(brush.getMatrix().getNativeObject());
            mp.multiply(Matrix2.wrap(pageTransform), 1);

            graphics.getGraphics2D().setTransform(mp.getTransform());
            mp.invert();
            mx.invert();

            // apply it to the shape
            ws.value = mx.getTransform().createTransformedShape(ws.value);
        } else if (brushStyle != 4) {
            if (brushStyle == 1 || brushStyle == 2 || brushStyle == 3) {
                RectangleF2 off = ((HatchBrush2) brush).getOffset();
                brush.translate(off.getX(), off.getY());
            }

            Matrix2 mx = Matrix2.wrap(brush.getMatrix().getNativeObject());

            graphics.getGraphics2D().setTransform(mx.getTransform());
            mx.invert();
            // apply it to the shape
            ws.value = mx.getTransform().createTransformedShape(ws.value);
            graphics.getGraphics2D().transform(pageTransform);
        } else {
            // matrix for the pattern space
            Matrix2 mx = Matrix2.wrap(brush.getMatrix().getNativeObject());
            Matrix2 mp = Matrix2.wrap(brush.getMatrix().getNativeObject());
            mp.multiply(Matrix2.wrap(pageTransform), 1);

            graphics.getGraphics2D().setTransform(mp.getTransform());
            mp.invert();
            mx.invert();

            // apply it to the shape
            ws.value = mx.getTransform().createTransformedShape(ws.value);
        }
        return true;
    }

    /**
     * Handles the drawing6 PatternBrush only, returning false otherwise so the caller appends the
     * plain page transform. For each wrap mode, the Graphics2D transform becomes the brush matrix
     * multiplied with the page transform, and the shape is mapped by the inverse brush matrix.
     */
    private boolean applyPatternTransform(Brush2 brush,
                                          ValueHolder<Shape> ws,
                                          AffineTransform pageTransform, int brushStyle, int dataStyle) {
        if (!(brush instanceof com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush)) {
            return false;
        }
        if (brushStyle != 4) {
            // matrix for the pattern space
            Matrix2 mx = Matrix2.wrap(brush.getMatrix().getNativeObject());
            Matrix2 mp = Matrix2.wrap(brush.getMatrix().getNativeObject());
            mp.multiply(Matrix2.wrap(pageTransform), 1);

            graphics.getGraphics2D().setTransform(mp.getTransform());

            mp.invert();
            mx.invert();

            // apply it to the shape
            ws.value = mx.getTransform().createTransformedShape(ws.value);
        } else {
            // matrix for the pattern space
            Matrix2 mx = Matrix2.wrap(brush.getMatrix().getNativeObject());
            Matrix2 mp = Matrix2.wrap(brush.getMatrix().getNativeObject());
            mp.multiply(Matrix2.wrap(pageTransform), 1);

            graphics.getGraphics2D().setTransform(mp.getTransform());
            mp.invert();
            mx.invert();
            // apply it to the shape
            ws.value = mx.getTransform().createTransformedShape(ws.value);
        }
        return true;
    }

    /**
     * Acts only for a TexturePaint whose hatch style or wrap mode is 4. The clip is narrowed to
     * one tile rectangle (the hatch offset, or the pattern bounds at the origin), so nothing is
     * painted outside that one tile. It is also narrowed to the pen's stroke outline of the
     * untransformed shape, mapped by the inverse brush matrix. The caller restores the clip.
     */
    private void clipTexturePaint(Pen2 pen,
                                  Brush2 brush,
                                  Paint paint,
                                  Stroke stroke,
                                  Shape wsClone,
                                  AffineTransform pageTransform) {
        boolean hatchBrush = pen.getBrush() instanceof HatchBrush2;
        boolean textureBrush = pen.getBrush() instanceof com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush;
        if (paint instanceof TexturePaint
                && ((hatchBrush && ((HatchBrush2) pen.getBrush()).getHatchStyle() == 4)
                    || (textureBrush && ((com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush) pen.getBrush()).getWrapMode() == 4))) {
            GraphicsPath2 path = new GraphicsPath2();
            if (hatchBrush) {
                path.addRectangle(((HatchBrush2) brush).getOffset());
            }
            if (textureBrush) {
                path.addRectangle(new RectangleF2(new PointF2(0, 0), ((com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush) brush).getBounds().getSize()));
            }
            Matrix2 mx = brush.getMatrix();
            mx.invert();

            Shape clip = PathConverter.copyShape(path);
            Shape StrokedShape = stroke.createStrokedShape(wsClone);
            StrokedShape = mx.getTransform().createTransformedShape(StrokedShape);

            graphics.getGraphics2D().clip(clip);
            graphics.getGraphics2D().clip(StrokedShape);
        }
    }

    // Draws the path into a mask bitmap and copies the brush pixels under the mask to the image.
    private void paintMaskedBrush(Pen2 pen, GraphicsPath2 path) {
        // The brush fill rectangle starts at the rounded minimum of the path bounds. Both bitmaps
        // cover the whole image and every pixel is visited, so the cost grows with image area
        // rather than path size.
        float realx = (float) path.getBounds2D().getMinX();
        float realy = (float) path.getBounds2D().getMinY();

        int imgWidth = this.graphics.image.getWidth11();
        int imgHeight = this.graphics.image.getHeight7();

        Bitmap2 bmpClip = new Bitmap2(imgWidth, imgHeight);
        {
            // The mask uses a GraphicsState taken from the target and is drawn with a white pen;
            // any mask pixel with non-zero alpha counts as inside.
            Rasterizer clipContext = Rasterizer.createContext(bmpClip);
            GraphicsState clipState = new GraphicsState(this.graphics, null, false);
            clipState.applyTo(clipContext);
            clipContext.drawPath(new Pen2(Color2.getWhite()), path);
        }

        Bitmap2 bmp = new Bitmap2(imgWidth, imgHeight);
        // A second bitmap is filled with the brush under the same kind of copied state, and pixels
        // under the mask are copied from it.
        Rasterizer context = Rasterizer.createContext(bmp);
        GraphicsState state = new GraphicsState(this.graphics, null, false);
        state.applyTo(context);
        context.fillWithBrush(pen.getBrush(), new Rectangle2(Math.round(realx), Math.round(realy), imgWidth + Math.round(realx) + 1, imgHeight + Math.round(realy) + 1));

        for (int j = 0; j < imgWidth; j++) {
            for (int k = 0; k < imgHeight; k++) {
                // Check if it's a filled pixel in clippath
                Color2 clipPixel = bmpClip.getPixel(j, k);
                if (clipPixel.getAlpha() != 0) {
                    // set pixel from bmp to bitmap
                    if (this.graphics.image instanceof Bitmap2) {
                        ((Bitmap2) this.graphics.image).setPixel(j, k, bmp.getPixel(j, k));
                    } else {
                        this.graphics.drawImage(bmp, new RectangleF2(j, k, 1, 1), new RectangleF2(j, k, 1, 1), context.getPageUnit());
                    }
                }
            }
        }
    }

    /**
     * Fills without drawing the edge.
     */
    void fillShape(Brush2 brush, Shape shape) {
        fillShapeOptions(brush, shape, false, true);
    }

    /**
     * Draws the edge when opt is set and fills when retrieve is set, with the brush as paint. For
     * brushes other than SolidBrush2 and the imported PatternBrush, the current graphics matrix is
     * prepended to the brush matrix. A page transform built from brush matrix, page unit and page
     * scale is then applied if invertible. The matrix saved before the prepend is put back in
     * finally.
     */
    private void fillShapeOptions(Brush2 brush, Shape shape, boolean opt, boolean retrieve) {
        // Save the original matrix
        Matrix2 originalMatrix = null;
        try {
            // Move any brush transform matrix to the current transform matrix
            if (!(brush instanceof SolidBrush2) && !(brush instanceof PatternBrush) && !graphics.getCurrentMatrix().isIdentity()) {
                originalMatrix = brush.getMatrix();
                brush.prependMatrix(graphics.getCurrentMatrix());
            }

            Matrix2 pageTransform;
            if (!(brush instanceof SolidBrush2) && !(brush instanceof PatternBrush)) {
                // Need to scale the page space for the matrix based on the page unit.
                pageTransform = Matrix2.wrap(ColorMatrixHelper.createPageTransform(brush.getMatrix().getMatrix(), graphics.getPageUnit(), graphics.getPageScale()));
                if (pageTransform.isInvertible()) {
                    brush.applyMatrix(pageTransform);
                }
            }

            // Set the brush
            if (brush instanceof SolidBrush2) {
                graphics.getGraphics2D().setPaint(brush.getPaint());
            } else {
                // A non-solid brush is set as the Paint object itself; a SolidBrush2 contributes
                // its getPaint() result.
                graphics.getGraphics2D().setPaint(brush);
            }

            // For BrushSpec brushes every coordinate is rounded to a whole unit before drawing.
            if (brush instanceof BrushSpec) {
                shape = roundShapeCoords(shape);
            }

            // Draw the shape
            if (opt)
                graphics.getGraphics2D().draw(shape);
            if (retrieve)
                fillShapeWithPattern(shape);

        }
        finally {
            // Restore original matrix
            if (originalMatrix != null)
                brush.applyMatrix(originalMatrix);
        }
    }

    /**
     * Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2. The types are kept, so
     * the path's figures are unchanged.
     */
    private Shape roundShapeCoords(Shape path) {
        // Round the path coordinates to whole units.
        PathData pathData = GraphicsPath2.fromShape(path).getPathData();
        PointF2[] pathDataPoints = pathData.getPoints();

        for (PointF2 pt : pathDataPoints) {
            pt.setX(Math.round(pt.getX()));
            pt.setY(Math.round(pt.getY()));
        }

        Shape shape = new GraphicsPath2(pathDataPoints, pathData.getTypes()).getPath();
        return shape;
    }

    /**
     * Returns a copy in every case, so callers may change the result; a null or identity transform
     * just returns the copy.
     */
    public static Shape transformShape(Shape shape, AffineTransform transform) {
        Shape flatShape = PathConverter.copyShape(shape);
        if (transform == null || transform.isIdentity())
            return flatShape;
        return transform.createTransformedShape(flatShape);
    }

    /**
     * Triggers when the bounds exceed 8000 units on either axis and one of the first two page
     * transform elements is below 0.0002 in magnitude. The copy is scaled by 0.01 while the
     * graphics is scaled by 100, and the brush matrix is scaled by 0.01 for the fill and then set
     * back from a copy. Example: a 20000-unit wide path is filled as 200 units at 100 times scale.
     */
    private boolean fillLargeShape(Brush2 brush, GraphicsPath2 path) {
        if (path != null && brush != null) {
            // a very large path at a tiny page scale is filled scaled down by 100
            Rectangle2D rect = path.getBounds2D();
            if (rect.getWidth() > 8000 || rect.getHeight() > 8000) {
                float[] buff = Matrix2.wrap(graphics.getPageTransform()).getElements();
                if (Math.abs(buff[0]) < 0.0002f || Math.abs(buff[1]) < 0.0002f) {
                    GraphicsPath2 clone = (GraphicsPath2) path.deepClone();
                    Matrix2 previous = graphics.getMatrix();
                    try {
                        clone.transform(new Matrix2(0.01f, 0f, 0f, 0.01f, 0f, 0f));
                        graphics.scale(100f, 100f);

                        Matrix2 brushTr = brush.getMatrix();
                        Matrix2 prevTr = brushTr.copy();
                        brushTr.scale(0.01f, 0.01f);
                        try {
                            brush.applyMatrix(brushTr);
                            fillBrushShape(brush, clone);
                        }
                        finally {
                            brush.applyMatrix(prevTr);
                        }

                    }
                    finally {
                        graphics.setMatrix(previous);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same trigger and scaling as fillLargeShape, for strokes: a pen clone of width / 100 and a
     * brush matrix scaled by 0.01 stroke the 0.01 copy under a 100 times graphics scale. The
     * graphics matrix and the pen width are restored in finally.
     */
    private boolean strokeLargeShape(Pen2 pen, GraphicsPath2 path) {
        // a very large path at a tiny page scale is stroked scaled down by 100
        if (path != null && pen != null) {
            Rectangle2D rect = path.getBounds2D();
            if (rect.getWidth() > 8000 || rect.getHeight() > 8000) {
                float[] buff = Matrix2.wrap(graphics.getPageTransform()).getElements();
                if (Math.abs(buff[0]) < 0.0002f || Math.abs(buff[1]) < 0.0002f) {
                    GraphicsPath2 clone = (GraphicsPath2) path.deepClone();
                    Matrix2 previous = graphics.getMatrix();
                    float width = pen.getWidth();
                    try {
                        clone.transform(new Matrix2(0.01f, 0f, 0f, 0.01f, 0f, 0f));
                        graphics.scale(100f, 100f);

                        Pen2 clonePen = (Pen2) pen.deepClone();

                        // Adjust the brush
                        clonePen.setWidth(width / 100f);
                        Brush2 brush = clonePen.getBrush();
                        Matrix2 tx = brush.getMatrix();
                        tx.scale(0.01f, 0.01f);
                        brush.applyMatrix(tx);
                        clonePen.setBrush(brush);

                        strokePathCore(clonePen, clone, false);

                    }
                    finally {
                        graphics.setMatrix(previous);
                        pen.setWidth(width);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the points only for exactly two points with isVisible() false; otherwise null.
     */
    private static PointF2[] getTwoPoints(GraphicsPath2 drawnPath) {
        PathData pointList = drawnPath.getPathData();
        return pointList.getPoints().length == 2 && !drawnPath.isVisible()
                ? pointList.getPoints(): null;
    }

    /**
     * Accepts four points whose opposite sides match within 0.0001 (0-1 against 2-3, 0-3 against
     * 2-1). The PointMath.angle values from point 0 to points 1 and 3 must differ by pi/2 within
     * 0.0001, and isVisible() must be false. Example: (0,0), (10,0), (10,10), (0,10) has opposite
     * sides of 10 both ways.
     */
    private static PointF2[] getRectanglePoints(GraphicsPath2 path) {
        PointF2[] points = path.getPathData().getPoints();
        if (points.length == 4) {
            if (!path.isVisible() && Math.abs(PointMath.distance(points[0], points[1]) -
                    PointMath.distance(points[2], points[3])) < 0.0001 &&
                    Math.abs(PointMath.distance(points[0], points[3]) -
                            PointMath.distance(points[2], points[1])) < 0.0001 &&
                    Math.abs(Math.abs(PointMath.angle(points[0], points[1]) -
                            PointMath.angle(points[0], points[3])) - Math.PI / 2) < 0.0001) {
                PointF2[] tetra = new PointF2[4];
                tetra[0] = points[0];  // first point
                tetra[1] = points[1];  // width point
                tetra[2] = points[2];  // opposite to 1st point
                tetra[3] = points[3];  // height point
                return tetra;
            }
        }
        return null;
    }

    /**
     * For a dashed pen, draws the rectangle outline once and returns true; otherwise it returns
     * false without drawing. A copy of the clip region, unioned with a widened rectangle per gap
     * between pattern bands, goes to graphics.applyTransform before the draw; an unchanged copy
     * goes back afterwards. Example: pattern {0, 0.25, 0.75, 1}, width 8, top edge y 0 gives
     * bottom -4 and one gap starting at -2, 4 thick, offset 0 from the edge.
     */
    private boolean drawDashedPolyline(Pen2 pen, PointF2[] polyline) {
        if (pen.isDashed()) {
            final float[] pattern = pen.getDashPattern();
            final double width = pen.getWidth();
            PointF2 polylineFirstPoint = polyline[0];
            float remitx = polylineFirstPoint.getX();
            float remity = polylineFirstPoint.getY();
            final float w = PointMath.distance(remitx, remity,
                    polyline[1].getX(), polyline[1].getY());
            final float h = PointMath.distance(remitx, remity,
                    polyline[3].getX(), polyline[3].getY());

            final double bottom = (double) remity - ((double) width / 2);
            final double[] dashesTop = new double[pattern.length / 2];
            final double[] dashesHeight = new double[pattern.length / 2];
            // A pattern of n entries has n / 2 bands and n / 2 - 1 gaps; a two-entry pattern has
            // no gaps, so the region is only copied.
            final double[] spacesTop = new double[pattern.length / 2 - 1];
            final double[] spacesHeight = new double[pattern.length / 2 - 1];
            for (int l = 0; l < pattern.length; l += 2) {
                dashesTop[l / 2] = bottom + pattern[l] * width;
                dashesHeight[l / 2] = bottom + pattern[l + 1] * width - dashesTop[l / 2];
            }
            GraphicsPath2 outerRect = new GraphicsPath2();
            outerRect.addRectangle(remitx + 0.5f, remity + 0.75f, w, h + 0.0f);
            Pen2 spacePen = (Pen2) pen.deepClone();
            Region2 clip1 = graphics.getClipRegion().copy();
            Region2 clip2 = graphics.getClipRegion().copy();
            for (int l = 0; l < spacesTop.length; l++) {
                spacesTop[l] = bottom + pattern[l * 2 + 1] * width;
                spacesHeight[l] = bottom + pattern[l * 2 + 2] * width - spacesTop[l];
                float deltaHSpace = (float) (spacesTop[l] + spacesHeight[l] / 2 - (double) remity);
                final GraphicsPath2 rect = new GraphicsPath2();
                rect.addRectangle(remitx + deltaHSpace + 0.5f, remity + deltaHSpace + 1.25f,
                        w - 2f * deltaHSpace, h - 2f * deltaHSpace + 0.25f);
                rect.widen(new Pen2(Color2.getBlack(), (float) spacesHeight[l]));
                clip2.union(rect);

            }
            graphics.applyTransform(clip2);

            drawShapeDefault(spacePen, outerRect);

            graphics.applyTransform(clip1);
            return true;
        }
        return false;
    }

    /**
     * Zero-length segments draw nothing. Null pens, pens up to one unit wide, and pens
     * drawDashedLine rejects are drawn as one plain line.
     */
    private void drawLineSegment(Pen2 pen, float x1, float y1, float x2, float y2, double angle) {
        if (x1 != x2 || y1 != y2) {
            if (pen == null || (pen.getWidth() <= 1 || !drawDashedLine(pen, x1, y1, x2, y2, angle))) {
                drawSimpleLine(pen, x1, y1, x2, y2);
            }
        }
    }

    /**
     * Passes side 0, so band ends are not lengthened.
     */
    boolean drawLine(Pen2 pen, float x1, float y1, float x2, float y2) {
        return drawDashedLine(pen, x1, y1, x2, y2, 0.0);
    }

    /**
     * Draws a line between two points using a dashed pen.
     */
    private boolean drawDashedLine(final Pen2 pen, float x1, float y1, float x2, float y2, double side) {
        if (pen.isDashed()) {
            final float[] Parter = pen.getDashPattern();
            final double width = pen.getWidth();
            PointF2 a = new PointF2(x1, y1);
            PointF2 b = new PointF2(x2, y2);

            double angle = PointMath.angle(a, b);
            final float w = PointMath.distance(x1, y1, x2, y2);

            final double bottom = (double) y1 - ((double) width / 2);
            final double[] hoy = new double[Parter.length / 2];
            final double[] altld = new double[Parter.length / 2];
            for (int l = 0; l < Parter.length; l += 2) {
                hoy[l / 2] = bottom + Parter[l] * width;
                altld[l / 2] = bottom + Parter[l + 1] * width - hoy[l / 2];
            }

            StrokeOutline[] outlines = pen.getOutlines();

            float[] scaleVector = graphics.getMatrix().getElements();
            float maxW = MatrixUtil2.getScale(Matrix2.wrap(
                    ColorMatrixHelper.createPageTransform(graphics.getMatrix().getTransform(), graphics.getPageUnit(), graphics.getPageScale())));

            // stays true while no dash segment has been drawn
            boolean cross = true;
            Shape originalClip = graphics.getGraphics2D().getClip();
            try {

                if (pen.getDashStyle() == 0 && (Math.abs(angle) == 0 || Math.abs(angle) == Math.PI || Math.abs(angle) == Math.PI / 2)) {
                    GraphicsPath2 path = new GraphicsPath2();
                    if (side == 0) {
                        path.addLine(a, b);
                    } else {
                        PointF2 k = PointMath.pointAlong(a, angle, w + (width / 2) + 0.251f);
                        PointF2 p = PointMath.pointAlong(b, angle + Math.PI, w + (width / 2) + 0.251f);
                        path.addLine(p, k);
                    }
                    Pen2 spacePen = (Pen2) pen.deepClone();
                    spacePen.setWidth(spacePen.getWidth() + 0.75f);
                    path.widen(spacePen);

                }
                for (int l = 0; l < Parter.length; l += 2) {
                    double hoyTemp = hoy[l / 2];
                    double altldTemp = altld[l / 2];
                    // A thickness with a fractional part over 0.1 is rounded to the nearest whole
                    // unit, so 2.5 becomes 3 while 2.05 stays.
                    if (Math.abs(altldTemp - (int) altldTemp) > 0.1) {
                        altldTemp = (int) (altldTemp + 0.5);
                    }

                    Pen2 px = (Pen2) pen.deepClone();
                    px.setWidth((float) altldTemp);
                    // The sub-line starts at the band centre, offset perpendicular to the line
                    // from (x1, y1), and runs w along the line direction.
                    PointF2 punkt2 = new PointF2(x1, (float) (hoyTemp + altldTemp / 2));
                    PointF2 y2tmp = new PointF2(x1, (float) (bottom + width / 2));
                    double z = ((punkt2.getY() < y1) ? (angle - Math.PI / 2) : (angle + Math.PI / 2));
                    y2tmp = PointMath.pointAlong(y2tmp, z, Math.abs(punkt2.getY() - y1));
                    punkt2 = PointMath.pointAlong(y2tmp, angle, w);

                    try {
                        float[] array = pen.getDashPattern();
                        if (array != null && array.length > 0) {
                            for (int i = 0; i < array.length; i++) {
                                // Each pattern entry is scaled by width / band thickness for the
                                // sub-line pen; with width 8 and thickness 2, {0, 0.25, 0.75, 1}
                                // becomes {0, 1, 3, 4}.
                                array[i] = (float) (array[i] * width / altldTemp);
                            }

                            px.setDashPattern(array);
                        }
                    }
                    catch (OutOfMemoryException ex) {
                    }

                    // Sub-lines get flat caps; the pen's own caps are added once per end after the
                    // loop.
                    px.setStartCap(0);
                    px.setEndCap(0);

                    PointF2 y3 = y2tmp;
                    PointF2 y4 = punkt2;
                    // depth holds how much of the length w the start and end outlines cover; a
                    // sub-line is drawn only if their sum leaves some length.
                    float[] depth = new float[]{0, 0};
                    if (outlines[0] != null) {
                        // Without a stroke path, the outline trims the single segment, and its
                        // first two points replace y3 and y4; an empty result means the outline
                        // covers the whole line.
                        if (!outlines[0].hasStrokePath()) {
                            GraphicsPath2 fillPath = new GraphicsPath2();
                            fillPath.addLine(y3, y4);
                            fillPath = StrokeOutline.buildOutlines(fillPath, pen.getEffectiveWidth(), outlines[0], true)[1];
                            if (fillPath.getPointCount() == 0) {
                                depth[0] = w;
                            }
                            else {
                                y3 = fillPath.getPoints()[0];
                                y4 = fillPath.getPoints()[1];
                            }
                        }
                        else {
                            // With a stroke path, the outline shape is scaled, turned to angle +
                            // pi/2 and placed at y3. If neither y3 nor any of its eight neighbours
                            // 0.001 away lies inside it, or y4 lies outside it, y3 moves inward by
                            // the scaled outline width; otherwise depth is set to w.
                            Matrix2 m = StrokeOutline.createScaleMatrix(scaleVector, maxW, pen.getEffectiveWidth(), outlines[0].hasStrokePath());
                            GraphicsPath2 clone = (GraphicsPath2) (outlines[0].hasStrokePath()
                                    ? outlines[0].getStrokePath().deepClone() : outlines[0].getFillPath().deepClone());
                            clone.transform(m);
                            clone.transform(Matrix2.wrap(AffineTransform.getRotateInstance(angle + Math.PI / 2)));
                            clone.transform(new Matrix2(1f, 0f, 0f, 1f, y3.getX(), y3.getY()));
                            float radius = 0.001f;

                            if (!clone.contains(y3.getX(), y3.getY())
                                    && !clone.contains(y3.getX() - radius, y3.getY() + radius)
                                    && !clone.contains(y3.getX() + radius, y3.getY() - radius)
                                    && !clone.contains(y3.getX() + radius, y3.getY() + radius)
                                    && !clone.contains(y3.getX() - radius, y3.getY() - radius)
                                    && !clone.contains(y3.getX() - radius, y3.getY()) && !clone.contains(y3.getX() + radius, y3.getY())
                                    && !clone.contains(y3.getX(), y3.getY() + radius) && !clone.contains(y3.getX(), y3.getY() - radius)
                                    || !clone.contains(y4.getX(), y4.getY())) {
                                float value = outlines[0].getWidth12() * m.getElements()[0];
                                depth[0] = value;
                                y3 = PointMath.pointAlong(y3, angle, value);
                            }
                            else {
                                depth[0] = w;
                            }
                        }
                    } else if (pen.getStartCap() == 1) {
                        // With no start outline, a start cap of 1 moves the start back by half the
                        // effective width.
                        y3 = PointMath.pointAlong(y3, angle + Math.PI, pen.getEffectiveWidth() / 2);
                    }

                    if (outlines[1] != null) {
                        if (!outlines[1].hasStrokePath()) {
                            GraphicsPath2 fillPath = new GraphicsPath2();
                            fillPath.addLine(y3, y4);
                            fillPath = StrokeOutline.buildOutlines(fillPath, pen.getEffectiveWidth(), outlines[1], false)[1];
                            if (fillPath.getPointCount() == 0) {
                                depth[1] = w;
                            }
                            else {
                                y3 = fillPath.getPoints()[0];
                                y4 = fillPath.getPoints()[1];
                            }
                        }
                        else {
                            // Mirror of the start case at y4, with the outline turned a further
                            // pi.
                            Matrix2 m = StrokeOutline.createScaleMatrix(scaleVector, maxW, pen.getEffectiveWidth(), outlines[1].hasStrokePath());
                            GraphicsPath2 clone = (GraphicsPath2) (outlines[1].hasStrokePath()
                                    ? outlines[1].getStrokePath().deepClone() : outlines[1].getFillPath().deepClone());
                            clone.transform(m);
                            clone.transform(Matrix2.wrap(AffineTransform.getRotateInstance(angle + Math.PI / 2 + Math.PI)));
                            clone.transform(new Matrix2(1f, 0f, 0f, 1f, y4.getX(), y4.getY()));
                            float radius = 0.001f;
                            if (!clone.contains(y4.getX(), y4.getY())
                                    && !clone.contains(y4.getX() - radius, y4.getY() + radius)
                                    && !clone.contains(y4.getX() + radius, y4.getY() - radius)
                                    && !clone.contains(y4.getX() + radius, y4.getY() + radius)
                                    && !clone.contains(y4.getX() - radius, y4.getY() - radius)
                                    && !clone.contains(y4.getX() - radius, y4.getY()) && !clone.contains(y4.getX() + radius, y4.getY())
                                    && !clone.contains(y4.getX(), y4.getY() + radius) && !clone.contains(y4.getX(), y4.getY() - radius)
                                    || !clone.contains(y3.getX(), y3.getY())) {
                                float value = outlines[1].getWidth12() * m.getElements()[0];
                                depth[1] = value;
                                y4 = PointMath.pointAlong(y4, angle + Math.PI, value);
                            }
                            else {
                                depth[1] = w;
                            }
                        }
                    } else if (pen.getEndCap() == 1) {
                        // With no end outline, an end cap of 1 moves the end forward by half the
                        // effective width.
                        y4 = PointMath.pointAlong(y4, angle, pen.getEffectiveWidth() / 2);
                    }

                    if (depth[0] + depth[1] < w) {
                        // For rectangle sides (side non-zero), both ends of the sub-line are
                        // pushed out by width * (0.5 - band start). The first band of a width 8
                        // pen starting at 0 gains 4 units at each end, so adjacent sides overlap
                        // at the corners.
                        if (side != 0.0) {
                            PointF2 end = y4.copy();
                            double ra = width * (0.5 - Parter[l]) * 1.0;
                            double srt = PointMath.distance(y3, y4);
                            y4 = PointMath.pointAlong(y3, angle, srt + ra);
                            y3 = PointMath.pointAlong(end, angle + Math.PI, srt + ra);
                        }

                        drawSimpleLine(px, y3.getX(), y3.getY(), y4.getX(), y4.getY());

                        // cross turns false once any sub-line is drawn; the cap pass below reads
                        // it.
                        cross = false;
                    }
                }
            }
            finally {
                graphics.getGraphics2D().setClip(originalClip);
            }

            // A start outline, or a drawn line whose start cap is not 0, 16 or 1, gets a 2-unit
            // stub from the start. The stub uses that cap, plus the custom start cap when an
            // outline exists.
            if (outlines[0] != null
                    || (!cross && pen.getStartCap() != 0 &&
                    pen.getStartCap() != 16 &&
                    pen.getStartCap() != 1)) {
                Pen2 ap = (Pen2) pen.deepClone();

                ap.setStartCap(pen.getStartCap());
                ap.setEndCap(0);

                if (outlines[0] != null)
                    ap.setCustomStartCap(pen.getCustomStartCap());

                PointF2 y2tmp = PointMath.pointAlong(a, angle, 2);
                drawSimpleLine(ap, x1, y1, y2tmp.getX(), y2tmp.getY());
            }
            // The end stub covers the last 2 units with the end cap; its condition tests the start
            // cap against 0 and 16 and the end cap against 1.
            if (outlines[1] != null
                    || (!cross && pen.getStartCap() != 0 &&
                    pen.getStartCap() != 16 &&
                    pen.getEndCap() != 1)) {
                Pen2 ap = (Pen2) pen.deepClone();
                ap.setStartCap(0);
                ap.setEndCap(pen.getEndCap());

                if (outlines[1] != null)
                    ap.setCustomEndCap(pen.getCustomEndCap());

                PointF2 y2tmp = PointMath.pointAlong(a, angle, w - 2);

                drawSimpleLine(ap, y2tmp.getX(), y2tmp.getY(), x2, y2);
            }
            // Returns true even when outlines covered every band and nothing was drawn.
            return true;
        }
        else
            return false;
    }

    /**
     * Draws a line between two points.
     */
    public void drawLineBetween(Pen2 pen, PointF2 a, PointF2 b) {
        // These three overloads only differ in the point types they accept; all go through
        // strokeLine.
        strokeLine(pen, a.getX(), a.getY(), b.getX(), b.getY());
    }

    /**
     * Draws a line between two points.
     */
    public void drawLineBetweenPoints(Pen2 pen, IntPoint a, IntPoint b) {
        strokeLine(pen, a.getX(), a.getY(), b.getX(), b.getY());
    }

    public void drawLineInt(Pen2 pen, int x1, int y1, int x2, int y2) {
        strokeLine(pen, x1, y1, x2, y2);
    }

    /**
     * Math.round of a double gives a long, returned here as a whole-valued double.
     */
    private double roundValue(double val) {
        return Math.round(val);
    }

    /**
     * Zero-length lines draw nothing. A null pen or a non-negative width is drawn plain unless the
     * pen is wider than one unit and drawLine accepts it as dashed. A negative width uses rounded
     * coordinates, after swapping the ends so y1 is not greater than y2.
     */
    public void strokeLine(Pen2 pen, float x1, float y1, float x2, float y2) {
        if (x1 != x2 || y1 != y2) {
            if (pen == null || pen.getWidth() >= 0) {
                if (pen == null || (pen.getWidth() <= 1 || !drawLine(pen, x1, y1, x2, y2))) {
                    drawSimpleLine(pen, x1, y1, x2, y2);
                }
            }
            else {
                // negative width: the line is drawn as a chain of one pixel segments
                boolean swapped = false;
                if (y2 < y1) {
                    float tmp = y2;
                    y2 = y1;
                    y1 = tmp;
                    tmp = x1;
                    x1 = x2;
                    x2 = tmp;
                    swapped = true;
                }

                final float epsilon = 0.0001f;
                final float dx = x2 - x1;
                final float dy = y2 - y1;
                final float absdx = Math.abs(dx);
                final float absdy = Math.abs(dy);
                final float signx = Math.signum(dx);
                final float signy = Math.signum(dy);
                if (absdy > epsilon || absdx > epsilon) {
                    if (absdy < epsilon) {
                        // horizontal line
                        drawShapeDefault(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x1 + signx), Math.round(y1)));
                        drawShapeDefault(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2)));
                        drawShapeDefault(pen, new Line2D.Double(Math.round(x2), Math.round(y2), Math.round(x2 + signx), Math.round(y2)));
                    }
                    else if (absdx < epsilon) {
                        // vertical line
                        drawShapeDefault(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x1), Math.round(y1 + signy)));
                        drawShapeDefault(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2)));
                        drawShapeDefault(pen, new Line2D.Double(Math.round(x2), Math.round(y2), Math.round(x2), Math.round(y2 + signy)));
                    }
                    else if (absdx <= absdy) {
                        // Steep lines step once per unit in x. Example: from (0, 0) to (2, 6) the
                        // ratio is 3 and step2 = 6 / (6 + 2) = 0.75. Each column draws floor(6 *
                        // 0.75 / 2) = 2 unit segments from round(2.25 * i), plus one piece up to
                        // round(2.25 * (i + 1)), so column 1 covers y 2 to 5.
                        double step2 = absdy / (absdy + (absdy / absdx > 1 ? (absdy / absdx - 1) : 0));

                        for (int i = 0; i <= roundValue(absdx); i++) {
                            double y2_tmp = roundValue(y1 + i * step2 * dy / absdx);
                            double x2_tmp = roundValue(x1 + i * signx);

                            // vertical part
                            int j = 0;
                            while (j < Math.floor(absdy * step2 / absdx)) {
                                drawShapeDefault(pen, new Line2D.Double(x2_tmp, y2_tmp + j * signy, x2_tmp, y2_tmp + (j + 1) * signy));
                                j++;
                            }

                            double y1_tmp = y2_tmp + j * signy;
                            if (i <= roundValue(absdx)) {
                                drawShapeDefault(pen, new Line2D.Double(x2_tmp, y1_tmp, x2_tmp, roundValue(y1 + (i + 1) * step2 * dy / absdx)));
                            }
                        }
                    }
                    else {
                        // Shallow lines mirror the steep case with x and y swapped, stepping once
                        // per unit in y.
                        double step1 = absdx / (absdx + (absdx / absdy > 1 ? (absdx / absdy - 1) : 0));

                        for (int i = 0; i <= roundValue(absdy); i++) {
                            double x2_tmp = roundValue(x1 + i * step1 * dx / absdy);
                            double y2_tmp = roundValue(y1 + i * signy);

                            // horizontal part
                            int j = 0;
                            while (j < Math.floor(absdx * step1 / absdy)) {
                                drawShapeDefault(pen, new Line2D.Double(x2_tmp + j * signx, y2_tmp, x2_tmp + (j + 1) * signx, y2_tmp));
                                j++;
                            }

                            double x1_tmp = x2_tmp + j * signx;
                            if (i <= roundValue(absdy)) {
                                drawShapeDefault(pen, new Line2D.Double(x1_tmp, y2_tmp, roundValue(x1 + (i + 1) * step1 * dx / absdy), y2_tmp));
                            }
                        }
                    }
                }
            }
        }
    }

    private void drawSimpleLine(Pen2 pen, float x1, float y1, float x2, float y2) {
        drawLineWithCap(pen, x1, y1, x2, y2, false);
    }

    /**
     * A pen wider than one unit has its width truncated in place to a whole number, so 2.7 becomes
     * 2 on the caller's pen object. enlarge reaches drawShapeFull as simpleRender.
     */
    private void drawLineWithCap(Pen2 pen, float x1, float y1, float x2, float y2, boolean enlarge) {
        if (x1 != x2 || y1 != y2) {
            if (pen != null && pen.getWidth() > 1) {
                int newWidth = (int) pen.getWidth();
                pen.setWidth(newWidth);
            }

            drawShape(pen, new Line2D.Float(x1, y1, x2, y2), enlarge);
        }
    }

    // Reorders a closed path drawn with dash style 2 or 5 so that it starts at its last point.
    static GraphicsPath2 adjustOpenPath(Pen2 pen, GraphicsPath2 drawnPath, boolean antiAliased) {
        // Only closed paths of more than two points qualify. If reading the dash pattern throws
        // OutOfMemoryException, the path is returned unchanged.
        if ((pen.getDashStyle() == 5 || pen.getDashStyle() == 2)
                && drawnPath.getNativePath().isClosed()
                && drawnPath.getPointCount() > 2) {
            try {
                pen.getDashPattern();
            }
            catch (OutOfMemoryException ex) {
                return drawnPath;
            }

            PointF2[] points = drawnPath.getPoints();
            byte[] types = drawnPath.getPointTypes();

            PointF2 start = points[0];
            PointF2 end = points[points.length - 1];
            PointF2[] newPoints;
            byte[] newTypes;
            // When the first and last points differ by more than 0.0001, the last point is
            // prepended as the new start and the old start becomes a line point, adding one
            // segment at the front.
            if (PointMath.distance(start, end) > 0.0001) {
                newPoints = new PointF2[points.length + 1];
                newTypes = new byte[types.length + 1];
                for (int i = 0; i < points.length; i++) {
                    newPoints[i + 1] = points[i];
                    newTypes[i + 1] = types[i];
                }
                newPoints[0] = end;
                newTypes[0] = 0;
                newTypes[1] = 1;
            }
            else {
                newPoints = new PointF2[points.length + 1];
                newTypes = new byte[types.length + 1];
                for (int i = 0; i < points.length; i++) {
                    newPoints[i + 1] = points[i];
                    newTypes[i + 1] = types[i];
                }
                newPoints[0] = end;

                // When the first and last points coincide, alpha is the mean of the directions
                // from the seam toward both neighbours, turned by pi/2; the prepended point is
                // pushed along it below.
                double fromPt1To2 = PointMath.angle(start, points[1]);
                double fromPtNToN1 = PointMath.angle(end, points[points.length - 2]);
                double alpha = (fromPt1To2 + fromPtNToN1) / 2 + Math.PI / 2;

                float[] dashArr = pen.getDashPattern();
                float maxDashLen = 0;
                for (float arrElem : dashArr)
                    if (maxDashLen < arrElem) maxDashLen = arrElem;

                // If the largest pattern entry is below 1 and neither the second nor the last
                // point is a plain line point (close flag ignored), the original points are kept.
                // The last point's close flag is cleared, caps become 0 and compound becomes 1.
                if (maxDashLen < 1 && (types[1] & (~0x80) & 0xFF) != 1 && (types[types.length - 1] & (~0x80) & 0xFF) != 1) {
                    types[types.length - 1] = (byte) (types[types.length - 1] & (~0x80) & 0xFF);
                    pen.setStartCap(0);
                    pen.setEndCap(0);
                    pen.setCompound(1);
                    return new GraphicsPath2(points, types);
                }
                pen.setCompound(1);

                // Otherwise the new first point moves along alpha by at least 10 units (the pen
                // width less 1 when anti-aliased, less 0.1 otherwise). Both end points also shift
                // by -0.2 or -0.1 on each axis. Example: width 4 anti-aliased moves max(10, 3) =
                // 10 units.
                if (antiAliased) {
                    float vec = 0.2f;
                    double dist = Math.max(10, pen.getWidth() - vec * 5);
                    newPoints[0] = PointMath.pointAlong(newPoints[0], alpha, dist);
                    newPoints[0].setX(newPoints[0].getX() - vec);
                    newPoints[0].setY(newPoints[0].getY() - vec);
                    newPoints[newPoints.length - 1].setX(newPoints[newPoints.length - 1].getX() - vec);
                    newPoints[newPoints.length - 1].setY(newPoints[newPoints.length - 1].getY() - vec);
                } else {
                    float vec = 0.1f;
                    double dist = Math.max(10, pen.getWidth() - vec);
                    newPoints[0] = PointMath.pointAlong(newPoints[0], alpha, dist);
                    newPoints[0].setX(newPoints[0].getX() - vec);
                    newPoints[0].setY(newPoints[0].getY() - vec);
                    newPoints[newPoints.length - 1].setX(newPoints[newPoints.length - 1].getX() - vec);
                    newPoints[newPoints.length - 1].setY(newPoints[newPoints.length - 1].getY() - vec);
                }
                newTypes[0] = 0;
                newTypes[1] = 1;
            }
            GraphicsPath2 path = new GraphicsPath2(newPoints, newTypes);
            float[] dashPattern = pen.getDashPattern();
            float sum = 0;
            for (int i = 0; i < dashPattern.length; i++)
                sum += dashPattern[i];

            // Figures are closed again only when isVisible() is false, the pen's compound is 2,
            // and the pattern entries sum to a whole number.
            if (!path.isVisible() && pen.getCompound() == 2
                    && ColorMatrixHelper.compareValues((double) sum, (double) (int) sum) == 0) {
                path.closeAllFigures();
            }
            return path;
        } else {
            return drawnPath;
        }
    }

    /**
     * Splits the path into its figures and replaces nearly horizontal or vertical thin figures
     * by corner paths.
     */
    private GraphicsPath2 splitSubpaths(GraphicsPath2 drawnPath) {
        // Runs only for paths with open figures and isVisible() true. If no figure is replaced the
        // original path is returned; otherwise a new path is built from all figures, replaced or
        // not, in their order.
        if (drawnPath.hasOpenFigures() && drawnPath.isVisible()) {
            GraphicsPath2[] subpaths = drawnPath.split(false);

            boolean alignedPixel = false;
            for (int i = 0; i < subpaths.length; i++) {
                ValueHolder<GraphicsPath2> vpath = new ValueHolder<GraphicsPath2>(subpaths[i]);
                if (alignToPixelGrid(vpath)) {
                    alignedPixel = true;
                    subpaths[i] = vpath.value;
                }
            }

            if (false == alignedPixel) {
                return drawnPath;
            }

            // reconstruct path
            GraphicsPath2 alignedPath = new GraphicsPath2();
            for(GraphicsPath2 aligned: subpaths) {
                alignedPath.addPath(aligned, false);
            }

            drawnPath = alignedPath;
        }
        return drawnPath;
    }

    // Path along the line a-corner, extended by the projections of pt and c onto that line
    private static GraphicsPath2 buildCornerPath(PointF2 a, PointF2 corner, PointF2 pt, PointF2 c, boolean figure) {
        // rot is perpendicular to a-corner. oA and oB are where 10-unit perpendiculars through pt
        // and c cross the a-corner line, so the path's four points all lie on that line.
        double rot = PointMath.angle(a, corner) + Math.PI / 2;
        double x = 10;

        PointF2 a1 = PointMath.pointAlong(pt, rot, x);
        PointF2 oA = PointMath.intersect(a, corner, pt, a1);

        PointF2 a2 = PointMath.pointAlong(c, rot, x);
        PointF2 oB = PointMath.intersect(a, corner, c, a2);

        final GraphicsPath2 pnt = new GraphicsPath2();
        pnt.addLine(oA, a);
        pnt.addLine(a, corner);
        pnt.addLine(corner, oB);

        if (figure)
            pnt.closeIfNonEmpty();

        return pnt;
    }

    /**
     * Replaces a figure with a corner path when two things hold. First, its bounds' diagonal, from
     * bottom-left to top-right, must be within 0.0175 rad of horizontal or vertical. Second, the
     * figure, turned back by that angle and mapped by the graphics matrix, must be under 1.5 units
     * wide or high. Example: bounds 100 by 1 give a diagonal angle of magnitude about 0.01, so the
     * figure is measured. Returns true only after replacing the value.
     */
    private boolean alignToPixelGrid(ValueHolder<GraphicsPath2> vpath) {
        GraphicsPath2 drawnPath = vpath.value;

        if (!drawnPath.isVisible())
            return false;

        PointF2 a = new PointF2((float) drawnPath.getBounds2D().getMinX(), (float) drawnPath.getBounds2D().getMaxY());
        PointF2 b = new PointF2((float) drawnPath.getBounds2D().getMaxX(), (float) drawnPath.getBounds2D().getMinY());
        PointF2 start = drawnPath.getPoints()[0];
        PointF2 c = drawnPath.getLastPoint();

        // figure is true when the last point carries the close flag; the corner path is then
        // closed too.
        boolean figure = (drawnPath.getPointTypes()[drawnPath.getPointTypes().length - 1] & 0x80) != 0;


        GraphicsPath2 copy = (GraphicsPath2) drawnPath.deepClone();
        double rot = PointMath.angle(a, b);
        double err = 0.0175f;
        if ((rot <= err && rot >= -err)
                || Math.abs(rot - Math.PI / 2) <= err
                || Math.abs(rot + Math.PI / 2) <= err) {
            // nearly horizontal or vertical linear shape
            Matrix2 M = new Matrix2();
            M.rotate(-(float) Math.toDegrees(rot));
            copy.transform(M);
            copy.transform(graphics.getMatrix());

            RectangleF2 r = new RectangleF2(
                    (float) copy.getBounds2D().getMinX(),
                    (float) copy.getBounds2D().getMinY(),
                    (float) copy.getBounds2D().getWidth(),
                    (float) copy.getBounds2D().getHeight()
            );

            if (r.getWidth() < 1.5f
                    || r.getHeight() < 1.5f) {
                vpath.value = buildCornerPath(a, b, start, c, figure);
                return true;
            }
        }
        return false;
    }

    /**
     * Tests every pair of non-adjacent polygon edges, including the closing edge from the last
     * point to the first. It returns true at the first pair whose intersection lies on both
     * segments. The double loop makes it quadratic in the point count.
     */
    private static boolean hasSelfIntersection(PointF2[] pt) {
        for (int i = 0; i < pt.length; i++) {
            for (int j = 0; j < pt.length; j++) {
                if (i != j && i != j + 1 && i != j - 1) {
                    int i1 = i < pt.length - 1 ? i + 1 : 0;
                    int j1 = j < pt.length - 1 ? j + 1 : 0;
                    if (i != j1 && j != i1) {
                        PointF2 ponsib = PointMath.intersect(pt[i], pt[i1], pt[j], pt[j1]);
                        if (ponsib != null && PointMath.isOnSegment(pt[i], pt[i1], ponsib) &&
                                PointMath.isOnSegment(pt[j], pt[j1], ponsib)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns ptb moved along rota - theta / 2 by (width / 2) / cos(pi/2 - theta / 2), half the
     * width over sin(theta / 2); inner flips the direction. Both angles are first moved into [0,
     * 2pi). Example: rota 0, rotb pi/2 and width 8 give theta pi/2 and a distance of 4 /
     * cos(pi/4), about 5.66.
     */
    private static PointF2 offsetPoint(PointF2 pta, PointF2 ptb, PointF2 ptc, float width, boolean inner) {
        double rota = PointMath.angle(pta, ptb);
        double rotb = PointMath.angle(ptb, ptc);

        if (rota < 0)
            rota = (2 * Math.PI) + rota;
        if (rotb < 0)
            rotb = (2 * Math.PI) + rotb;

        double theta = Math.PI - rotb + rota;
        double d = (width / 2) / Math.cos((Math.PI / 2) - (theta / 2));
        if (inner)
            d = -d;

        return PointMath.pointAlong(ptb, rota - theta / 2, d);
    }

    /**
     * Returns the path unchanged for widths up to 1, fewer than three points, open figures,
     * isVisible() true, or a self-intersecting outline. Otherwise every vertex is first offset
     * with inner true, and that result is kept if it shrinks the perimeter (closing edge
     * included). If not, every vertex is offset the other way instead. Types are copied, so the
     * figure stays closed.
     */
    private static GraphicsPath2 roundPolygonCorners(GraphicsPath2 drawnPath, float width) {
        // too small
        if (width <= 1 ||
                // at least triangle
                drawnPath.getPointCount() < 3 ||
                // must be a contour
                drawnPath.hasOpenFigures() || drawnPath.isVisible()) {
            return drawnPath;
        }

        PointF2[] polygon = drawnPath.getPoints();
        byte[] types = drawnPath.getPointTypes();

        if (hasSelfIntersection(polygon)) {
            return drawnPath;
        }

        // try the inner offset first
        PointF2[] copy = new PointF2[polygon.length];
        byte[] typesCopy = new byte[types.length];
        for (int i = 0; i < copy.length; i++) {
            int p = i > 0 ? i - 1 : copy.length - 1;
            int n = i < copy.length - 1 ? i + 1 : 0;

            copy[i] = offsetPoint(polygon[p], polygon[i], polygon[n], width, true);
            typesCopy[i] = types[i];
        }

        double perimeter = PointMath.polylineLength(polygon, 0, polygon.length) +
                PointMath.distance(polygon[polygon.length - 1], polygon[0]);
        double copyPerimeter = PointMath.polylineLength(copy, 0, copy.length) +
                PointMath.distance(copy[copy.length - 1], copy[0]);

        if (copyPerimeter < perimeter) {
            // inner is OK
            return new GraphicsPath2(copy, typesCopy);
        } else {
            // use the outer offset
            for (int i = 0; i < copy.length; i++) {
                int p = i > 0 ? i - 1 : copy.length - 1;
                int n = i < copy.length - 1 ? i + 1 : 0;

                copy[i] = offsetPoint(polygon[p], polygon[i], polygon[n], width, false);
            }

            return new GraphicsPath2(copy, typesCopy);
        }
    }

    /**
     * Maps a shape into device or page space and fills it. In simple-render mode the page
     * transform is combined with the Graphics2D transform and applied to the shape, and the
     * Graphics2D transform is set to identity for the fill. Otherwise only the page transform is
     * applied to the shape. Clip, graphics matrix, Graphics2D transform and a changed brush matrix
     * are restored in finally.
     */
    void fillBrushShape(Brush2 brush, Shape shape) {
        if (brush == null) {
            throw new ArgumentNullException("Value of 'brush' cannot be null");
        }
        if (shape == null) {
            throw new ArgumentNullException("Value of 'shape' cannot be null");
        }

        Shape originalClip = graphics.getGraphics2D().getClip();

        Matrix2 matrix = brush.getMatrix();
        Shape copyShape = PathConverter.copyShape(shape);

        Matrix2 previous = graphics.getMatrix();
        graphics.getAdjustedMatrix();
        AffineTransform rx = null;
        if (graphics.isSimpleRender()) {
            rx = graphics.getGraphics2D().getTransform();
            AffineTransform pageTransform = graphics.getPageTransform();
            if (!rx.isIdentity()) {
                pageTransform = (AffineTransform) pageTransform.clone();
                pageTransform.preConcatenate(rx);
            }

            // Check whether the bounds start on whole units
            Rectangle2D box = copyShape.getBounds2D();
            int trTrunkX = (int) box.getX();
            int trTrunkY = (int) box.getY();
            boolean entireX = ColorMatrixHelper.compareValues((float) box.getX(), (float) trTrunkX) == 0;
            boolean entireY = ColorMatrixHelper.compareValues((float) box.getY(), (float) trTrunkY) == 0;

            if (pageTransform.isIdentity() && brush instanceof SolidBrush2) {
                if (graphics.getSmoothingMode() != 4 && graphics.getSmoothingMode() == 2) {
                }
            }
            else if (brush instanceof HatchBrush2 && !((HatchBrush2) brush).isRelative()) {
                if (!ColorMatrixHelper.isPixelUnit(graphics.getPageUnit())) {
                    float u = (float) ColorMatrixHelper.convertUnits(1, graphics.getPageUnit(), 1.0);
                    GraphicsPath2 c = PathConverter.toGraphicsPath(copyShape);
                    c.transform(new Matrix2(1f / u, 0f, 0f, 1f / u, 0, 0));
                    if (graphics.getMatrix().isInvertible()) {
                        c.transform(graphics.getMatrix());
                    }
                    c = ceilPoints(c);
                    if (graphics.getMatrix().isInvertible()) {
                        Matrix2 inv = graphics.getMatrix();
                        inv.invert();
                        c.transform(inv);
                    }
                    c.transform(new Matrix2(u, 0f, 0f, u, 0, 0));
                    copyShape = PathConverter.copyShape(c);
                }
                boolean roundedX = !(box.getX() == (float) trTrunkX && box.getY() == (float) trTrunkY);

                double deltaX = Math.round(box.getX()) - box.getX();
                double deltaY = Math.round(box.getY()) - box.getY();
                if (roundedX && pageTransform.isIdentity()) {
                    AffineTransform transl = AffineTransform.getTranslateInstance(deltaX / pageTransform.getScaleX(), deltaY / pageTransform.getScaleY());
                    copyShape = transl.createTransformedShape(copyShape);
                }
            }
            copyShape = transformShape(copyShape, pageTransform);
        }
        else {
            AffineTransform pageTransform2 = graphics.getPageTransform();
            if (!pageTransform2.isIdentity()) {
                copyShape = pageTransform2.createTransformedShape(copyShape);
            }
            // A drawing6 PatternBrush with wrap mode 4 under render mode 4 gets setAlpha called
            // with that render mode.
            if (brush instanceof com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush && ((com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush) brush).getWrapMode() == 4 && graphics.getRenderMode() == 4) {
                ((com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush) brush).setAlpha(graphics.getRenderMode());
            }
        }

        if (rx != null) {
            graphics.getGraphics2D().setTransform(Matrix2.IDENTITY.getTransform());
        }

        try {
            fillShape(brush, copyShape);
        }
        finally {
            if (rx != null)
                graphics.getGraphics2D().setTransform(rx);
            if (previous != null)
                graphics.setMatrix(previous);
            graphics.getGraphics2D().setClip(originalClip);
            // Reset the original brush matrix
            if (matrix != null && !matrix.equals(brush.getMatrix())) {
                brush.applyMatrix(matrix);
            }
        }
    }

    /**
     * Rounds each coordinate up, so 2.1 becomes 3 and -2.1 becomes -2, keeping the point types.
     */
    private GraphicsPath2 ceilPoints(GraphicsPath2 c) {
        PointF2[] pts = c.getPoints();
        byte[] type = c.getPointTypes();

        for (int i = 0; i < type.length; i++) {
            pts[i] = new PointF2((float) Math.ceil(pts[i].getX()), (float) Math.ceil(pts[i].getY()));
        }

        return new GraphicsPath2(pts, type);
    }

    /**
     * Fills with the Graphics2D's current paint, transform and clip, after the shift below where
     * it applies.
     */
    private void fillShapeWithPattern(Shape shape) {
        int mode = graphics.getRenderMode();
        int smoothingMode = graphics.getSmoothingMode();

        // shift by half a pixel for these render and smoothing modes
        if ((mode == 0 || mode == 3 || mode == 1) &&
            (smoothingMode == 4 || smoothingMode == 2)) {
            shape = this.halfPixelTransform.createTransformedShape(shape);
        }

        graphics.getGraphics2D().fill(shape);
    }
}
