/*
 * Builds the matrices that map a shape's internal coordinate space (coordinate origin plus bounds
 * width and height) onto its laid-out size, with scale, rotation and flips applied. The
 * constructor reads the size, scale and rotation from the shape and a ShapeTransform2, then runs
 * computeFitLayout, computeScaledBounds and computeBoundsScale, which fill the primary and
 * secondary matrices and the packed size fields. transformPoint and transformPoints push points
 * through those matrices, and createTransform uses them on the shape's four bounds corners to
 * build a scale-and-offset matrix for a target size. The static helpers build similar matrices
 * straight from a shape, without an instance.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.UnitConverter;

// Sizes and points are packed into a long: the low 32 bits hold the x value, the high 32 bits the y value (as float bits).
final class ShapeTransform
{
    /**
     * Size passed to the constructor, or the shape's own packed size when that argument is empty.
     */
    private long originalSize;
    /**
     * originalSize reduced by applyInset when the shape has extrusion, otherwise equal to
     * originalSize; it drives the secondary matrix's scale.
     */
    private long effectiveSize;
    /**
     * Set by computeBoundsShift: where the composed base matrix puts the centre point, minus where
     * primaryMatrix puts it.
     */
    private long offsetShift;
    /**
     * Shape bounds size, or scaledBounds divided by computeScaleFactor when either text inset is
     * nonzero.
     */
    private long boundsScale;
    /**
     * originalSize multiplied per axis by scaleX and scaleY.
     */
    private long scaledBounds;
    private Matrix3 baseMatrix;
    /**
     * Transform scale, with x and y swapped when the shape's rotation rounds to an odd quarter
     * turn.
     */
    private float scaleX;
    private float scaleY;
    private float rotation;
    private Shape shape;
    private Matrix3 cachedMatrix;
    /**
     * When either inset is nonzero, several methods switch to uniform scaling and the fit offset.
     */
    private int insetLeft;
    private int insetTop;
    /**
     * 0 means no fit offset, 1 adds fitOffset to x and 2 adds it to y; set only by
     * computeFitLayout.
     */
    private int fitMode;
    private float fitOffset;
    /**
     * Both matrices are built in computeFitLayout; transformPoint picks secondaryMatrix only when
     * its flag is true.
     */
    private Matrix3 primaryMatrix;
    private Matrix3 secondaryMatrix;

    ShapeTransform(final Shape shape, long sizePacked, final ShapeTransform2 transform)
    {
        this.originalSize = 0;
        this.effectiveSize = 0;
        this.offsetShift = 0;
        this.boundsScale = 0;
        this.scaledBounds = 0;
        this.shape = shape;
        // An empty packed size falls back to the shape's own size.
        if (UnitConverter.isEmpty(sizePacked))
        {
            sizePacked = this.shape.getSizePacked();
        }
        this.originalSize = sizePacked;
        this.baseMatrix = transform.getMatrix();
        // Swaps the transform's scale axes when the shape sits at a quarter turn, so the scale
        // follows the rotated axes.
        final long scaleRotated = packRotated(shape, transform.getScaleX(), transform.getScaleY());
        this.scaleX = Float.intBitsToFloat((int) scaleRotated);
        this.scaleY = UnitConverter.unpackY(scaleRotated);
        this.rotation = transform.getRotation();
        this.fitMode = 0;
        this.fitOffset = 0.0f;
        this.primaryMatrix = null;
        this.insetLeft = shape.getTextLeftInset();
        this.insetTop = shape.getTextTopInset();
        this.effectiveSize = ((shape.hasExtrusion()) ? applyInset(shape, this.originalSize) : this.originalSize);
        // The order matters: computeFitLayout reads the sizes, insets, scales, rotation and
        // baseMatrix set above, and computeBoundsScale reads scaledBounds, so computeScaledBounds
        // must run before it.
        this.computeFitLayout();
        this.computeScaledBounds();
        this.computeBoundsScale();
    }

    /**
     * With a nonzero inset, shifts each flagged axis by the gap between boundsScale and the shape
     * bounds; for example, bounds width 100 and boundsScale width 150 move a flagged x by 50.
     */
    final long adjustPoint(final long point, final BoolPair fill)
    {
        float x = Float.intBitsToFloat((int)point);
        float y = PointFactory.getY(point);
        final long bounds = this.boundsScale;
        if (this.insetLeft != 0 || this.insetTop != 0)
        {
            if (fill.getFirst())
            {
                x += Float.intBitsToFloat((int)bounds) - this.shape.getBoundsWidth();
            }
            if (fill.getSecond())
            {
                y += UnitConverter.unpackY(bounds) - this.shape.getBoundsHeight();
            }
        }
        return PointFactory.create(x, y);
    }

    final long getScaledBounds()
    {
        return this.scaledBounds;
    }

    final long getBoundsScale()
    {
        return this.boundsScale;
    }

    private void computeScaledBounds()
    {
        this.scaledBounds = UnitConverter.pack(this.scaleX * Float.intBitsToFloat((int)this.originalSize), this.scaleY * UnitConverter.unpackY(this.originalSize));
    }

    /**
     * For example, scaledBounds width 200 with a scale factor of 2 gives a sizeX of 100.
     */
    private void computeBoundsScale()
    {
        float sizeX = this.shape.getBoundsWidth();
        float sizeY = this.shape.getBoundsHeight();
        if (this.insetLeft != 0 || this.insetTop != 0)
        {
            final long scaleFactor = this.computeScaleFactor();
            final long bounds = this.scaledBounds;
            sizeX = Float.intBitsToFloat((int)bounds) / Float.intBitsToFloat((int)scaleFactor);
            sizeY = UnitConverter.unpackY(bounds) / PointFactory.getY(scaleFactor);
        }
        this.boundsScale = UnitConverter.pack(sizeX, sizeY);
    }

    /**
     * Rounds the angle first, then tests whether the count of 90-degree steps is odd; 89 rounds to
     * 90, one step, so true, while 180 gives two steps, so false.
     */
    static boolean isQuarterTurn(final float angle)
    {
        return (int)roundAngle(angle) / 90 % 2 != 0;
    }

    // Snaps the angle to the nearest multiple of 90 degrees.
    static float roundAngle(final float angle)
    {
        // For 100, adding 45 gives 145, integer division by 90 gives 1, and the result is 90.
        return (float)MapUtil.round((int)(MapUtil.round(angle) + 45.0) / 90 * 90.0f);
    }

    final long computeScaleFactor()
    {
        return packRotatedScale(this.shape, this.originalSize, this.scaleX, this.scaleY);
    }

    /**
     * Takes the per-axis ratio of size to bounds, makes both ratios equal to the smaller one for a
     * Shape with a nonzero text inset, and multiplies them by the given scales. For example, size
     * 200x100 on bounds 100x100 gives ratios 2 and 1, or 1 and 1 with insets. A zero result
     * becomes 1, so the divisions in computeBoundsScale never divide by zero.
     */
    private static long packRotatedScale(final ShapeBase shape, long size, float sx, float sy)
    {
        final int w = shape.getBoundsWidth();
        final int h = shape.getBoundsHeight();
        float lx = Float.intBitsToFloat((int)size) / w;
        float ly = UnitConverter.unpackY(size) / h;
        if (shape instanceof Shape)
        {
            final Shape s = (Shape)shape;
            if (s.getTextLeftInset() != 0 || s.getTextTopInset() != 0)
            {
                lx = ly = Math.min(lx, ly);
            }
        }
        sx *= lx;
        sy *= ly;
        return PointFactory.create((sx == 0.0f) ? 1.0f : sx, (sy == 0.0f) ? 1.0f : sy);
    }

    final void transformPoints(final long[] points, final BoolPair[] fits, final boolean alternate)
    {
        // When fit mode is on, fits must have at least as many entries as points, because each
        // point reads the flag pair at its own index.
        if (this.hasFitMode())
        {
            for (int i = 0; i < points.length; ++i)
            {
                points[i] = this.applyFitOffset(points[i], fits[i]);
            }
        }
        // Points are changed in place by the primary matrix.
        this.selectMatrix(false).transformPoints(points);
    }

    final long transformPoint(long point, final BoolPair fit, final boolean alternate)
    {
        if (this.hasFitMode())
        {
            point = this.applyFitOffset(point, fit);
        }
        return this.selectMatrix(alternate).transformPoint(point);
    }

    /**
     * Mode 1 moves x only when the first flag is set; any other nonzero mode moves y only when the
     * second flag is set.
     */
    private long applyFitOffset(final long point, final BoolPair fit)
    {
        float x = Float.intBitsToFloat((int)point);
        float y = PointFactory.getY(point);
        if (this.fitMode == 1)
        {
            if (fit.getFirst())
            {
                x += this.fitOffset;
            }
        }
        else if (fit.getSecond())
        {
            y += this.fitOffset;
        }
        return PointFactory.create(x, y);
    }

    private Matrix3 selectMatrix(final boolean alternate)
    {
        return alternate ? this.secondaryMatrix : this.primaryMatrix;
    }

    /**
     * Maps the four bounds corners through the fit offset and primaryMatrix, then takes their
     * bounding box to get the offset and size.
     */
    final Matrix3 createTransform(final long targetSize, final boolean uniform)
    {
        final long[] pts = { 0L, PointFactory.create(this.shape.getBoundsWidth(), 0.0f),
                              PointFactory.create(this.shape.getBoundsWidth(), this.shape.getBoundsHeight()),
                              PointFactory.create(0.0f, this.shape.getBoundsHeight())
                            };
        this.transformPoints(pts, NodeTypeChecker.computeFlags(pts, this.shape.getTextLeftInset(), this.shape.getTextTopInset()), false);
        final RectF bounds = MapUtil.boundsOf(pts);
        float offsetX = bounds.getLeft();
        float offsetY = bounds.getTop();
        float w = bounds.getWidth();
        float h = bounds.getHeight();
        // With rotate-with-object, the size comes from the shape's transformed rect of
        // originalSize instead of from the corner box.
        if (this.shape.getRotateWithObject())
        {
            final RectF bs = this.shape.transformBounds(new RectF(0.0f, 0.0f, Float.intBitsToFloat((int)this.originalSize), UnitConverter.unpackY(this.originalSize)));
            w = bs.getWidth();
            h = bs.getHeight();
        }
        // Target width and height come from the low and high 32 bits read as integers, not as
        // float bits.
        float sx = w / (int)targetSize;
        float sy = h / (int)(targetSize >>> 32);
        // Uniform mode uses the larger ratio on both axes; for example, 2 and 1.5 both become 2.
        if (uniform)
        {
            if (sx > sy)
            {
                sy = sx;
            }
            else
            {
                sx = sy;
            }
        }
        final Matrix3 m = new Matrix3();
        m.scale(sx, sy, 0);
        final double totalRotation = this.rotation + this.shape.getRotation();
        // When the shape rotates with its object, the offset becomes the transformed first corner
        // (the image of the origin), and the summed rotation is applied before the translation.
        if (this.shape.getRotateWithObject() && totalRotation != 0.0)
        {
            offsetX = Float.intBitsToFloat((int)pts[0]);
            offsetY = PointFactory.getY(pts[0]);
            m.rotate((float)totalRotation, 1);
        }
        m.translate(offsetX, offsetY, 1);
        return m;
    }

    /**
     * Swaps the packed x and y when the shape's rotation is an odd quarter turn.
     */
    static long rotateSwap(final ShapeBase shape, final long value)
    {
        if (isQuarterTurn((float)shape.getRotation()))
        {
            return UnitConverter.pack(UnitConverter.unpackY(value), Float.intBitsToFloat((int)value));
        }
        return value;
    }

    /**
     * Per axis, subtracts the shape rect's width or height when the matching attribute is set and
     * nonzero; for example, 300x200 with only attribute 1984 set and a rect width of 20 gives
     * 280x200.
     */
    private static long applyInset(final Shape shape, final long size)
    {
        final RectF rect = NodeTypeChecker.getShapeRect(shape);
        final float insetW = ((shape.getDirectShapeAttr(1984) != null && (int)shape.getDirectShapeAttr(1984) != 0) ? rect.getWidth() : 0.0f);
        final float insetH = ((shape.getDirectShapeAttr(1985) != null && (int)shape.getDirectShapeAttr(1985) != 0) ? rect.getHeight() : 0.0f);
        if (insetW == 0.0f && insetH == 0.0f)
        {
            return size;
        }
        final float newW = Float.intBitsToFloat((int)size) - insetW;
        final float newH = UnitConverter.unpackY(size) - insetH;
        return UnitConverter.pack(newW, newH);
    }

    /**
     * Builds both matrices around the shape centre: translate by the coordinate origin and the
     * half-bounds, scale, rotate and flip, then translate back by the scaled centre.
     */
    private void computeFitLayout()
    {
        final int originX = this.shape.getCoordOriginX();
        final int originY = this.shape.getCoordOriginY();
        final int sw = this.shape.getBoundsWidth();
        final int sh = this.shape.getBoundsHeight();
        float offsetX = sw * 0.5f;
        float offsetY = sh * 0.5f;
        final float scaleToOriginalX = Float.intBitsToFloat((int)this.originalSize) / sw;
        final float scaleToOriginalY = UnitConverter.unpackY(this.originalSize) / sh;
        final float angle = (float)this.shape.getRotation();
        float scaleToAdjustedX = Float.intBitsToFloat((int)this.effectiveSize) / sw;
        float scaleToAdjustedY = UnitConverter.unpackY(this.effectiveSize) / sh;
        float scaleX = scaleToOriginalX;
        float scaleY = scaleToOriginalY;
        // With an inset, scaling becomes uniform at the smaller ratio, and the excess along the
        // larger axis is stored as fitOffset. For example, bounds 100x100 with size 200x100 give
        // ratios 2 and 1, so fitMode is 1, fitOffset is 100*(2/1-1)=100, offsetX becomes
        // 50+50=100, and both scales are 1.
        if (this.insetLeft != 0 || this.insetTop != 0)
        {
            if (scaleToOriginalX > scaleToOriginalY)
            {
                this.fitMode = 1;
                this.fitOffset = sw * (scaleToOriginalX / scaleToOriginalY - 1.0f);
                offsetX += this.fitOffset * 0.5f;
            }
            else
            {
                this.fitMode = 2;
                this.fitOffset = sh * (scaleToOriginalY / scaleToOriginalX - 1.0f);
                offsetY += this.fitOffset * 0.5f;
            }
            scaleX = Math.min(scaleToOriginalX, scaleToOriginalY);
            scaleY = scaleX;
            scaleToAdjustedY = (scaleToAdjustedX = scaleX);
        }
        (this.primaryMatrix = new Matrix3()).translate(-originX, -originY, 1);
        this.primaryMatrix.translate(-offsetX, -offsetY, 1);
        // Runs before the copy so both matrices carry the stroke shrink.
        this.computeStrokeAdjust();
        final float origScaleX = scaleX * this.scaleX;
        final float origScaleY = scaleY * this.scaleY;
        final float adjScaleX = scaleToAdjustedX * this.scaleX;
        final float adjScaleY = scaleToAdjustedY * this.scaleY;
        this.secondaryMatrix = this.primaryMatrix.copy();
        // The primary matrix scales by originalSize ratios, the secondary by effectiveSize ratios,
        // each times the transform scale.
        this.primaryMatrix.scale(origScaleX, origScaleY, 1);
        this.secondaryMatrix.scale(adjScaleX, adjScaleY, 1);
        // The primary takes the shape angle now and the transform rotation after the flip; the
        // secondary takes the summed angle snapped to 90 degrees.
        this.primaryMatrix.rotate(angle, 1);
        this.secondaryMatrix.rotate(roundAngle(angle + this.rotation), 1);
        applyFlip(this.shape.getFlipOrientation(), this.primaryMatrix);
        applyFlip(this.shape.getFlipOrientation(), this.secondaryMatrix);
        this.primaryMatrix.rotate(this.rotation, 1);
        // Only the primary matrix also carries the flip combined over the shape and its ancestors.
        applyFlipChain(MapUtil.castTo(this.shape.getParentNode(), ShapeBase.class), this.primaryMatrix);
        this.primaryMatrix.translate(offsetX * origScaleX, offsetY * origScaleY, 1);
        this.secondaryMatrix.translate(offsetX * adjScaleX, offsetY * adjScaleY, 1);
        // For each axis whose attribute is set, the secondary matrix is shifted by the negated
        // left or top of the shape rect when that value is negative.
        float radiusX = 0.0f;
        float radiusY = 0.0f;
        final RectF shapeRect = NodeTypeChecker.getShapeRect(this.shape);
        if (this.shape.getDirectShapeAttr(1984) != null && (int)this.shape.getDirectShapeAttr(1984) != 0)
        {
            radiusX = ((shapeRect.getLeft() < 0.0f) ? (-shapeRect.getLeft()) : 0.0f);
        }
        if (this.shape.getDirectShapeAttr(1985) != null && (int)this.shape.getDirectShapeAttr(1985) != 0)
        {
            radiusY = ((shapeRect.getTop() < 0.0f) ? (-shapeRect.getTop()) : 0.0f);
        }
        this.secondaryMatrix.translate(radiusX, radiusY, 1);
        this.computeBoundsShift(scaleX, scaleY, offsetX, offsetY, originX, originY);
    }

    /**
     * Shrinks the primary matrix per flagged axis by the squared ratio of stroke weight to size;
     * for example, weight 10 on width 100 gives 0.01, so a scale of 0.99.
     */
    private void computeStrokeAdjust()
    {
        if (this.shape.getStroked() && this.shape.getStroke() != null)
        {
            final double strokeWeight = this.shape.getStroke().getWeight();
            float relScaleX = 0.0f;
            float relScaleY = 0.0f;
            if (this.shape.getDirectShapeAttr(1984) != null && (int)this.shape.getDirectShapeAttr(1984) != 0)
            {
                relScaleX = (float)MathUtil.pow(strokeWeight / Float.intBitsToFloat((int)this.originalSize), 2);
            }
            if (this.shape.getDirectShapeAttr(1985) != null && (int)this.shape.getDirectShapeAttr(1985) != 0)
            {
                relScaleY = (float)MathUtil.pow(strokeWeight / UnitConverter.unpackY(this.originalSize), 2);
            }
            if (relScaleX != 0.0f || relScaleY != 0.0f)
            {
                this.primaryMatrix.scale(1.0f - relScaleX, 1.0f - relScaleY, 1);
            }
        }
    }

    /**
     * Places the centre through a matrix without rotation or flips (origin shift, the local fit
     * scale, the position of a shape that is not top-level, then baseMatrix) and through
     * primaryMatrix, and keeps the difference.
     */
    private void computeBoundsShift(float scaleX, final float scaleY, final float offsetX, final float offsetY, final float originX, final float originY)
    {
        final Matrix3 composed = new Matrix3();
        composed.translate(-originX, -originY, 1);
        composed.scale(scaleX, scaleY, 1);
        if (!this.shape.isTopLevel())
        {
            composed.translate((float)this.shape.getLeft(), (float)this.shape.getTop(), 1);
        }
        composed.multiply(this.baseMatrix, 1);
        final long[] pts1 = { PointFactory.create(offsetX, offsetY) };
        composed.transformPoints(pts1);
        final long[] pts2 = { PointFactory.create(offsetX, offsetY) };
        this.primaryMatrix.transformPoints(pts2);
        final long n = PointFactory.create(Float.intBitsToFloat((int)pts1[0]) - Float.intBitsToFloat((int)pts2[0]), PointFactory.getY(pts1[0]) - PointFactory.getY(pts2[0]));
        this.offsetShift = n;
    }

    private static void applyFlipChain(final ShapeBase shape, final Matrix3 matrix)
    {
        final int flip = combinedFlip(shape);
        applyFlip(flip, matrix);
    }

    /**
     * 1 mirrors x, 2 mirrors y, 3 mirrors both; any value outside 0..3 throws.
     */
    private static void applyFlip(final int orientation, final Matrix3 matrix)
    {
        switch (orientation)
        {
            case 0: {
                break;
            }
            case 1: {
                matrix.scale(-1.0f, 1.0f, 1);
                break;
            }
            case 2: {
                matrix.scale(1.0f, -1.0f, 1);
                break;
            }
            case 3: {
                matrix.scale(-1.0f, -1.0f, 1);
                break;
            }
            default: {
                throw new IllegalStateException("Unknown flip orientation.");
            }
        }
    }

    // Combines the flip orientations of the shape and all its shape ancestors.
    private static int combinedFlip(ShapeBase shape)
    {
        // XOR makes two flips on the same axis cancel: 1^1 gives 0 and 1^2 gives 3.
        int total = 0;
        while (shape != null)
        {
            total ^= shape.getFlipOrientation();
            shape = MapUtil.castTo(shape.getParentNode(), ShapeBase.class);
        }
        return total;
    }

    static long packRotated(final ShapeBase shape, final float sx, final float sy)
    {
        if (isQuarterTurn((float)shape.getRotation()))
        {
            return UnitConverter.pack(sy, sx);
        }
        return UnitConverter.pack(sx, sy);
    }

    /**
     * Works like buildMatrix but uses the shape's width and height, the transform scale swapped at
     * a quarter turn, and the summed shape and transform rotation with the ancestor flip chain.
     */
    static Matrix3 buildShapeMatrix(final ShapeBase shape, final ShapeTransform2 transform)
    {
        final int originX = shape.getCoordOriginX();
        final int originY = shape.getCoordOriginY();
        final float w = (float)shape.getWidth();
        final float h = (float)shape.getHeight();
        final float cx = w * 0.5f;
        final float cy = h * 0.5f;
        final Matrix3 matrix = new Matrix3();
        matrix.translate(-originX, -originY, 1);
        matrix.translate(-cx, -cy, 1);
        final float combinedAngle = (float)shape.getRotation() + transform.getRotation();
        final long scaled = packRotated(shape, transform.getScaleX(), transform.getScaleY());
        final float sx = Float.intBitsToFloat((int)scaled);
        final float sy = UnitConverter.unpackY(scaled);
        matrix.scale(sx, sy, 1);
        matrix.rotate(combinedAngle, 1);
        applyFlipChain(shape, matrix);
        // At an odd multiple of 90 degrees (the absolute value of angle % 180 equals 90, so -90
        // also counts), for a shape that is not inline, not in a GroupShape and not at wrap type
        // 3, the half-sizes are swapped for the final translation.
        final boolean nonSquare = Math.abs(combinedAngle % 180.0f) == 90.0f && !shape.isInline() && !(shape.getParentNode() instanceof GroupShape) && shape.getWrapType() != 3;
        final float tx = nonSquare ? cy : cx;
        final float ty = nonSquare ? cx : cy;
        matrix.translate(tx * sx, ty * sy, 1);
        return matrix;
    }

    /**
     * Scale is the per-axis ratio of size to bounds, and swap crosses the ratios: size 200x100 on
     * bounds 100x100 gives 2 and 1, or 1 and 2 when swapped. After the centred scale, rotation and
     * flip, a shape that is not top-level is moved to its left and top.
     */
    static Matrix3 buildMatrix(final ShapeBase shape, long sizePacked, final boolean swap)
    {
        final int originX = shape.getCoordOriginX();
        final int originY = shape.getCoordOriginY();
        final int bw = shape.getBoundsWidth();
        final int bh = shape.getBoundsHeight();
        final float cx = bw * 0.5f;
        final float cy = bh * 0.5f;
        if (UnitConverter.isEmpty(sizePacked))
        {
            sizePacked = shape.getSizePacked();
        }
        float sx = Float.intBitsToFloat((int)sizePacked) / bw;
        float sy = UnitConverter.unpackY(sizePacked) / bh;
        if (swap)
        {
            sx = UnitConverter.unpackY(sizePacked) / bh;
            sy = Float.intBitsToFloat((int)sizePacked) / bw;
        }
        final Matrix3 matrix = new Matrix3();
        matrix.translate(-originX, -originY, 1);
        matrix.translate(-cx, -cy, 1);
        matrix.scale(sx, sy, 1);
        matrix.rotate((float)shape.getRotation(), 1);
        applyFlip(shape.getFlipOrientation(), matrix);
        matrix.translate(cx * sx, cy * sy, 1);
        if (!shape.isTopLevel())
        {
            matrix.translate((float)shape.getLeft(), (float)shape.getTop(), 1);
        }
        return matrix;
    }

    final long getOffsetShift()
    {
        return this.offsetShift;
    }

    private boolean hasFitMode()
    {
        return this.fitMode != 0;
    }

    final Shape getShape()
    {
        return this.shape;
    }

    /**
     * Held for callers, which set it through setCachedMatrix; nothing in this class computes or
     * reads it.
     */
    final Matrix3 getCachedMatrix()
    {
        return this.cachedMatrix;
    }

    final void setCachedMatrix(final Matrix3 value)
    {
        this.cachedMatrix = value;
    }
}
