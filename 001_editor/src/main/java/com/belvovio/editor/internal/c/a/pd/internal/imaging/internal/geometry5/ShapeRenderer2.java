/*
 * Strokes and fills shapes on one RasterGraphics canvas by turning pens and brushes into java.awt
 * strokes, paints, clips and transforms. Stroke requests from drawPath, drawShape and the drawLine
 * family branch on pen features. Compound pens become separate band strokes or clipped outlines,
 * dash styles 5 and 2 reshape closed paths in simplifyPath, and custom caps are stroked figure by
 * figure. drawShapeWithPen then picks a filled stroke outline (drawStrokedShape) or a direct draw
 * (drawStrokeWithEndings). Fills run through fillWithBrush into renderBrushShape. The canvas
 * transform, graphics-context transform, clip, stroke and a mutable pen's width are saved before
 * changes and restored, mostly in finally blocks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.BezierPatch;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.PathData;
import com.belvovio.editor.internal.drawing.support.MatrixUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathIterator2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ArrayHolder;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.rendering.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;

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
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Holds only the canvas it was built with and a fixed half-pixel shift. Drawing calls change that
 * canvas's graphics-context transform, clip, paint or stroke for their duration, so one instance
 * serves one canvas and calls on it must not overlap.
 */
class ShapeRenderer2 {

    /**
     * All output goes through this canvas; its transform, clip and graphics-context state are
     * changed during each call and put back afterwards.
     */
    private final RasterGraphics canvas;
    /**
     * Read only by fillShapeWithTransform through createTransformedShape and never modified, so
     * one instance serves every fill.
     */
    private final AffineTransform halfPixelTransform = AffineTransform.getTranslateInstance(0.5, 0.5);

    public ShapeRenderer2(RasterGraphics canvas) {
        this.canvas = canvas;
    }

    /**
     * Passes true for the size check, so a path wider or taller than 8000 units, when the first or
     * second device matrix element is below 0.0002 in magnitude, is stroked as a scaled-down copy
     * by drawOversizedStrokedPath instead of taking the normal branches.
     */
    public void drawPath(Pen2 pen, GraphicsPath2 path) {
        this.strokePath(pen, path, true);
    }

    /**
     * drawOversizedPath fills a scaled-down copy itself and returns true in that case; only
     * otherwise is the path filled here, so the shape is never filled twice.
     */
    public void drawPathWithBrush(Brush2 brush, GraphicsPath2 path) {
        boolean skipFill = this.drawOversizedPath(brush, path);

        if (!skipFill) {
            this.fillWithBrush(brush, path.getNativePath());
        }
    }

    /**
     * Tests the compound array, not the dash pattern: true only for an even length of at least two
     * that is not exactly {0, 1}. For example {0, 0.3, 0.7, 1} gives true, while {0, 1}, {0, 0.5,
     * 1} (odd length) and null give false.
     */
    private boolean hasDashPattern(Pen2 pen) {
        float[] array = pen.getCompoundArray();
        return array != null && array.length > 1 && (array.length % 2 != 1) && (array.length != 2 || array[0] != 0.0f || array[1] != 1.0f);
    }

    /**
     * Routes a stroke by pen shape. With a compound pen, a two-point path for which isVisible is
     * false, or a four-point rectangle, is drawn band by band; a compound pen whose array starts
     * at 0 and ends at 1 and matched nothing else is drawn as two offset copies; everything else
     * goes to strokePathInternal. The size check is on only when called from drawPath; the call
     * from drawOversizedStrokedPath passes false, so the scaled copy is not checked again.
     */
    private void strokePath(Pen2 pen, GraphicsPath2 path, boolean checkSize) {
        if (path != null && pen != null) {
            // Returns here when the oversized branch already stroked a scaled copy.
            if (checkSize && this.drawOversizedStrokedPath(pen, path)) {
                return;
            }

            if (this.hasDashPattern(pen)) {
                // Only an array of exactly two points counts as a single segment; when that fails,
                // a four-corner rectangle is tried.
                PointF2[] controlPoints = ShapeRenderer2.getSegmentPoints(path);
                if (controlPoints == null) {
                    controlPoints = ShapeRenderer2.getRectanglePoints(path);
                    if (controlPoints != null) {
                        // With dash style 0 each rectangle edge is drawn on its own, in the order
                        // 0→1, 1→2, 2→3, 3→0, passing π/2 so drawDashedSegmentWithOffset lengthens
                        // or shortens each band at the corners.
                        if (pen.getDashStyle() == 0) {
                            this.drawDashedSegment(pen, controlPoints[0].getX(), controlPoints[0].getY(), controlPoints[1].getX(), controlPoints[1].getY(), 1.5707963267948966D);
                            this.drawDashedSegment(pen, controlPoints[1].getX(), controlPoints[1].getY(), controlPoints[2].getX(), controlPoints[2].getY(), 1.5707963267948966D);
                            this.drawDashedSegment(pen, controlPoints[2].getX(), controlPoints[2].getY(), controlPoints[3].getX(), controlPoints[3].getY(), 1.5707963267948966D);
                            this.drawDashedSegment(pen, controlPoints[3].getX(), controlPoints[3].getY(), controlPoints[0].getX(), controlPoints[0].getY(), 1.5707963267948966D);
                            return;
                        }

                        // Other dash styles stroke the rectangle solid through a clip made of the
                        // gaps between bands; a non-compound pen makes this return false and the
                        // code falls through.
                        if (this.drawDashedPolygon(pen, controlPoints)) {
                            return;
                        }
                    }
                }

                float[] compoundArray = pen.getCompoundArray();
                // Reached for compound pens the branches above did not finish. Without segment or
                // rectangle points the array must have exactly four entries; in every case it must
                // start at 0 and end at 1.
                if ((controlPoints == null && compoundArray.length == 4 || controlPoints != null) && compoundArray[0] == 0.0f && compoundArray[compoundArray.length - 1] == 1.0f) {
                    if (controlPoints != null) {
                        // A segment or rectangle that got this far is drawn as one line between
                        // its first two points.
                        this.drawLine(pen, controlPoints[0], controlPoints[1]);
                        return;
                    }

                    // Two-line compound pen: stroke an outer and an inner copy of the path separately
                    float firstDash = compoundArray[1] * pen.getWidthValue();
                    // The outer and inner line widths come from the first and last bands: with {0,
                    // 0.25, 0.75, 1} and pen width 8, firstDash = 0.25 × 8 = 2 and space = (1 −
                    // 0.75) × 8 = 2.
                    float space = (compoundArray[compoundArray.length - 1] - compoundArray[compoundArray.length - 2]) * pen.getWidthValue();
                    GraphicsPath2 firstPath = (GraphicsPath2) path.deepClone();
                    GraphicsPath2 secondPath = (GraphicsPath2) path.deepClone();
                    Pen2 firstPen = (Pen2) pen.deepClone();
                    // The widening pen is the full width minus the mean of the two line widths, 8
                    // − (2 + 2) / 2 = 6 in the example, which is the distance between the centres
                    // of the two lines.
                    firstPen.setWidth(pen.getWidthValue() - (firstDash + space) / 2.0f);
                    float multiplier = 1000.0f;
                    // The copy is flattened at four times its size with tolerance 0.25, scaled by
                    // a further 1000 with the pen width scaled by 4000 to match, widened, and
                    // scaled back by 0.25 / 1000, so the widened outline returns in the original
                    // units; only its bounds are used.
                    secondPath.transform(new Matrix2(4.0f, 0.0f, 0.0f, 4.0f, 0.0f, 0.0F));
                    secondPath.flatten((Matrix2) null, 0.25f);
                    secondPath.transform(new Matrix2(multiplier, 0.0f, 0.0f, multiplier, 0.0f, 0.0F));
                    firstPen.setWidth(firstPen.getWidthValue() * multiplier * 4.0f);
                    secondPath.widen(firstPen);
                    secondPath.transform(new Matrix2(0.25f / multiplier, 0.0f, 0.0f, 0.25f / multiplier, 0.0f, 0.0F));
                    // The bounds of the widened outline show how far the path grows: a
                    // 100-unit-wide rectangle widened by 6 gives about 106.
                    Rectangle2D firstBounds = firstPath.getBounds2D();
                    Rectangle2D secondBounds = secondPath.getBounds2D();
                    GraphicsPath2 firstResult = (GraphicsPath2) firstPath.deepClone();
                    // The outer copy is the path scaled by the widened-to-original bounds ratio
                    // (1.06 in the example) and moved back so its centre matches the original
                    // centre.
                    firstResult.transform(new Matrix2((float) (secondBounds.getWidth() / firstBounds.getWidth()), 0.0f, 0.0f, (float) (secondBounds.getHeight() / firstBounds.getHeight()), 0.0f, 0.0F));
                    Rectangle2D firstResultBounds = firstResult.getBounds2D();
                    firstResult.transform(new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, (float) (firstBounds.getCenterX() - firstResultBounds.getCenterX()), (float) (firstBounds.getCenterY() - firstResultBounds.getCenterY())));
                    GraphicsPath2 secondResult = (GraphicsPath2) firstPath.deepClone();
                    // The inner copy uses the mirror ratio (2 × 100 − 106) / 100 = 0.94 and is
                    // recentred the same way, so both copies sit equally far from the original
                    // path.
                    secondResult.transform(new Matrix2((float) ((firstBounds.getWidth() * 2.0 - secondBounds.getWidth()) / firstBounds.getWidth()), 0.0f, 0.0f, (float) ((firstBounds.getHeight() * 2.0 - secondBounds.getHeight()) / firstBounds.getHeight()), 0.0f, 0.0F));
                    Rectangle2D secondResultBounds = secondResult.getBounds2D();
                    secondResult.transform(new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, (float) (firstBounds.getCenterX() - secondResultBounds.getCenterX()), (float) (firstBounds.getCenterY() - secondResultBounds.getCenterY())));
                    Pen2 firstStyledPen = (Pen2) pen.deepClone();
                    Pen2 secondStyledPen = (Pen2) pen.deepClone();
                    // Each copy is stroked with a plain {0, 1} compound array and the width of its
                    // own line, so the recursive stroke does not split it again.
                    firstStyledPen.setCompoundArray(new float[]{0.0f, 1.0f});
                    secondStyledPen.setCompoundArray(new float[]{0.0f, 1.0f});
                    firstStyledPen.setWidth(firstDash);
                    secondStyledPen.setWidth(space);
                    // strokePathInternal neither repeats the compound handling nor checks the
                    // size.
                    this.strokePathInternal(firstStyledPen, firstResult, false);
                    this.strokePathInternal(secondStyledPen, secondResult, false);
                    return;
                }
            }

