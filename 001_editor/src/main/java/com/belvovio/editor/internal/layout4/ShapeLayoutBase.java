/*
 * Abstract base for shape layout: it keeps the drawing context and the shape given to the
 * constructor, and leaves layout and the two rectangle computations to subclasses, which store
 * their results through the primary and secondary setters. Two static helpers adjust a computed
 * rectangle: rotateRect merges in a default rectangle and applies rotation and inner-size rules,
 * and clampRect caps the size.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

abstract class ShapeLayoutBase
{
    ShapeLayoutBase(ShapeResult dc, ShapeBase shape)
    {
        drawingContext = dc;
        this.shape = shape;
    }

    abstract void layout() throws Exception;

    protected abstract RectF computePrimaryRect() throws Exception;

    protected abstract RectF computeSecondaryRect();

    /**
     * Rotates defaultRect by 90 degrees when the shape's rotation is a quarter turn, then unions
     * it with rect, so the result always covers both rectangles.
     */
    protected static RectF rotateRect(RectF rect, RectF defaultRect, ShapeBase shape)
    {
        boolean isPlaneAngleRotated = ShapeTransform.isQuarterTurn((float)(shape.getRotation()));
        if (isPlaneAngleRotated)
            defaultRect = MapUtil.rotateRect(defaultRect, 90.0F);
        rect = RectF.union(rect, defaultRect);
        Document document = MapUtil.cast(shape.getDocument(), Document.class);
        // For a rotated shape with vertical alignment 0, nonzero horizontal alignment and a
        // document outside compatibility mode, the top moves up by half the rotated default's
        // width minus its height. For example, width 100 and height 40 give f = 30, so the top
        // rises by 30.
        if (isPlaneAngleRotated &&
            shape.getVerticalAlignment() == 0 && shape.getHorizontalAlignment() != 0 && document != null &&
            !document.getCompatibilityOptions().isCompatibilityMode())
        {
            float f = (defaultRect.getWidth() - defaultRect.getHeight()) / 2.0F;
            rect = new RectF(rect.getLeft(), rect.getTop() - f, rect.getWidth(), rect.getHeight());
        }
        // When a non-empty inner size exists with layout info and no text offsets, each positive
        // component replaces that axis: the value cast to int and read as float bits gives the
        // width, UnitConverter.toFloat gives the height, and that axis's offset becomes 0.
        if (!UnitConverter.isEmpty(shape.getInnerSize()) && shape.hasLayoutInfo() && !shape.hasTextOffsets())
        {
            float left = rect.getLeft();
            float top = rect.getTop();
            float width = rect.getWidth();
            float height = rect.getHeight();
            if (Float.intBitsToFloat((int)(shape.getInnerSize())) > 0.0F)
            {
                left = 0.0F;
                width = Float.intBitsToFloat((int)(shape.getInnerSize()));
            }
            if (UnitConverter.toFloat(shape.getInnerSize()) > 0.0F)
            {
                top = 0.0F;
                height = UnitConverter.toFloat(shape.getInnerSize());
            }

            rect = new RectF(left, top, width, height);
        }
        return rect;
    }

    protected static RectF clampRect(RectF rect)
    {
        float width = rect.getWidth();
        float height = rect.getHeight();
        // Caps each side at 1584 and keeps the position. For example, 2000 by 500 becomes 1584 by
        // 500.
        if (width > 1584.0F)
            width = 1584.0F;
        if (height > 1584.0F)
            height = 1584.0F;
        return new RectF(rect.getLeft(), rect.getTop(), width, height);
    }

    private ShapeResult drawingContext;
    private ShapeBase shape;
    private RectF primaryRect;
    private RectF secondaryRect;

    protected final ShapeResult getContext() { return drawingContext; }

    protected final ShapeBase getShape() { return shape; }

    protected final RectF getPrimaryRect() { return primaryRect; }
    protected final void setPrimaryRect(RectF value) { primaryRect = value; }

    protected final RectF getSecondaryRect() { return secondaryRect; }
    protected final void setSecondaryRect(RectF value) { secondaryRect = value; }
}