            // Compound pens that matched no special case are stroked normally.
            this.strokePathInternal(pen, path, false);
        } else {
            // A null pen or path also lands here, where strokePathInternal throws
            // ArgumentNullException.
            this.strokePathInternal(pen, path, false);
        }
    }

    /**
     * Strokes one path after pen-specific reshaping and figure splitting. The checkSize value is
     * not read in this body. The canvas transform is saved first and restored in the finally block
     * whichever branch returns.
     */
    private void strokePathInternal(Pen2 pen, GraphicsPath2 path, boolean checkSize) {
        if (pen == null) {
            throw new ArgumentNullException("Value of 'pen' cannot be null");
        }

        if (path == null) {
            throw new ArgumentNullException("Value of 'path' cannot be null");
        }

        Matrix2 savedMatrix = this.canvas.getTransform();
        // Smoothing modes 4 and 2 count as antialiased; the flag selects the offsets simplifyPath
        // uses.
        boolean antialiased = this.canvas.getSmoothingMode() == 4 || this.canvas.getSmoothingMode() == 2;
        // simplifyPath may set caps and line join on the pen it gets, so it works on this clone
        // and the caller's pen stays as it was.
        Pen2 penCopy = (Pen2) pen.deepClone();
        GraphicsPath2 preparedPath = simplifyPath(penCopy, path, antialiased);

        try {
            // A path of fewer than two segments skips figure analysis and is drawn with the same
            // shape as inner and outer.
            if (preparedPath.getNativePath().getSegmentCount() < 2) {
                this.drawShape(penCopy, preparedPath.getNativePath(), preparedPath.getNativePath());
                return;
            }

            // Only paths of three or more segments go through splitSubpaths, which may replace
            // nearly flat curved figures with straight arrow polylines.
            if (preparedPath.getNativePath().getSegmentCount() >= 3) {
                preparedPath = this.splitSubpaths(preparedPath);
            }

            byte[] types = preparedPath.getPointTypes();
            int[] figureStarts = new int[types.length];
            int figureCount = 0;
            int closedCount = 0;
            // Type 0 starts a figure and bit 0x80 marks a closing point; a single figure whose
            // last type has bit 0x80 set yields one figure and one closed marker.
            for (int i = 0; i < types.length; i++) {
                if (types[i] == 0) {
                    figureStarts[figureCount++] = i;
                }

                if ((types[i] & 0x80) != 0) {
                    closedCount++;
                }
            }

            // Only a single closed figure with pen alignment 1 goes through roundCorners, which
            // offsets the outline inward by half the pen width so a full-width stroke of the
            // result has its outer edge on the original outline.
            if (figureCount == 1 && closedCount == 1 && penCopy.getAlignment() == 1) {
                preparedPath = roundCorners(preparedPath, penCopy.getWidthValue());
            }

            Canvas[] customCaps = penCopy.getCustomCaps();
            // Without custom caps all figures are drawn together in one call.
            if (customCaps[0] == null && customCaps[1] == null) {
                this.drawShape(penCopy, preparedPath.getNativePath(), preparedPath.getNativePath());
                return;
            }

            // A single figure needs no splitting before the caps are applied.
            if (figureCount == 1) {
                this.strokeSubpaths(penCopy, preparedPath);
                return;
            }

            // Stroke every figure on its own so that custom caps go on each one
            PointF2[] points = preparedPath.getPoints();
            for (int i = 0; i < figureCount; i++) {
                // A figure runs from its start to the next start, or to the end for the last one:
                // types {0,1,1,0,1} give starts {0,3} and lengths 3 and 2.
                int length = (i == figureCount - 1 ? types.length : figureStarts[i + 1]) - figureStarts[i];
                byte[] figureTypes = new byte[length];
                PointF2[] figurePoints = new PointF2[length];
                for (int j = 0; j < length; j++) {
                    // Points are copied so each figure path owns its points.
                    figurePoints[j] = points[figureStarts[i] + j].copy();
                    figureTypes[j] = types[figureStarts[i] + j];
                }

                this.strokeSubpaths(penCopy, new GraphicsPath2(figurePoints, figureTypes));
            }
        } finally {
            // Restores the canvas transform even when a branch returns early or throws.
            this.canvas.setTransform(savedMatrix);
        }
    }

    /**
     * Applies the pen's custom start and end caps to one figure, then draws it. Caps are taken
     * only for an open figure with at least two segments; otherwise both caps count as null.
     */
    private void strokeSubpaths(Pen2 pen, GraphicsPath2 path) {
        if (path == null) {
            throw new ArgumentNullException("Value of 'path' cannot be null");
        }

        PathIterator2 src = path.getNativePath();
        Canvas[] customCaps = !src.isClosed() && src.getSegmentCount() >= 2 ? pen.getCustomCaps() : new Canvas[]{null, null};
        GraphicsPath2 clone = (GraphicsPath2) path.deepClone();
        // applyCap returns a pair of paths; both slots start as the same clone, so with no caps
        // the inner and outer shapes are identical.
        GraphicsPath2[] startEnd = new GraphicsPath2[]{clone, clone};
        // A cap is applied only when the pen has positive width or the cap has its own stroke
        // path.
        if (customCaps[0] != null && (pen.getWidthValue() > 0.0F || customCaps[0].getStrokePath() != null)) {
            startEnd = Canvas.applyCap(clone, pen.getWidth(), customCaps[0], true);
        }

        if (customCaps[1] != null && (pen.getWidthValue() > 0.0F || customCaps[1].getStrokePath() != null)) {
            // The end cap is applied to the second result of the start cap, so both caps act on
            // one chain of paths.
            startEnd = Canvas.applyCap(startEnd[1], pen.getWidth(), customCaps[1], false);
        }

        // The first slot is drawn as the inner shape and the second as the outer shape;
        // drawShapeWithPen strokes the outer one when present.
        this.drawShape(pen, startEnd[0].getNativePath(), startEnd[1].getNativePath());
    }

    /**
     * With custom caps the shape is converted to a GraphicsPath2 and sent through
     * strokePathInternal so caps are applied per figure; otherwise it goes straight to
     * drawShapeWithPen with no outer shape. A null pen skips the cap test and makes
     * drawShapeWithPen throw ArgumentNullException.
     */
    void drawShape(Pen2 pen, Shape shape, boolean checkSize) {
        if (pen != null) {
            Canvas[] customCaps = pen.getCustomCaps();
            if (customCaps[0] != null || customCaps[1] != null) {
                PathData data = new PathData(PathConverter.toPathIterator(shape));
                this.strokePathInternal(pen, new GraphicsPath2(data.getPoints(), data.getTypes()), checkSize);
                return;
            }
        }

        this.drawShapeWithPen(pen, shape, (Shape) null, false, checkSize);
    }

    /**
     * Like the overload above, but the custom-cap route goes through drawPath and so gets the
     * oversized-path check, and the other route uses drawShapeOutline with no size check.
     */
    void drawShape(Pen2 pen, Shape shape) {
        if (pen != null) {
            Canvas[] customCaps = pen.getCustomCaps();
            if (customCaps[0] != null || customCaps[1] != null) {
                PathData data = new PathData(PathConverter.toPathIterator(shape));
                this.drawPath(pen, new GraphicsPath2(data.getPoints(), data.getTypes()));
                return;
            }
        }

        this.drawShapeOutline(pen, shape, null, false);
    }

    /**
     * Draws the inner shape with the outer shape as its override, with no size check.
     */
    private void drawShape(Pen2 pen, Shape innerShape, Shape outerShape) {
        this.drawShapeOutline(pen, innerShape, outerShape, false);
    }

    /**
     * Forwards the size flag and always passes false for applyBrush.
     */
    void drawShapeOutline(Pen2 pen, Shape innerShape, Shape outerShape, boolean checkSize) {
        this.drawShapeWithPen(pen, innerShape, outerShape, checkSize, false);
    }

    /**
     * Picks between the two stroking back ends; the outer shape, when given, is the one drawn.
     * Pens whose transform has a non-identity 2×2 part, hatch brushes, and curved paths of more
     * than two points are stroked as filled outlines by drawStrokedShape; everything else is drawn
     * by drawStrokeWithEndings. The clip and the canvas transform returned by applyResolutionScale
     * are restored in the finally block.
     */
    private void drawShapeWithPen(Pen2 pen, Shape innerShape, Shape outerShape, boolean checkSize, boolean applyBrush) {
        if (pen == null) {
            throw new ArgumentNullException("Value of 'pen' cannot be null");
        }

        Shape shape = outerShape == null ? innerShape : outerShape;
        // lineType records the shape kind, 0 for paths, 1 line, 2 rectangle, 3 ellipse and -1
        // otherwise, with later checks overriding earlier ones; it becomes the last argument of
        // drawStrokeWithEndings.
        int lineType = shape instanceof PathIterator2 || shape instanceof GeneralPath || shape instanceof Path2D ? 0 : -1;
        lineType = shape instanceof Line2D ? 1 : lineType;
        lineType = shape instanceof Rectangle2D ? 2 : lineType;
        lineType = shape instanceof Ellipse2D ? 3 : lineType;
        if (shape == null) {
            throw new ArgumentNullException("Value of 'shape' cannot be null");
        }

        Shape originalClip = this.canvas.getGraphics().getClip();
        // applyResolutionScale returns the transform in effect before it, which the finally block
        // puts back.
        Matrix2 originalTransform = this.canvas.applyResolutionScale();

        try {
            int msUnit = 2;
            UnitConverter.convertUnits(msUnit, this.canvas.getPageUnit(), this.canvas.getDpiX());
            UnitConverter.convertUnits(msUnit, this.canvas.getPageUnit(), this.canvas.getDpiY());
            float[] transformElements = pen.getTransform().getElements();
            // Only the 2×2 part of the pen transform is compared with identity; its translation
            // elements are ignored.
            boolean identityStroking = transformElements[0] == 1.0F && transformElements[1] == 0.0F && transformElements[2] == 0.0F && transformElements[3] == 1.0F;
            if (!identityStroking || pen.getBrush() instanceof HatchBrush2 || shape instanceof PathIterator2 && GraphicsPath2.fromShape(shape).hasCurves() && ((PathIterator2) shape).getPointCount() > 2) {
                this.drawStrokedShape(pen, innerShape, outerShape, checkSize);
                return;
            }

            // drawEndings is true here, so custom caps are drawn after the stroke.
            this.drawStrokeWithEndings(pen, shape, innerShape, true, applyBrush, lineType);
        } finally {
            this.canvas.setTransform(originalTransform);
            this.canvas.getGraphics().setClip(originalClip);
        }
    }

    /**
     * Raises a mutable pen's width to about one device unit. The pen transform (when isValid is
     * false for it) and the given transform are folded into clones of the device transform, so no
     * input is changed. computeScale(after, 1) gives the user-space size of one device unit,
     * rounded down to a whole or half value: 2.7 gives 2.5 and 2.3 gives 2. Only a narrower pen is
     * widened.
     */
    private void adjustPenWidth(Pen2 pen, AffineTransform before, AffineTransform after) {
        if (pen.mutable) {
            if (!pen.getTransform().isValid()) {
                after = (AffineTransform) after.clone();
                after.preConcatenate(pen.getTransform().getTransform());
            }

            if (!before.isIdentity()) {
                after = (AffineTransform) after.clone();
                after.preConcatenate(before);
            }

            // With a device scale of 0.25 one device unit is 4 user units, so a width-1 pen
            // becomes 4.
            float scaledWidth = this.computeScale(after, 1.0F);
            float minWidth = (float) ((int) scaledWidth);
            float adjustedWidth = scaledWidth - minWidth < 0.5D ? minWidth : minWidth + 0.5F;
            if (adjustedWidth > pen.getWidthValue()) {
                pen.setWidth(adjustedWidth);
            }
        }
    }

    /**
     * Divides value by the largest stretch the transform gives a unit vector; when getType has any
     * bit of 36 set, the square root of the determinant is used as the scale instead.
     */
    private float computeScale(AffineTransform transform, float value) {
        double scale;
        if ((transform.getType() & 36) != 0) {
            // Scale 2 in x and 8 in y gives determinant 16 and scale 4.
            scale = Math.sqrt(transform.getDeterminant());
        } else {
            double m00 = transform.getScaleX();
            double m01 = transform.getShearX();
            double m10 = transform.getShearY();
            double m11 = transform.getScaleY();
            scale = m00 * m00 + m10 * m10;
            double f2 = 2.0D * (m00 * m01 + m10 * m11);
            double g = m01 * m01 + m11 * m11;
            // This is the largest singular value of the 2×2 part: for m00 = 0, m01 = −2, m10 = 2,
            // m11 = 0 the terms are 4, 0 and 4, the scale is √((4 + 4 + 0) / 2) = 2, and value 1
            // returns 0.5.
            scale = Math.sqrt((scale + g + Math.sqrt(f2 * f2 + (scale - g) * (scale - g))) / 2.0D);
        }

        return (float) ((double) value / scale);
    }

    /**
     * Strokes by building the stroke outline in device space and filling it with the pen's brush,
     * or, when a probe shows the pen is thin in both directions, by redrawing it as a line through
     * drawStrokeWithEndings. The graphics-context transform is identity during the work and is
     * restored with the stroke and a mutable pen's width in the finally block. Custom caps are
     * drawn against the inner shape afterwards.
     */
    private void drawStrokedShape(Pen2 pen, Shape innerShape, Shape outerShape, boolean checkSize) {
        Shape shape = outerShape == null ? innerShape : outerShape;
        Shape shape7 = shape;
        AffineTransform graphicsTransform = this.canvas.getGraphics().getTransform();
        Stroke savedStroke = this.canvas.getGraphics().getStroke();
        float storedWidth = pen.getWidthValue();

        try {
            this.canvas.getGraphics().setTransform(Matrix2.IDENTITY.getTransform());
            // Pens with a compound array keep their width; others may be widened to one device
            // unit.
            if (!this.hasDashPattern(pen)) {
                this.adjustPenWidth(pen, graphicsTransform, this.canvas.getDeviceTransform());
            }

            // The device transform is combined, on a clone, with the graphics-context transform
            // saved above, because that transform is now identity.
            AffineTransform baseTransform = this.canvas.getDeviceTransform();
            if (!graphicsTransform.isIdentity()) {
                baseTransform = (AffineTransform) baseTransform.clone();
                baseTransform.preConcatenate(graphicsTransform);
            }

            double penScale = pen.computeScaleFactor(baseTransform);
            boolean antialias = this.canvas.getSmoothingMode() == 4;
            // halfPixelCount is 2 for smoothing mode 4 with a pen scale of at most about 0.04, 1
            // for other modes with a scale of at most about 1, and 0 otherwise; it is passed to
            // the stroke builders.
            int halfPixelCount = penScale <= (antialias ? 0.03999999538064003 : 1.000000001) ? (antialias ? 2 : 1) : 0;
            Matrix2 worldTransform = Matrix2.wrap(baseTransform);
            AffineTransform orientation = new Matrix2().getTransform();
            boolean halfPixel = false;
            boolean fullPixel = true;
            Shape shape3 = transformShape(shape, orientation);
            // The stroked outline is built in user coordinates with an identity orientation and
            // then mapped into device space by the combined transform; checkShape is that device
            // outline.
            PathIterator2 flatPath = (PathIterator2) PathConverter.toPathIterator(pen.createFlatStroke(orientation, null, halfPixelCount, checkSize).createStrokedShape(shape3)).createTransformed(worldTransform.getTransform());
            Shape checkShape = PathConverter.toShape(flatPath);
            // Only a non-empty outline is probed; otherwise the defaults keep the outline-fill
            // route.
            if (!flatPath.getPathIterator((AffineTransform) null).isDone()) {
                // Stroke a probe rectangle to find out how thin the pen is on the device
                GraphicsPath2 probePath = new GraphicsPath2();
                // The probe is a 1000 × 1000 square at (1000, 1000) stroked with a zero-width pen
                // and scaled by the absolute first two matrix elements.
                probePath.addRectangle(new Rectangle2(1000, 1000, 1000, 1000));
                Shape flattenedProbe = transformShape(probePath.getNativePath(), orientation);
                Pen2 flatPen = (Pen2) pen.deepClone();
                flatPen.setWidth(0);
                Shape strokedProbe = flatPen.createTransformedStroke(orientation, null, halfPixelCount, checkSize).createStrokedShape(flattenedProbe);
                float[] matrixElements = worldTransform.getElements();
                float[] coords = ((PathIterator2) PathConverter.toPathIterator(strokedProbe).createTransformed((new Matrix2(Math.abs(matrixElements[0]), 0.0F, 0.0F, Math.abs(matrixElements[1]), 0.0F, 0.0F)).getTransform())).getCoordinates();
                // width and height come from fixed coordinate slots of the stroked probe. Both at
                // or below the threshold (0.5 with the size check, 0.75 without) select the
                // thin-line route; only one at or below keeps the outline fill.
                float width = Math.abs(coords[4] - coords[6]);
                float height = Math.abs(coords[3] - coords[1]);
                float threshold = checkSize ? 0.5F : 0.75F;
                if (width <= threshold && height <= threshold) {
                    halfPixel = true;
                    fullPixel = false;
                } else if (width <= threshold || height <= threshold) {
                    halfPixel = false;
                    fullPixel = true;
                }
            }

            // halfPixel and fullPixel are always opposite here, so the else branch always fills
            // the outline without an extra outline draw.
            if (halfPixel && !fullPixel) {
                Pen2 halfPen = (Pen2) pen.deepClone();
                // The thin pen drops its own transform, so the line is drawn at its width alone.
                halfPen.setTransform(new Matrix2());
                float[] matrixElements = worldTransform.getElements();
                float pxInUnit = (float) UnitConverter.convertUnits(1, this.canvas.getPageUnit(), 1.0);
                // A thin pen wider than 1 is clamped to 1 when its width, scaled by each of the
                // first two matrix elements and divided by pxInUnit, exceeds 1.25 in both.
                if (halfPen.getWidthValue() > 1.0F && halfPen.getWidthValue() * matrixElements[0] / pxInUnit > 1.25F && halfPen.getWidthValue() * matrixElements[1] / pxInUnit > 1.25F) {
                    halfPen.setWidth(1.0F);
                }

                Shape lineShape = outerShape == null ? shape7 : outerShape;
                // drawEndings is false, so custom caps are left to the single call below.
                this.drawStrokeWithEndings(halfPen, lineShape, shape7, false, false, -1);
            } else {
                this.renderBrushShape(pen.getBrush(), checkShape, halfPixel, fullPixel);
            }

            // Restoring the width first makes the caps use the caller's width rather than the one
            // adjustPenWidth set.
            if (pen.mutable) {
                pen.setWidth(storedWidth);
            }

            Canvas.drawCustomCaps(this.canvas, pen, pen.getCustomStartCap(), pen.getCustomEndCap(), PathConverter.toShape(innerShape));
        } finally {
            this.canvas.getGraphics().setTransform(graphicsTransform);
            this.canvas.getGraphics().setStroke(savedStroke);
            if (pen.mutable) {
                pen.setWidth(storedWidth);
            }
        }
    }

    /**
     * Draws a stroke directly on the graphics context. Hatch brushes are first painted pixel by
     * pixel through rasterizeMask. Thin strokes are drawn as the device-space shape with the
     * stroke already set; others get a stroke built from the pen, with patch and texture brushes
     * mapped through their own transforms. With drawEndings the custom caps follow. The graphics
     * transform, stroke and a mutable pen's width and transform are restored at the end.
     */
    private void drawStrokeWithEndings(Pen2 pen, Shape primaryShape, Shape secondaryShape, boolean drawEndings, boolean applyBrush, int antialiasHint) {
        float storedWidth = pen.getWidthValue();
        Matrix2 storedTransform = pen.getTransform();
        Stroke savedStroke = this.canvas.getGraphics().getStroke();
        AffineTransform graphicsTransform = this.canvas.getGraphics().getTransform();
        boolean hatchBrush = pen.getBrush() instanceof HatchBrush2;
        // For a hatch brush the thin-line branch below skips its own draw, since this mask copy
        // already painted the pixels; the full-stroke branch still draws.
        if (hatchBrush) {
            Shape maskShape = primaryShape != null && drawEndings ? primaryShape : secondaryShape;
            this.rasterizeMask(pen, PathConverter.toGraphicsPath(maskShape));
        }

        try {
            AffineTransform deviceTransform = this.canvas.getDeviceTransform();
            // The primary shape is used only when drawEndings is set; originalShape keeps the
            // secondary shape for cap placement.
            Shape sourceShape = primaryShape != null && drawEndings ? primaryShape : secondaryShape;
            Shape dashedShape = PathConverter.toShape(sourceShape);
            Shape originalShape = PathConverter.toShape(secondaryShape);
            PathIterator2 strokedShape = (PathIterator2) PathConverter.toPathIterator(dashedShape).deepClone();
            Shape untransformedShape = PathConverter.toShape((PathIterator2) strokedShape.deepClone());
            // The device transform is applied to the copy except for a texture brush at width 1,
            // which stays in user coordinates.
            if (!(pen.getBrush() instanceof TextureBrush2) || pen.getWidthValue() != 1.0F) {
                strokedShape.transformPath(deviceTransform);
            }

            Shape transformedShape = PathConverter.toShape(strokedShape);
            boolean drawBoth = true;
            // The thin-line test runs only without custom caps, with a pen transform for which
            // isValid holds, and with dash style 0.
            if (pen.getCustomCaps()[0] == null && pen.getCustomCaps()[1] == null && pen.getTransform().isValid() && pen.getDashStyle() == 0) {
                // Measure the device height of a short stroked line to detect hairlines
                Pen2 capsPen = pen.withoutCaps();
                capsPen.setStartCap(0);
                capsPen.setEndCap(0);
                // A 10-unit horizontal line is stroked with flat caps and mapped to device space;
                // its bounds height is the pen's device thickness, so a width-1 pen under a device
                // scale of 2 gives 2.
                Shape handledShape = capsPen.createStrokeWithOptions(null, 0, null).createStrokedShape(GraphicsPath2.toShape(new GraphicsPath2(new PointF2[]{new PointF2(0.0F, 0.0F), new PointF2(10.0F, 0.0F)}, new byte[]{0, 1})));
                PathIterator2 itc = (PathIterator2) PathConverter.toPathIterator(handledShape).deepClone();
                itc.transformPath(deviceTransform);
                float lineHeight = (float) PathConverter.toShape(itc).getBounds2D().getHeight();
                float[] effectiveTransform = this.canvas.getTransform().getElements();
                float scaledWidthX = capsPen.getWidthValue() / effectiveTransform[0];
                float scaledWidthY = capsPen.getWidthValue() / effectiveTransform[1];
                // smallStroke holds for a width of at most 1 in a device page unit with page scale
                // 1, where one of the first two transform elements equals 1 and the width divided
                // by one of them is at most 1.0001.
                boolean smallStroke = (scaledWidthY <= 1.0001F || scaledWidthX <= 1.0001F)
                        && (DoubleUtils.compare(effectiveTransform[0], 1.0) == 0 || DoubleUtils.compare(effectiveTransform[1], 1.0) == 0)
                        && capsPen.getWidthValue() <= 1.0F
                        && UnitConverter.isDeviceUnit(this.canvas.getPageUnit())
                        && DoubleUtils.compare(this.canvas.getPageScale(), 1.0) == 0;
                // A thickness under 1.5 that exceeds the pen width, a thickness of at most 1, or
                // smallStroke takes the thin route: width 1 at scale 1 has height 1 and qualifies,
                // width 3 at scale 1 has height 3 and does not.
                if (capsPen.getWidthValue() < lineHeight && lineHeight < 1.5F || lineHeight <= 1.0F || smallStroke) {
                    drawBoth = false;
                    if (!hatchBrush) {
                        Paint paint = capsPen.getBrush().getPaint();
                        // A texture brush at width 1 draws in device space; when isVisible is
                        // false for the outline, drawing is clipped to it widened by 1.3, scaled
                        // by 1.0048 about its centre and shifted by 0.45.
                        if (pen.getBrush() instanceof TextureBrush2 && pen.getWidthValue() == 1.0F) {
                            this.canvas.getGraphics().setTransform(deviceTransform);
                            GraphicsPath2 drawPath = GraphicsPath2.fromShape(transformedShape);
                            if (!drawPath.isVisible()) {
                                Rectangle2D bounds = drawPath.getBounds2D();
                                float centerX = (float) bounds.getCenterX();
                                float centerY = (float) bounds.getCenterY();
                                drawPath.widen(new Pen2(Color2.getBlack(), 1.3F));
                                drawPath.transform(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, -centerX, -centerY));
                                drawPath.transform(new Matrix2(1.0048F, 0.0F, 0.0F, 1.0048F, centerX + 0.45F, centerY + 0.45F));
                                this.canvas.getGraphics().clip(GraphicsPath2.toShape(drawPath));
                            }
                        }

                        this.canvas.getGraphics().setPaint(paint);
                        // The thin route draws with the stroke already on the graphics context,
                        // not one made from the pen.
                        this.canvas.getGraphics().draw(transformedShape);
                    }
                }
            }

            if (drawBoth) {
                // The full route widens a mutable pen to one device unit and cancels the brush
                // transform on the pen before building the stroke, so the stroke reflects both
                // changes.
                this.adjustPenWidth(pen, graphicsTransform, deviceTransform);
                int savedHint = this.applyBrushTransform(pen);
                Stroke strokeCopy = pen.createStrokeWithOptions(null, 0, this.canvas);
                this.canvas.getGraphics().setStroke(strokeCopy);
                Brush2 brush = pen.getBrush();
                ArrayHolder<Shape> refShape = new ArrayHolder<>(dashedShape);
                // Each helper returns true after handling a patch or texture brush by setting the
                // graphics transform and mapping the shape; only for other brushes is the device
                // transform appended here.
                if (!this.transformTextureBrush(brush, refShape, deviceTransform, savedHint, antialiasHint) && !this.transformPatternBrush(brush, refShape, deviceTransform, savedHint, antialiasHint)) {
                    this.canvas.getGraphics().transform(deviceTransform);
                }

                Shape strokeTarget = (Shape) refShape.value;
                Paint paint = brush.getPaint();
                this.canvas.getGraphics().getClip();
                this.canvas.getGraphics().setPaint(paint);
                // The clip is saved after the transform change and restored right after the draw,
                // because clipTexturedStroke may narrow it.
                Shape savedClip = this.canvas.getGraphics().getClip();

                try {
                    this.clipTexturedStroke(pen, brush, paint, strokeCopy, untransformedShape, deviceTransform);
                    this.canvas.getGraphics().draw(strokeTarget);
                } finally {
                    this.canvas.getGraphics().setClip(savedClip);
                }
            }

            // Caps are drawn with the graphics transform and pen width restored, using the
            // secondary shape.
            if (drawEndings) {
                this.canvas.getGraphics().setTransform(graphicsTransform);
                if (pen.mutable) {
                    pen.setWidth(storedWidth);
                }

                Canvas.drawCustomCaps(this.canvas, pen, pen.getCustomStartCap(), pen.getCustomEndCap(), originalShape);
            }
        } finally {
            // Graphics state is restored in every case; the pen's width and transform only for a
            // mutable pen.
            this.canvas.getGraphics().setTransform(graphicsTransform);
            this.canvas.getGraphics().setStroke(savedStroke);
            if (pen.mutable) {
                pen.setWidth(storedWidth);
                pen.setTransform(storedTransform);
            }
        }
    }

    /**
     * Returns the wrap mode of a patch or texture brush as a hint for the helpers below, and 0 for
     * any other brush. Unless the hint is 4 the pen transform is multiplied by the inverse brush
     * transform; other brushes skip that step only on a mutable pen. drawStrokeWithEndings puts
     * the pen transform back only for a mutable pen.
     */
    private int applyBrushTransform(Pen2 pen) {
        Brush2 brush = pen.getBrush();
        boolean isPatch = brush instanceof BezierPatch;
        boolean isTextureBrush = brush instanceof TextureBrush2;
        if (!isPatch && !isTextureBrush && pen.mutable) {
            return 0;
        } else {
            int savedHint = 0;
            if (isPatch) {
                savedHint = ((BezierPatch) brush).getWrapMode();
            } else if (isTextureBrush) {
                savedHint = ((TextureBrush2) brush).getWrapMode();
            }

            if (savedHint != 4) {
                // The brush transform is copied before inverting, so the brush itself is not
                // changed here.
                Matrix2 reversed = brush.getTransform().copy();
                reversed.invert();
                pen.multiplyTransform(reversed);
            }

            return savedHint;
        }
    }

    /**
     * Handles BezierPatch brushes and returns false for anything else, so the caller applies the
     * plain device transform. For hints other than 4, wrap modes 1, 2 and 3 first move the brush
     * to the origin of its bounds. The graphics transform becomes the brush transform combined
     * with the device transform, and the shape is mapped through the inverse brush transform,
     * moving the brush transform from the geometry to the graphics side.
     */
    private boolean transformTextureBrush(Brush2 brush, ArrayHolder<Shape> shapeRef, AffineTransform deviceTransform, int savedHint, int antialiasHint) {
        if (!(brush instanceof BezierPatch)) {
            return false;
        } else {
            if (savedHint != 4) {
                if (savedHint == 1 || savedHint == 2 || savedHint == 3) {
                    RectangleF2 bounds = ((BezierPatch) brush).getBounds();
                    brush.setLocation(bounds.getX(), bounds.getY());
                }

                Matrix2 strokeMatrix = brush.getTransform().copy();
                Matrix2 combinedMatrix = brush.getTransform().copy();
                combinedMatrix.multiply(Matrix2.wrap(deviceTransform), 1);
                this.canvas.getGraphics().setTransform(combinedMatrix.getTransform());
                combinedMatrix.invert();
                strokeMatrix.invert();
                shapeRef.value = strokeMatrix.getTransform().createTransformedShape(shapeRef.value);
            } else if (savedHint != 4) {
                if (savedHint == 1 || savedHint == 2 || savedHint == 3) {
                    RectangleF2 bounds = ((BezierPatch) brush).getBounds();
                    brush.setLocation(bounds.getX(), bounds.getY());
                }

                Matrix2 strokeMatrix = brush.getTransform().copy();
                this.canvas.getGraphics().setTransform(strokeMatrix.getTransform());
                strokeMatrix.invert();
                shapeRef.value = strokeMatrix.getTransform().createTransformedShape(shapeRef.value);
                this.canvas.getGraphics().transform(deviceTransform);
            } else {
                Matrix2 strokeMatrix = brush.getTransform().copy();
                Matrix2 combinedMatrix = brush.getTransform().copy();
                combinedMatrix.multiply(Matrix2.wrap(deviceTransform), 1);
                this.canvas.getGraphics().setTransform(combinedMatrix.getTransform());
                combinedMatrix.invert();
                strokeMatrix.invert();
                shapeRef.value = strokeMatrix.getTransform().createTransformedShape(shapeRef.value);
            }

            return true;
        }
    }

    /**
     * Applies the same mapping to TextureBrush2 brushes, with no relocation step: graphics
     * transform set to the brush transform combined with the device transform, shape mapped
     * through the inverse brush transform. Returns false for other brushes.
     */
    private boolean transformPatternBrush(Brush2 brush, ArrayHolder<Shape> shapeRef, AffineTransform deviceTransform, int savedHint, int antialiasHint) {
        if (!(brush instanceof TextureBrush2)) {
            return false;
        } else {
            if (savedHint != 4) {
                Matrix2 strokeMatrix = brush.getTransform().copy();
                Matrix2 combinedMatrix = brush.getTransform().copy();
                combinedMatrix.multiply(Matrix2.wrap(deviceTransform), 1);
                this.canvas.getGraphics().setTransform(combinedMatrix.getTransform());
                combinedMatrix.invert();
                strokeMatrix.invert();
                shapeRef.value = strokeMatrix.getTransform().createTransformedShape(shapeRef.value);
            } else {
                Matrix2 strokeMatrix = brush.getTransform().copy();
                Matrix2 combinedMatrix = brush.getTransform().copy();
                combinedMatrix.multiply(Matrix2.wrap(deviceTransform), 1);
                this.canvas.getGraphics().setTransform(combinedMatrix.getTransform());
                combinedMatrix.invert();
                strokeMatrix.invert();
                shapeRef.value = strokeMatrix.getTransform().createTransformedShape(shapeRef.value);
            }

            return true;
        }
    }

    /**
     * Acts only for a TexturePaint whose patch or texture brush has wrap mode 4. The clip is
     * intersected with the texture rectangle (the patch bounds, or the texture size at the origin)
     * and with the stroke outline mapped through the inverse brush transform, so drawing stays
     * inside one texture rectangle and inside the stroke.
     */
    private void clipTexturedStroke(Pen2 pen, Brush2 brush, Paint paint, Stroke strokeCopy, Shape strokedShape, AffineTransform deviceTransform) {
        boolean isPatch = pen.getBrush() instanceof BezierPatch;
        boolean isTexture = pen.getBrush() instanceof TextureBrush2;
        if (paint instanceof TexturePaint && (isPatch && ((BezierPatch) pen.getBrush()).getWrapMode() == 4 || isTexture && ((TextureBrush2) pen.getBrush()).getWrapMode() == 4)) {
            GraphicsPath2 textureBounds = new GraphicsPath2();
            if (isPatch) {
                textureBounds.addRectangle(((BezierPatch) brush).getBounds());
            }

            if (isTexture) {
                textureBounds.addRectangle(new RectangleF2(new PointF2(0.0F, 0.0F), ((TextureBrush2) brush).getBounds().getSize()));
            }

            Matrix2 brushTransform = brush.getTransform();
            brushTransform.invert();
            Shape textureShape = PathConverter.toShape(textureBounds.getNativePath());
            Shape strokeShape = strokeCopy.createStrokedShape(strokedShape);
            strokeShape = brushTransform.getTransform().createTransformedShape(strokeShape);
            this.canvas.getGraphics().clip(textureShape);
            this.canvas.getGraphics().clip(strokeShape);
        }
    }

    /**
     * Paints a hatch-brush stroke pixel by pixel. The path is drawn in white onto a canvas-sized
     * mask bitmap, the brush fills a second bitmap of the same size, and each pixel with non-zero
     * mask alpha is copied from the pattern onto the canvas image. Both contexts are prepared from
     * the canvas through ImageRenderer.restore. The work grows with the whole canvas area, not the
     * path size.
     */
    private void rasterizeMask(Pen2 pen, GraphicsPath2 maskPath) {
        float offsetX = (float) maskPath.getBounds2D().getMinX();
        float offsetY = (float) maskPath.getBounds2D().getMinY();
        int width = this.canvas.image.getWidth();
        int height = this.canvas.image.getHeight();

        Bitmap2 tempBitmap = new Bitmap2(width, height);

        GraphicsContext2 pgcMask = GraphicsContext2.forPage(tempBitmap);
        (new ImageRenderer(this.canvas, (Matrix2) null, false)).restore(pgcMask);
        pgcMask.drawPath(new Pen2(Color2.getWhite()), maskPath);

        Bitmap2 patternBitmap = new Bitmap2(width, height);

        GraphicsContext2 pgcPattern = GraphicsContext2.forPage(patternBitmap);
        (new ImageRenderer(this.canvas, (Matrix2) null, false)).restore(pgcPattern);
        // The fill starts at the rounded top-left of the path bounds, which anchors the hatch
        // there, and its size is the bitmap size plus that offset plus one.
        pgcPattern.fillRectangle(pen.getBrush(), new Rectangle2(Math.round(offsetX), Math.round(offsetY), width + Math.round(offsetX) + 1, height + Math.round(offsetY) + 1));

        // Copy pattern pixels wherever the mask was painted
        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                if (tempBitmap.getPixel(x, y).getAlpha() != 0) {
                    // A Bitmap2 canvas image gets the pixel set directly; any other image gets a
                    // 1×1 drawImage per pixel.
                    if (this.canvas.image instanceof Bitmap2) {
                        ((Bitmap2) this.canvas.image).setPixel(x, y, patternBitmap.getPixel(x, y));
                    } else {
                        this.canvas.drawImage(patternBitmap, new RectangleF2(x, y, 1.0F, 1.0F), new RectangleF2(x, y, 1.0F, 1.0F), pgcPattern.getPageUnit());
                    }
                }
            }
        }

    }

    /**
     * Fills the shape without drawing its outline.
     */
    void fillShape(Brush2 brush, Shape shape) {
        this.renderBrushShape(brush, shape, false, true);
    }

    /**
     * Sets the paint from the brush, then draws the outline when the third flag is set and fills
     * when the fourth is. Brushes other than SolidBrush2 and HatchBrush2 get their transform
     * converted to device units, kept only if invertible. Only a transform saved because the
     * canvas matrix's isValid was false is put back in the finally block; callers such as
     * fillWithBrush restore the rest.
     */
    private void renderBrushShape(Brush2 brush, Shape shape, boolean applyOpaqueBrush, boolean strokeShape) {
        Matrix2 brushMatrix = null;
        try {
            if (!(brush instanceof SolidBrush2) && !(brush instanceof HatchBrush2) && !this.canvas.getCurrentMatrix().isValid()) {
                brushMatrix = brush.getTransform();
                brush.setMatrix(this.canvas.getCurrentMatrix());
            }

            if (!(brush instanceof SolidBrush2) && !(brush instanceof HatchBrush2)) {
                Matrix2 newBrushMatrix = Matrix2.wrap(UnitConverter.getDeviceTransform(brush.getTransform().getTransform(), this.canvas.getPageUnit(), this.canvas.getPageScale()));
                if (newBrushMatrix.isInvertible()) {
                    brush.setTransform(newBrushMatrix);
                }
            }

            if (brush instanceof SolidBrush2) {
                // A solid brush supplies its Paint; any other brush is itself used as the Paint.
                this.canvas.getGraphics().setPaint(brush.getPaint());
            } else {
                this.canvas.getGraphics().setPaint(brush);
            }

            if (brush instanceof LinearGradientBrush2) {
                // Linear gradients fill a shape snapped to integer coordinates.
                shape = this.roundPathPoints(shape);
            }

            if (applyOpaqueBrush) {
                this.canvas.getGraphics().draw(shape);
            }

            if (strokeShape) {
                // Filling goes through fillShapeWithTransform, which may shift the shape by half a
                // pixel.
                this.fillShapeWithTransform(shape);
            }
        } finally {
            if (brushMatrix != null) {
                brush.setTransform(brushMatrix);
            }

        }

    }

    /**
     * Rounds each point to the nearest integer with Math.round, halves going up: (2.5, 3.4)
     * becomes (3, 3) and (−2.5, 1.6) becomes (−2, 2).
     */
    private Shape roundPathPoints(Shape shape) {
        PathData pathData = GraphicsPath2.fromShape(shape).getPathData();
        PointF2[] points = pathData.getPoints();

        for (PointF2 point : points) {
            point.setX((float) Math.round(point.getX()));
            point.setY((float) Math.round(point.getY()));
        }

        return (new GraphicsPath2(points, pathData.getTypes())).getNativePath();
    }

    /**
     * Always converts through PathConverter; the transform is applied only when non-null and not
     * identity.
     */
    public static Shape transformShape(Shape shape, AffineTransform transform) {
        Shape result = PathConverter.toShape(shape);
        return transform == null || transform.isIdentity() ? result : transform.createTransformedShape(result);
    }

    // Huge paths at tiny device scales are drawn scaled down by 100 to keep precision
    private boolean drawOversizedPath(Brush2 brush, GraphicsPath2 path) {
        // Triggers when the bounds exceed 8000 in width or height and the first or second device
        // matrix element is below 0.0002 in magnitude. The path shrinks by 0.01 while the canvas
        // grows by 100 and the brush transform by 0.01, so 0.01 × 100 = 1 leaves device output in
        // place. Nested finally blocks restore brush and canvas transforms; true tells the caller
        // the fill is done.
        if (path != null && brush != null) {
            Rectangle2D pathBounds = path.getBounds2D();
            if (pathBounds.getWidth() > 8000.0D || pathBounds.getHeight() > 8000.0D) {
                float[] regionMatrix = Matrix2.wrap(this.canvas.getDeviceTransform()).getElements();
                if (Math.abs(regionMatrix[0]) < 0.0002F || Math.abs(regionMatrix[1]) < 0.0002F) {
                    GraphicsPath2 clonedPath = (GraphicsPath2) path.deepClone();
                    Matrix2 originalMatrix = this.canvas.getTransform();

                    try {
                        clonedPath.transform(new Matrix2(0.01F, 0.0F, 0.0F, 0.01F, 0.0F, 0.0F));
                        this.canvas.scaleTransform(100.0F, 100.0F);
                        Matrix2 brushTransform = brush.getTransform();
                        Matrix2 copyTransform = brushTransform.copy();
                        brushTransform.scale(0.01F, 0.01F);

                        try {
                            brush.setTransform(brushTransform);
                            this.fillWithBrush(brush, clonedPath.getNativePath());
                        } finally {
                            brush.setTransform(copyTransform);
                        }
                    } finally {
                        this.canvas.setTransform(originalMatrix);
                    }

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Stroke version with the same thresholds. A cloned pen gets width / 100 (50 becomes 0.5) and
     * its brush transform scaled by 0.01, and the shrunken path is stroked through strokePath with
     * the size check off, so the call cannot come back here. The canvas transform is restored
     * afterwards.
     */
    private boolean drawOversizedStrokedPath(Pen2 pen, GraphicsPath2 path) {
        if (path != null && pen != null) {
            Rectangle2D pathBounds = path.getBounds2D();
            if (pathBounds.getWidth() > 8000.0D || pathBounds.getHeight() > 8000.0D) {
                float[] regionMatrix = Matrix2.wrap(this.canvas.getDeviceTransform()).getElements();
                if (Math.abs(regionMatrix[0]) < 0.0002F || Math.abs(regionMatrix[1]) < 0.0002F) {
                    GraphicsPath2 clonedPath = (GraphicsPath2) path.deepClone();
                    Matrix2 originalMatrix = this.canvas.getTransform();
                    float originalWidth = pen.getWidthValue();

                    try {
                        clonedPath.transform(new Matrix2(0.01F, 0.0F, 0.0F, 0.01F, 0.0F, 0.0F));
                        this.canvas.scaleTransform(100.0F, 100.0F);
                        Pen2 clonedPen = (Pen2) pen.deepClone();
                        clonedPen.setWidth(originalWidth / 100.0F);
                        Brush2 brush = clonedPen.getBrush();
                        Matrix2 brushMatrix = brush.getTransform();
                        brushMatrix.scale(0.01F, 0.01F);
                        brush.setTransform(brushMatrix);
                        clonedPen.setBrush(brush);
                        this.strokePath(clonedPen, clonedPath, false);
                    } finally {
                        this.canvas.setTransform(originalMatrix);
                        pen.setWidth(originalWidth);
                    }

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the points of a two-point path for which isVisible is false, else null.
     */
    private static PointF2[] getSegmentPoints(GraphicsPath2 path) {
        PathData pathData = path.getPathData();
        return pathData.getPoints().length == 2 && !path.isVisible() ? pathData.getPoints() : null;
    }

    /**
     * Accepts a four-point path with isVisible false whose opposite sides match within 1e-4 and
     * whose edges from point 0 to points 1 and 3 differ in angle by π/2 within 1e-4. For (0,0),
     * (10,0), (10,5), (0,5) the sides are 10 and 10, 5 and 5, with a right angle at (0,0), so the
     * points are returned.
     */
    private static PointF2[] getRectanglePoints(GraphicsPath2 path) {
        PointF2[] points = path.getPathData().getPoints();
        return points.length == 4 && !path.isVisible() && Math.abs(PointMath.distance(points[0], points[1]) - PointMath.distance(points[2], points[3])) < 1.0E-4D && Math.abs(PointMath.distance(points[0], points[3]) - PointMath.distance(points[2], points[1])) < 1.0E-4D && Math.abs(Math.abs(PointMath.angle(points[0], points[1]) - PointMath.angle(points[0], points[3])) - 1.5707963267948966D) < 1.0E-4D ? new PointF2[]{points[0], points[1], points[2], points[3]} : null;
    }

    /**
     * Strokes a rectangle solid for a compound pen and limits the draw with a clip built from the
     * gaps between bands; a non-compound pen returns false. Each gap i runs from pattern[2i+1] to
     * pattern[2i+2]; a rectangle offset to the gap centre is widened by the gap width and united
     * into the clip region.
     */
    private boolean drawDashedPolygon(Pen2 pen, PointF2[] rectanglePoints) {
        if (!pen.isCompound()) {
            return false;
        } else {
            float[] pattern = pen.getCompoundArray();
            double baseWidth = (double) pen.getWidthValue();
            float minX = rectanglePoints[0].getX();
            float minY = rectanglePoints[0].getY();
            float width = PointMath.distance(minX, minY, rectanglePoints[1].getX(), rectanglePoints[1].getY());
            float height = PointMath.distance(minX, minY, rectanglePoints[3].getX(), rectanglePoints[3].getY());
            double firstY = (double) minY - baseWidth / 2.0D;
            double[] breaks = new double[pattern.length / 2];
            double[] breaksWidths = new double[pattern.length / 2];
            double[] inners = new double[pattern.length / 2 - 1];
            double[] innersWidths = new double[pattern.length / 2 - 1];

            for (int i = 0; i < pattern.length; i += 2) {
                breaks[i / 2] = firstY + (double) pattern[i] * baseWidth;
                breaksWidths[i / 2] = firstY + (double) pattern[i + 1] * baseWidth - breaks[i / 2];
            }

            GraphicsPath2 baseRect = new GraphicsPath2();
            // The solid rectangle is a copy nudged by 0.5 in x and 0.75 in y.
            baseRect.addRectangle(minX + 0.5F, minY + 0.75F, width, height + 0.0F);
            Pen2 solidPen = pen.withoutDashes();
            Region2 baseClip = this.canvas.getClip().copy();
            Region2 resultRegion = this.canvas.getClip().copy();

            GraphicsPath2 patternRect;
            for (int i = 0; i < inners.length; ++i) {
                inners[i] = firstY + (double) pattern[i * 2 + 1] * baseWidth;
                innersWidths[i] = firstY + (double) pattern[i * 2 + 2] * baseWidth - inners[i];
                // offset works out to w × (pattern[2i+1] + pattern[2i+2]) / 2 − w / 2. For {0,
                // 0.25, 0.75, 1} and w = 8 the gap spans 2 to 6 across the pen, so offset is 0 and
                // the rectangle lies on the path, widened by 4.
                float offset = (float) (inners[i] + innersWidths[i] / 2.0D - (double) minY);
                float offsetX = offset;
                patternRect = new GraphicsPath2();
                patternRect.addRectangle(minX + offsetX + 0.5F, minY + offset + 1.25F, width - 2.0F * offsetX, height - 2.0F * offset + 0.25F);
                patternRect.widen(new Pen2(Color2.getBlack(), (float) innersWidths[i]));
                resultRegion.union(patternRect);
            }

            // The clip becomes the current clip united with the gap bands; the stroke is drawn
            // through it and the saved clip put back.
            this.canvas.setClip(resultRegion);
            this.drawPath(solidPen, baseRect);
            this.canvas.setClip(baseClip);
            return true;
        }
    }

    /**
     * Zero-length segments draw nothing. Pens wider than 1 try band-by-band compound drawing and
     * fall back to a plain line for a non-compound pen; thinner pens always take the plain line.
     */
    private void drawDashedSegment(Pen2 pen, float x1, float y1, float x2, float y2, double angle) {
        if (x1 != x2 || y1 != y2) {
            if (pen != null && pen.getWidthValue() > 1.0F) {
                if (!this.drawDashedSegmentWithOffset(pen, x1, y1, x2, y2, angle)) {
                    this.drawLineSimple(pen, x1, y1, x2, y2);
                }

            } else {
                this.drawLineSimple(pen, x1, y1, x2, y2);
            }
        }
    }

    /**
     * Angle 0 draws the bands without the corner adjustment.
     */
    boolean drawDashedLine(Pen2 pen, float x1, float y1, float x2, float y2) {
        return this.drawDashedSegmentWithOffset(pen, x1, y1, x2, y2, 0.0D);
    }

    /**
     * Draws a compound pen along one segment as separate lines, one per band of the compound
     * array, each moved sideways from the segment and given its own width; non-compound pens
     * return false. A nonzero angle marks a rectangle edge, where band ends are lengthened or
     * shortened. Custom caps shorten or suppress each band, and the pen's caps are drawn
     * afterwards on short stubs at the segment ends.
     */
    private boolean drawDashedSegmentWithOffset(Pen2 pen, float x1, float y1, float x2, float y2, double angle) {
        if (!pen.isCompound()) {
            return false;
        } else {
            float[] pattern = pen.getCompoundArray();
            double baseWidth = (double) pen.getWidthValue();
            PointF2 start = new PointF2(x1, y1);
            PointF2 end = new PointF2(x2, y2);
            double startAngle = PointMath.angle(start, end);
            float length = PointMath.distance(x1, y1, x2, y2);
            // Bands are laid out across the pen from half a width before y1: for {0, 0.25, 0.75,
            // 1}, w = 8 and y1 = 10, firstY is 6, band 0 starts at 6 and band 1 at 12, each 2
            // wide.
            double firstY = (double) y1 - baseWidth / 2.0D;
            double[] breaks = new double[pattern.length / 2];
            double[] breaksWidths = new double[pattern.length / 2];

            for (int i = 0; i < pattern.length; i += 2) {
                breaks[i / 2] = firstY + (double) pattern[i] * baseWidth;
                breaksWidths[i / 2] = firstY + (double) pattern[i + 1] * baseWidth - breaks[i / 2];
            }

            Canvas[] caps = pen.getCustomCaps();
            float[] transform = this.canvas.getTransform().getElements();
            float deviceScale = MatrixUtil2.getScale(Matrix2.wrap(UnitConverter.getDeviceTransform(this.canvas.getTransform().getTransform(), this.canvas.getPageUnit(), this.canvas.getPageScale())));
            boolean allDashed = true;
            Shape originalClip = this.canvas.getGraphics().getClip();

            try {
                if (pen.getDashStyle() == 0 && (Math.abs(startAngle) == 0.0D || Math.abs(startAngle) == Math.PI || Math.abs(startAngle) == (Math.PI / 2D))) {
                    GraphicsPath2 clip = new GraphicsPath2();
                    if (angle == 0.0D) {
                        clip.addLine(start, end);
                    } else {
                        PointF2 right = PointMath.pointAlong(start, startAngle, (double) length + baseWidth / 2.0D + (double) 0.251F);
                        clip.addLine(PointMath.pointAlong(end, startAngle + Math.PI, (double) length + baseWidth / 2.0D + (double) 0.251F), right);
                    }

                    Pen2 clipPen = (Pen2) pen.deepClone();
                    clipPen.setWidth(clipPen.getWidthValue() + 0.75F);
                    clip.widen(clipPen);
                }

                for (int i = 0; i < pattern.length; i += 2) {
                    double segmentStart = breaks[i / 2];
                    double segmentWidth = breaksWidths[i / 2];
                    // Band widths with a fraction above 0.1 are rounded to the nearest whole unit:
                    // 2.4 becomes 2 and 2.6 becomes 3, while 2.05 is kept.
                    if (Math.abs(segmentWidth - (double) ((int) segmentWidth)) > 0.1D) {
                        segmentWidth = (double) ((int) (segmentWidth + 0.5));
                    }

                    Pen2 segmentPen = pen.withoutCaps();
                    segmentPen.setWidth((float) segmentWidth);
                    PointF2 firstPoint = new PointF2(x1, (float) (segmentStart + segmentWidth / 2.0D));
                    // The band centre is measured in y and then reached by moving from the segment
                    // start at π/2 to the segment direction, one way or the other depending on
                    // whether the centre is above or below y1; in the example the centres 7 and 13
                    // are both 3 away.
                    PointF2 tempStart = PointMath.pointAlong(new PointF2(x1, (float) (firstY + baseWidth / 2.0D)), firstPoint.getY() < y1 ? startAngle - 1.5707963267948966D : startAngle + 1.5707963267948966D, Math.abs(firstPoint.getY() - y1));
                    PointF2 secondPoint = PointMath.pointAlong(tempStart, startAngle, length);

                    try {
                        // Dash entries are scaled by w / band width, so a dash of 3 with w = 8 on
                        // a 2-wide band becomes 12; if reading the pattern throws
                        // OutOfMemoryException the band keeps the dash settings from withoutCaps.
                        float[] dashPattern = pen.getDashPattern();
                        if (dashPattern != null && dashPattern.length > 0) {
                            for (int j = 0; j < dashPattern.length; ++j) {
                                dashPattern[j] = (float) ((double) dashPattern[j] * baseWidth / segmentWidth);
                            }

                            segmentPen.setDashPattern(dashPattern);
                        }
                    } catch (OutOfMemoryException e) {
                    }

                    // Bands use cap style 0; the pen's own caps are added afterwards on end stubs.
                    segmentPen.setStartCap(0);
                    segmentPen.setEndCap(0);
                    float[] capOffsets = {0.0F, 0.0F};
                    if (caps[0] != null) {
                        // An unfilled custom start cap is applied to the band line through
                        // applyCap; an empty result suppresses the band by setting the offset to
                        // the full length, otherwise the band takes the capped endpoints.
                        if (!caps[0].isFilled()) {
                            GraphicsPath2 pathx = new GraphicsPath2();
                            pathx.addLine(tempStart, secondPoint);
                            GraphicsPath2 capped = Canvas.applyCap(pathx, pen.getWidth(), caps[0], true)[1];
                            if (capped.getPointCount() == 0) {
                                capOffsets[0] = length;
                            } else {
                                tempStart = capped.getPoints()[0];
                                secondPoint = capped.getPoints()[1];
                            }
                        } else {
                            // A filled start cap is scaled by the cap matrix, turned by the
                            // segment angle plus π/2 and moved to the band start.
                            Matrix2 capTransform = Canvas.createCapMatrix(transform, deviceScale, pen.getWidth(), caps[0].isFilled());
                            GraphicsPath2 capPath = (GraphicsPath2) (caps[0].isFilled() ? caps[0].getFillPath().deepClone() : caps[0].getStrokePath().deepClone());
                            capPath.transform(capTransform);
                            capPath.transform(Matrix2.wrap(AffineTransform.getRotateInstance(startAngle + 1.5707963267948966D)));
                            capPath.transform(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, tempStart.getX(), tempStart.getY()));
                            float delta = 0.001F;
                            // The band is shortened by the cap's width scale times the first cap
                            // matrix element unless the cap contains both the far band end and at
                            // least one of nine probes around the band start (the start and its
                            // eight neighbours at 0.001); in that case the band is suppressed.
                            if (!capPath.contains(tempStart.getX(), tempStart.getY()) && !capPath.contains(tempStart.getX() - delta, tempStart.getY() + delta)
                                    && !capPath.contains(tempStart.getX() + delta, tempStart.getY() - delta)
                                    && !capPath.contains(tempStart.getX() + delta, tempStart.getY() + delta)
                                    && !capPath.contains(tempStart.getX() - delta, tempStart.getY() - delta) && !capPath.contains(tempStart.getX() - delta, tempStart.getY())
                                    && !capPath.contains(tempStart.getX() + delta, tempStart.getY()) && !capPath.contains(tempStart.getX(), tempStart.getY() + delta)
                                    && !capPath.contains(tempStart.getX(), tempStart.getY() - delta) || !capPath.contains(secondPoint.getX(), secondPoint.getY())) {
                                capOffsets[0] = caps[0].getWidthScale() * capTransform.getElements()[0];
                                tempStart = PointMath.pointAlong(tempStart, startAngle, capOffsets[0]);
                            } else {
                                capOffsets[0] = length;
                            }
                        }
                    } else if (pen.getStartCap() == 1) {
                        // Without a custom start cap, cap style 1 extends the band backwards by
                        // half the pen width.
                        tempStart = PointMath.pointAlong(tempStart, startAngle + Math.PI, pen.getWidth() / 2.0F);
                    }

                    // The end cap mirrors the start cap, turned a further π and anchored at the
                    // band end.
                    if (caps[1] != null) {
                        if (!caps[1].isFilled()) {
                            GraphicsPath2 pathx = new GraphicsPath2();
                            pathx.addLine(tempStart, secondPoint);
                            GraphicsPath2 capped = Canvas.applyCap(pathx, pen.getWidth(), caps[1], false)[1];
                            if (capped.getPointCount() == 0) {
                                capOffsets[1] = length;
                            } else {
                                tempStart = capped.getPoints()[0];
                                secondPoint = capped.getPoints()[1];
                            }
                        } else {
                            Matrix2 capTransform = Canvas.createCapMatrix(transform, deviceScale, pen.getWidth(), caps[1].isFilled());
                            GraphicsPath2 capPath = (GraphicsPath2) (caps[1].isFilled() ? caps[1].getFillPath().deepClone() : caps[1].getStrokePath().deepClone());
                            capPath.transform(capTransform);
                            capPath.transform(Matrix2.wrap(AffineTransform.getRotateInstance(startAngle + 1.5707963267948966D + Math.PI)));
                            capPath.transform(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, secondPoint.getX(), secondPoint.getY()));
                            float delta = 0.001F;
                            if (!capPath.contains(secondPoint.getX(), secondPoint.getY()) && !capPath.contains(secondPoint.getX() - delta, secondPoint.getY() + delta)
                                    && !capPath.contains(secondPoint.getX() + delta, secondPoint.getY() - delta)
                                    && !capPath.contains(secondPoint.getX() + delta, secondPoint.getY() + delta)
                                    && !capPath.contains(secondPoint.getX() - delta, secondPoint.getY() - delta) && !capPath.contains(secondPoint.getX() - delta, secondPoint.getY())
                                    && !capPath.contains(secondPoint.getX() + delta, secondPoint.getY()) && !capPath.contains(secondPoint.getX(), secondPoint.getY() + delta)
                                    && !capPath.contains(secondPoint.getX(), secondPoint.getY() - delta) || !capPath.contains(tempStart.getX(), tempStart.getY())) {
                                capOffsets[1] = caps[1].getWidthScale() * capTransform.getElements()[0];
                                secondPoint = PointMath.pointAlong(secondPoint, startAngle + Math.PI, capOffsets[1]);
                            } else {
                                capOffsets[1] = length;
                            }
                        }
                    } else if (pen.getEndCap() == 1) {
                        secondPoint = PointMath.pointAlong(secondPoint, startAngle, pen.getWidth() / 2.0F);
                    }

                    // A band is drawn only when the two cap offsets leave part of the segment:
                    // length 20 with offsets 5 and 5 is drawn, and a suppressed cap (offset equal
                    // to the length) prevents the draw.
                    if (capOffsets[0] + capOffsets[1] < length) {
                        if (angle != 0.0D) {
                            PointF2 tempEnd = secondPoint.copy();
                            // On rectangle edges each band end moves outward by w × (0.5 − the
                            // band's start fraction): with w = 8 the band at 0 grows by 4 at each
                            // end and the band at 0.75 shrinks by 2.
                            double fixedOffset = baseWidth * (0.5D - (double) pattern[i]) * 1.0D;
                            double visibleLength = PointMath.distance(tempStart, secondPoint);
                            secondPoint = PointMath.pointAlong(tempStart, startAngle, visibleLength + fixedOffset);
                            tempStart = PointMath.pointAlong(tempEnd, startAngle + Math.PI, visibleLength + fixedOffset);
                        }

                        this.drawLineSimple(segmentPen, tempStart.getX(), tempStart.getY(), secondPoint.getX(), secondPoint.getY());
                        // allDashed stays true only when every band was suppressed, which also
                        // blocks the stubs below unless there is a custom cap.
                        allDashed = false;
                    }
                }
            } finally {
                this.canvas.getGraphics().setClip(originalClip);
            }

            // A 2-unit start stub is redrawn with the start cap, or custom start cap, when a
            // custom start cap exists, or when a band was drawn and the start cap is none of 0, 16
            // and 1.
            if (caps[0] != null || !allDashed && pen.getStartCap() != 0 && pen.getStartCap() != 16 && pen.getStartCap() != 1) {
                Pen2 startPen = pen.withoutCaps();
                startPen.setStartCap(pen.getStartCap());
                startPen.setEndCap(0);
                if (caps[0] != null) {
                    startPen.setCustomStartCap(pen.getCustomStartCap());
                }

                PointF2 startSegment = PointMath.pointAlong(start, startAngle, 2.0D);
                this.drawLineSimple(startPen, x1, y1, startSegment.getX(), startSegment.getY());
            }

            // The end stub covers the last 2 units of the segment and carries the end cap or
            // custom end cap, under a test like the start stub's.
            if (caps[1] != null || !allDashed && pen.getStartCap() != 0 && pen.getStartCap() != 16 && pen.getEndCap() != 1) {
                Pen2 endPen = pen.withoutCaps();
                endPen.setStartCap(0);
                endPen.setEndCap(pen.getEndCap());
                if (caps[1] != null) {
                    endPen.setCustomEndCap(pen.getCustomEndCap());
                }

                PointF2 endSegment = PointMath.pointAlong(start, startAngle, length - 2.0F);
                this.drawLineSimple(endPen, endSegment.getX(), endSegment.getY(), x2, y2);
            }

            return true;
        }
    }

    /**
     * All three overloads end in drawLineSegment.
     */
    public void drawLine(Pen2 pen, PointF2 p1, PointF2 p2) {
        this.drawLineSegment(pen, p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    public void drawLine(Pen2 pen, IntPoint p1, IntPoint p2) {
        this.drawLineSegment(pen, p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    public void drawLine(Pen2 pen, int x1, int y1, int x2, int y2) {
        this.drawLineSegment(pen, x1, y1, x2, y2);
    }

    /**
     * Math.round on a double returns a long, widened back to double; halves go up, so 2.5 gives 3
     * and −2.5 gives −2.
     */
    private double roundValue(double value) {
        return Math.round(value);
    }

    /**
     * Zero-length lines draw nothing. A width that is not at least 0, so also NaN, takes the
     * staircase branch; a pen wider than 1 tries the compound band drawing; everything else,
     * including a null pen, goes to drawLineSimple, where a null pen ends in
     * ArgumentNullException.
     */
    public void drawLineSegment(Pen2 pen, float x1, float y1, float x2, float y2) {
        if (x1 != x2 || y1 != y2) {
            if (pen != null && !(pen.getWidthValue() >= 0.0F)) {
                // Negative width: draw the line pixel step by pixel step
                boolean flag = false;
                float x;
                float y;
                // Endpoints are swapped so y1 ≤ y2 and every staircase runs toward larger y.
                if (y2 < y1) {
                    flag = true;
                    y = y2;
                    y2 = y1;
                    y1 = y;
                    x = x1;
                    x1 = x2;
                    x2 = x;
                }

                float eps = 1.0E-4F;
                float dx = x2 - x1;
                float dy = y2 - y1;
                float adx = Math.abs(dx);
                float ady = Math.abs(dy);
                float xs = Math.signum(dx);
                float ys = Math.signum(dy);
                if (ady > eps || adx > eps) {
                    // Near-horizontal and near-vertical lines are drawn on rounded coordinates as
                    // a one-unit piece from the start in the line direction, the full line, and a
                    // one-unit piece past the end.
                    if (ady < eps) {
                        this.drawShape(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x1 + xs), Math.round(y1)));
                        this.drawShape(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2)));
                        this.drawShape(pen, new Line2D.Double(Math.round(x2), Math.round(y2), Math.round(x2 + xs), Math.round(y2)));
                    } else if (adx < eps) {
                        this.drawShape(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x1), Math.round(y1 + ys)));
                        this.drawShape(pen, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2)));
                        this.drawShape(pen, new Line2D.Double(Math.round(x2), Math.round(y2), Math.round(x2), Math.round(y2 + ys)));
                    } else if (adx <= ady) {
                        // Steep lines step one column per unit of x. For dx = 2 and dy = 6, step =
                        // 6 / (6 + 3 − 1) = 0.75, each column holds floor(6 × 0.75 / 2) = 2 unit
                        // pieces, and from (0,0) the columns start at y = 0, 2 and 5 (rounded 2.25
                        // and 4.5).
                        double step = ady / (ady + (ady / adx > 1.0F ? ady / adx - 1.0F : 0.0F));

                        for (int m = 0; m <= this.roundValue(adx); m++) {
                            double yi = this.roundValue(y1 + m * step * dy / adx);
                            double xi = this.roundValue(x1 + m * xs);
                            int k;
                            for (k = 0; k < Math.floor(ady * step / adx); k++) {
                                this.drawShape(pen, new Line2D.Double(xi, yi + k * ys, xi, yi + (k + 1) * ys));
                            }

                            double yEnd = yi + k * ys;
                            if (m <= this.roundValue(adx)) {
                                this.drawShape(pen, new Line2D.Double(xi, yEnd, xi, this.roundValue(y1 + (m + 1) * step * dy / adx)));
                            }
                        }
                    } else {
                        // Shallow lines use the same scheme with x and y swapped, one row per unit
                        // of y.
                        double step = adx / (adx + (adx / ady > 1.0F ? adx / ady - 1.0F : 0.0F));

                        for (int m = 0; m <= this.roundValue(ady); m++) {
                            double xi = this.roundValue(x1 + m * step * dx / ady);
                            double yi = this.roundValue(y1 + m * ys);
                            int k;
                            for (k = 0; k < Math.floor(adx * step / ady); k++) {
                                this.drawShape(pen, new Line2D.Double(xi + k * xs, yi, xi + (k + 1) * xs, yi));
                            }

                            double xEnd = xi + k * xs;
                            if (m <= this.roundValue(ady)) {
                                this.drawShape(pen, new Line2D.Double(xEnd, yi, this.roundValue(x1 + (m + 1) * step * dx / ady), yi));
                            }
                        }
                    }
                }

            } else if (pen != null && pen.getWidthValue() > 1.0F && this.drawDashedLine(pen, x1, y1, x2, y2)) {
            } else {
                this.drawLineSimple(pen, x1, y1, x2, y2);
            }
        }
    }

    /**
     * drawLineWithCaps with the size check off.
     */
    private void drawLineSimple(Pen2 pen, float x1, float y1, float x2, float y2) {
        this.drawLineWithCaps(pen, x1, y1, x2, y2, false);
    }

    /**
     * Pens wider than 1 are truncated to a whole width on the passed pen itself, so the caller's
     * pen stays changed: 2.7 becomes 2.
     */
    private void drawLineWithCaps(Pen2 pen, float x1, float y1, float x2, float y2, boolean checkSize) {
        if (x1 != x2 || y1 != y2) {
            if (pen != null && pen.getWidthValue() > 1.0F) {
                pen.setWidth((float) (int) pen.getWidthValue());
            }

            this.drawShape(pen, new Line2D.Float(x1, y1, x2, y2), checkSize);
        }
    }

    /**
     * Reshapes a closed path for dash styles 5 and 2 by prepending its last point as a new figure
     * start; other styles, open paths, paths of at most two points and pens whose getDashPattern
     * throws OutOfMemoryException get the path back unchanged. The pen receives line join 1 and
     * may receive flat caps; strokePathInternal passes a cloned pen, so these changes stay within
     * that call.
     */
    static GraphicsPath2 simplifyPath(Pen2 pen, GraphicsPath2 path, boolean shouldFlatten) {
        if (pen.getDashStyle() != 5 && pen.getDashStyle() != 2) {
            return path;
        } else if (!path.getNativePath().isClosed()) {
            return path;
        } else if (path.getPointCount() <= 2) {
            return path;
        } else {
            try {
                pen.getDashPattern();
            } catch (OutOfMemoryException e) {
                return path;
            }

            PointF2[] src = path.getPoints();
            byte[] types = path.getPointTypes();
            PointF2 ptStart = src[0];
            PointF2 ptEnd = src[src.length - 1];
            PointF2[] updPoints;
            byte[] updTypes;
            // Start and end more than 1e-4 apart: A, B, C with C ≠ A becomes C, A, B, C with the
            // first type 0 and the old start type replaced by 1, so the closing edge from C to A
            // is an ordinary line drawn first.
            if (PointMath.distance(ptStart, ptEnd) > 1.0E-4D) {
                updPoints = new PointF2[src.length + 1];
                updTypes = new byte[types.length + 1];

                for (int i = 0; i < src.length; ++i) {
                    updPoints[i + 1] = src[i];
                    updTypes[i + 1] = types[i];
                }

                updPoints[0] = ptEnd;
                updTypes[0] = 0;
                updTypes[1] = 1;
            } else {
                updPoints = new PointF2[src.length + 1];
                updTypes = new byte[types.length + 1];

                for (int i = 0; i < src.length; ++i) {
                    updPoints[i + 1] = src[i];
                    updTypes[i + 1] = types[i];
                }

                updPoints[0] = ptEnd;
                // For a figure that already returns to its start, angle is the mean of the first
                // edge direction and the reversed last edge direction, plus π/2; the prepended
                // point is pushed along it below.
                double angle = (PointMath.angle(ptStart, src[1]) + PointMath.angle(ptEnd, src[src.length - 2])) / 2.0D + 1.5707963267948966D;
                float[] dashPattern = pen.getDashPattern();
                float maxVal = 0.0F;

                for (float el : dashPattern) {
                    if (maxVal < el) {
                        maxVal = el;
                    }
                }

                // When every dash entry is below 1 and neither the second nor the last type equals
                // 1 after clearing bit 0x80, the prepend is dropped: the last type loses its close
                // bit, caps go flat and the original points come back as an open path.
                if (maxVal < 1.0F && (types[1] & -129 & 255) != 1 && (types[types.length - 1] & -129 & 255) != 1) {
                    types[types.length - 1] = (byte) (types[types.length - 1] & -129 & 255);
                    pen.setStartCap(0);
                    pen.setEndCap(0);
                    pen.setLineJoin(1);
                    return new GraphicsPath2(src, types);
                }

                pen.setLineJoin(1);
                if (shouldFlatten) {
                    float shift = 0.2F;
                    // The prepended point moves along angle by max(10, width − 1) when flattening
                    // (shift 0.2 times 5) or max(10, width − 0.1) otherwise, so a width-4 pen
                    // moves it 10; then it and the last point shift by −0.2 or −0.1 in x and y.
                    double offset = Math.max(10.0F, pen.getWidthValue() - shift * 5.0F);
                    updPoints[0] = PointMath.pointAlong(updPoints[0], angle, offset);
                    updPoints[0].setX(updPoints[0].getX() - shift);
                    updPoints[0].setY(updPoints[0].getY() - shift);
                    updPoints[updPoints.length - 1].setX(updPoints[updPoints.length - 1].getX() - shift);
                    updPoints[updPoints.length - 1].setY(updPoints[updPoints.length - 1].getY() - shift);
                } else {
                    float shift = 0.1F;
                    double offset = Math.max(10.0F, pen.getWidthValue() - shift);
                    updPoints[0] = PointMath.pointAlong(updPoints[0], angle, offset);
                    updPoints[0].setX(updPoints[0].getX() - shift);
                    updPoints[0].setY(updPoints[0].getY() - shift);
                    updPoints[updPoints.length - 1].setX(updPoints[updPoints.length - 1].getX() - shift);
                    updPoints[updPoints.length - 1].setY(updPoints[updPoints.length - 1].getY() - shift);
                }

                updTypes[0] = 0;
                updTypes[1] = 1;
            }

            GraphicsPath2 updPath = new GraphicsPath2(updPoints, updTypes);
            float[] dashPattern = pen.getDashPattern();
            float patternSum = 0.0F;

            for (int i = 0; i < dashPattern.length; ++i) {
                patternSum += dashPattern[i];
            }

            // The rebuilt path is closed again when isVisible is false for it, dash cap 2 is set
            // and the dash entries sum to a whole number, for example {3, 1} summing to 4.
            if (!updPath.isVisible() && pen.getDashCap() == 2 && DoubleUtils.compare((double) patternSum, (double) (int) patternSum) == 0) {
                updPath.closeAllFigures();
            }

            return updPath;
        }
    }

    /**
     * Paths without curves or with isVisible false come back untouched. Otherwise the path is
     * split, each subpath tried with tryRotateArrow, and only if one was replaced is a new path
     * built from all subpaths, each added unconnected.
     */
    private GraphicsPath2 splitSubpaths(GraphicsPath2 path) {
        if (!path.hasCurves()) {
            return path;
        } else if (!path.isVisible()) {
            return path;
        } else {
            GraphicsPath2[] subpaths = path.split(false);
            boolean rotated = false;

            for (int i = 0; i < subpaths.length; ++i) {
                ArrayHolder<GraphicsPath2> refPath = new ArrayHolder<>(subpaths[i]);
                if (this.tryRotateArrow(refPath)) {
                    rotated = true;
                    subpaths[i] = (GraphicsPath2) refPath.value;
                }
            }

            if (!rotated) {
                return path;
            } else {
                GraphicsPath2 resultPath = new GraphicsPath2();

                for (GraphicsPath2 subpath : subpaths) {
                    resultPath.addPath(subpath, false);
                }

                return resultPath;
            }
        }
    }

    /**
     * Builds a polyline along the diagonal from minPt to maxPt. The start and end points are
     * projected onto that diagonal by intersecting it with a 10-unit line through each point at a
     * right angle, giving projected start → minPt → maxPt → projected end, closed when the source
     * figure was closed.
     */
    private static GraphicsPath2 buildArrowHead(PointF2 minPt, PointF2 maxPt, PointF2 startPt, PointF2 endPt, boolean closedLine) {
        double angle = PointMath.angle(minPt, maxPt) + 1.5707963267948966D;
        PointF2 innerBaseLeft = PointMath.intersect(minPt, maxPt, startPt, PointMath.pointAlong(startPt, angle, 10.0D));
        PointF2 innerBaseRight = PointMath.intersect(minPt, maxPt, endPt, PointMath.pointAlong(endPt, angle, 10.0D));
        GraphicsPath2 head = new GraphicsPath2();
        head.addLine(innerBaseLeft, minPt);
        head.addLine(minPt, maxPt);
        head.addLine(maxPt, innerBaseRight);
        if (closedLine) {
            head.closeIfNonEmpty();
        }

        return head;
    }

    /**
     * minPt and maxPt are the bounds corners (min x, max y) and (max x, min y). When the diagonal
     * between them lies within about 0.0175 radians of 0 or ±π/2, the clone is rotated back by
     * that angle, converted to degrees for Matrix2.rotate, and mapped by the canvas transform. If
     * it then measures under 1.5 in width or height, the subpath is replaced through pathRef and
     * true returned; bounds of 100 × 1 put the diagonal about 0.01 radians off horizontal.
     */
    private boolean tryRotateArrow(ArrayHolder<GraphicsPath2> pathRef) {
        GraphicsPath2 path = (GraphicsPath2) pathRef.value;
        if (!path.isVisible()) {
            return false;
        } else {
            PointF2 minPt = new PointF2((float) path.getBounds2D().getMinX(), (float) path.getBounds2D().getMaxY());
            PointF2 maxPt = new PointF2((float) path.getBounds2D().getMaxX(), (float) path.getBounds2D().getMinY());
            PointF2 startPt = path.getPoints()[0];
            PointF2 endPt = path.getLastPoint();
            boolean closedLine = (path.getPointTypes()[path.getPointTypes().length - 1] & 128) != 0;
            GraphicsPath2 clone = (GraphicsPath2) path.deepClone();
            double lineAngle = PointMath.angle(minPt, maxPt);
            double precision = 0.017500000074505806;
            if (lineAngle <= precision && lineAngle >= -precision || Math.abs(lineAngle - 1.5707963267948966D) <= precision || Math.abs(lineAngle + 1.5707963267948966D) <= precision) {
                Matrix2 rotationMatrix = new Matrix2();
                rotationMatrix.rotate(-(float) Math.toDegrees(lineAngle));
                clone.transform(rotationMatrix);
                clone.transform(this.canvas.getTransform());
                RectangleF2 transformedBounds = new RectangleF2((float) clone.getBounds2D().getMinX(), (float) clone.getBounds2D().getMinY(), (float) clone.getBounds2D().getWidth(), (float) clone.getBounds2D().getHeight());
                if (!(transformedBounds.getWidth() < 1.5F) && !(transformedBounds.getHeight() < 1.5F)) {
                    return false;
                } else {
                    pathRef.value = buildArrowHead(minPt, maxPt, startPt, endPt, closedLine);
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Treats the points as a closed polygon, edge i running from point i to the next point and the
     * last edge back to point 0, and compares every pair of edges sharing no vertex. Returns true
     * at the first intersection lying on both edges: the bow tie (0,0), (2,2), (2,0), (0,2)
     * crosses at (1,1). Each pair is tested twice, so the cost is quadratic in the point count.
     */
    private static boolean hasSelfIntersection(PointF2[] points) {
        for (int i = 0; i < points.length; ++i) {
            for (int j = 0; j < points.length; ++j) {
                if (i != j && i != j + 1 && i != j - 1) {
                    int k = i < points.length - 1 ? i + 1 : 0;
                    int l = j < points.length - 1 ? j + 1 : 0;
                    if (i != l && j != k) {
                        PointF2 intersectPoint = PointMath.intersect(points[i], points[k], points[j], points[l]);
                        if (intersectPoint != null && PointMath.isOnSegment(points[i], points[k], intersectPoint) && PointMath.isOnSegment(points[j], points[l], intersectPoint)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Moves a vertex so it lies half the offset from both adjacent edges. Edge angles are brought
     * into [0, 2π); angle = π − outgoing + incoming is the turn at the vertex, and delta = (offset
     * / 2) / sin(angle / 2), since cos(π/2 − x) = sin(x). A right-angle corner with edges at 0 and
     * π/2 and offset 4 gives angle π/2 and delta = 2 / sin(π/4) ≈ 2.83 along −π/4; flip reverses
     * the side.
     */
    private static PointF2 computeOffsetPoint(PointF2 before, PointF2 point, PointF2 after, float offset, boolean flip) {
        double offsetAngle = PointMath.angle(before, point);
        double targetAngle = PointMath.angle(point, after);
        if (offsetAngle < 0.0D) {
            offsetAngle += 6.283185307179586D;
        }

        if (targetAngle < 0.0D) {
            targetAngle += 6.283185307179586D;
        }

        double angle = Math.PI - targetAngle + offsetAngle;
        double delta = (double) (offset / 2.0F) / Math.cos(1.5707963267948966D - angle / 2.0D);
        if (flip) {
            delta = -delta;
        }

        return PointMath.pointAlong(point, offsetAngle - angle / 2.0D, delta);
    }

    /**
     * Offsets every vertex by half the pen width, trying one side and keeping it when the
     * perimeter shrinks, otherwise using the other side. Widths of at most 1, fewer than 3 points,
     * open figures, isVisible true and self-intersecting outlines return the path unchanged. A 10
     * × 10 square with pen width 4 becomes 6 × 6 (perimeter 24 < 40), whose width-4 stroke spans
     * from 2 × 2 out to 10 × 10.
     */
    private static GraphicsPath2 roundCorners(GraphicsPath2 path, float penWidth) {
        if (penWidth <= 1.0F) {
            return path;
        } else if (path.getPointCount() < 3) {
            return path;
        } else if (path.hasOpenFigures()) {
            return path;
        } else if (path.isVisible()) {
            return path;
        } else {
            PointF2[] originalPoints = path.getPoints();
            byte[] originalTypes = path.getPointTypes();
            if (hasSelfIntersection(originalPoints)) {
                return path;
            } else {
                PointF2[] newPoints = new PointF2[originalPoints.length];
                byte[] newTypes = new byte[originalTypes.length];

                for (int i = 0; i < newPoints.length; ++i) {
                    int prevIndex = i > 0 ? i - 1 : newPoints.length - 1;
                    int nextIndex = i < newPoints.length - 1 ? i + 1 : 0;
                    newPoints[i] = computeOffsetPoint(originalPoints[prevIndex], originalPoints[i], originalPoints[nextIndex], penWidth, true);
                    newTypes[i] = originalTypes[i];
                }

                // Perimeters include the closing edge from the last point back to the first.
                float originalLength = PointMath.polylineLength(originalPoints, 0, originalPoints.length) + (float) PointMath.distance(originalPoints[originalPoints.length - 1], originalPoints[0]);
                float newLength = PointMath.polylineLength(newPoints, 0, newPoints.length) + (float) PointMath.distance(newPoints[newPoints.length - 1], newPoints[0]);
                GraphicsPath2 result;
                if (newLength < originalLength) {
                    result = new GraphicsPath2(newPoints, newTypes);
                } else {
                    // Offsetting one way made the outline longer, so offset the other way
                    for (int i = 0; i < newPoints.length; ++i) {
                        int prevIndex = i > 0 ? i - 1 : newPoints.length - 1;
                        int nextIndex = i < newPoints.length - 1 ? i + 1 : 0;
                        newPoints[i] = computeOffsetPoint(originalPoints[prevIndex], originalPoints[i], originalPoints[nextIndex], penWidth, false);
                    }

                    result = new GraphicsPath2(newPoints, newTypes);
                }

                return result;
            }
        }
    }

    /**
     * Fills a shape in device space. Clip, brush transform and canvas transform are saved and
     * resolution scaling applied; the shape is then mapped either with the graphics-context
     * transform folded in (direct render, after which that transform is cleared for the fill) or
     * by the device transform alone. The finally block restores everything, resetting the brush
     * transform only when it changed. A null brush or shape throws ArgumentNullException.
     */
    void fillWithBrush(Brush2 brush, Shape shape) {
        if (brush == null) {
            throw new ArgumentNullException("Value of 'brush' cannot be null");
        } else {
            if (shape == null) {
                throw new ArgumentNullException("Value of 'shape' cannot be null");
            }

            Shape originalClip = this.canvas.getGraphics().getClip();
            Matrix2 originalBrushMatrix = brush.getTransform();
            Shape fillShape = PathConverter.toShape(shape);
            Matrix2 originalMatrix = this.canvas.getTransform();
            this.canvas.applyResolutionScale();
            AffineTransform currentTransfor = null;
            if (this.canvas.isDirectRender()) {
                currentTransfor = this.canvas.getGraphics().getTransform();
                AffineTransform matrix = this.canvas.getDeviceTransform();
                if (!currentTransfor.isIdentity()) {
                    matrix = (AffineTransform) matrix.clone();
                    matrix.preConcatenate(currentTransfor);
                }

                boolean useFastMethod = false;
                Rectangle2D rectangle = fillShape.getBounds2D();
                int xRectangle = (int) rectangle.getX();
                int yRectangle = (int) rectangle.getY();
                boolean xAligned = DoubleUtils.compare((float) rectangle.getX(), (float) xRectangle) == 0;
                boolean yAligned = DoubleUtils.compare((float) rectangle.getY(), (float) yRectangle) == 0;
                if (matrix.isIdentity() && brush instanceof SolidBrush2) {
                    useFastMethod = this.canvas.getSmoothingMode() != 4 && this.canvas.getSmoothingMode() == 2;
                } else if (brush instanceof BezierPatch && !((BezierPatch) brush).isEmpty()) {
                    // Only when the page unit fails UnitConverter.isDeviceUnit: the path is taken to device
                    // space, its points rounded up to whole pixels, then mapped back through the
                    // inverse.
                    if (!UnitConverter.isDeviceUnit(this.canvas.getPageUnit())) {
                        // Snap the path to whole device pixels
                        float pageScale = (float) UnitConverter.convertUnits(1, this.canvas.getPageUnit(), 1.0);
                        GraphicsPath2 fillPath = PathConverter.toGraphicsPath(fillShape);
                        // Dividing by pageScale before the canvas transform and multiplying by it
                        // after brackets the snapping, and both canvas-transform steps depend on
                        // the same invertibility test, so both run or neither does.
                        fillPath.transform(new Matrix2(1.0F / pageScale, 0.0F, 0.0F, 1.0F / pageScale, 0.0F, 0.0F));
                        if (this.canvas.getTransform().isInvertible()) {
                            fillPath.transform(this.canvas.getTransform());
                        }

                        fillPath = this.ceilPoints(fillPath);
                        if (this.canvas.getTransform().isInvertible()) {
                            Matrix2 invertedMatrix = this.canvas.getTransform();
                            invertedMatrix.invert();
                            fillPath.transform(invertedMatrix);
                        }

                        fillPath.transform(new Matrix2(pageScale, 0.0F, 0.0F, pageScale, 0.0F, 0.0F));
                        fillShape = PathConverter.toShape(fillPath.getNativePath());
                    }

                    // The bounds come from the shape before snapping. An origin off whole numbers
                    // is moved to the rounded origin when the combined matrix is identity: x = 3.3
                    // gives horzDel = 3 − 3.3 = −0.3, shifting the shape left by 0.3.
                    boolean rectangleWideOrHigh = rectangle.getX() != (float) xRectangle || rectangle.getY() != (float) yRectangle;
                    double horzDel = (double) Math.round(rectangle.getX()) - rectangle.getX();
                    double vertDel = (double) Math.round(rectangle.getY()) - rectangle.getY();
                    if (rectangleWideOrHigh && matrix.isIdentity()) {
                        fillShape = AffineTransform.getTranslateInstance(horzDel / matrix.getScaleX(), vertDel / matrix.getScaleY()).createTransformedShape(fillShape);
                    }
                }

                // The combined matrix takes the shape to device space.
                fillShape = transformShape(fillShape, matrix);
            } else {
                AffineTransform matrix = this.canvas.getDeviceTransform();
                if (!matrix.isIdentity()) {
                    fillShape = matrix.createTransformedShape(fillShape);
                }

                if (brush instanceof TextureBrush2 && ((TextureBrush2) brush).getWrapMode() == 4 && this.canvas.getRenderMode() == 4) {
                    ((TextureBrush2) brush).setAngle(this.canvas.getRenderMode());
                }
            }

            if (currentTransfor != null) {
                // The shape is already in device space, so the graphics-context transform is
                // cleared for the fill and put back in the finally block.
                this.canvas.getGraphics().setTransform(Matrix2.IDENTITY.getTransform());
            }

            try {
                this.fillShape(brush, fillShape);
            } finally {
                if (currentTransfor != null) {
                    this.canvas.getGraphics().setTransform(currentTransfor);
                }

                if (originalMatrix != null) {
                    this.canvas.setTransform(originalMatrix);
                }

                this.canvas.getGraphics().setClip(originalClip);
                if (originalBrushMatrix != null && !originalBrushMatrix.equals(brush.getTransform())) {
                    brush.setTransform(originalBrushMatrix);
                }

            }

        }
    }

    /**
     * Rounds every point up to the next whole number: (2.1, −0.5) becomes (3, −0). Points are read
     * by type index, one point per type.
     */
    private GraphicsPath2 ceilPoints(GraphicsPath2 source) {
        PointF2[] pathPoints = source.getPoints();
        byte[] pathTypes = source.getPointTypes();

        for (int i = 0; i < pathTypes.length; ++i) {
            pathPoints[i] = new PointF2((float) Math.ceil((double) pathPoints[i].getX()), (float) Math.ceil((double) pathPoints[i].getY()));
        }

        return new GraphicsPath2(pathPoints, pathTypes);
    }

    /**
     * In render modes 0, 1 and 3 with smoothing mode 4 or 2 the shape is shifted by (0.5, 0.5)
     * before filling, so a rectangle from (0,0) to (10,10) is filled as (0.5,0.5) to (10.5,10.5);
     * other combinations fill the shape as it is.
     */
    private void fillShapeWithTransform(Shape shape) {
        int m = this.canvas.getRenderMode();
        int a = this.canvas.getSmoothingMode();
        if ((m == 0 || m == 3 || m == 1) && (a == 4 || a == 2)) {
            Shape transformedShape = this.halfPixelTransform.createTransformedShape(shape);
            this.canvas.getGraphics().fill(transformedShape);
        } else {
            this.canvas.getGraphics().fill(shape);
        }

    }

}
