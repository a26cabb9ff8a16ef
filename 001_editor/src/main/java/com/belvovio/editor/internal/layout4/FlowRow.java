/*
 * Places elements in one row from right to left. The width acts as a moving right edge: each added
 * element is placed just left of it, and then the width shrinks by that element's scaled width.
 * The row's position grows to enclose each element. scaleCopy starts a new floating layout at the
 * recorded cursor, shifted down by the given offset.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;

///<summary>
///List row.
///</summary>
final class FlowRow extends TransformableShape
{
    private float currentY;

    public FlowRow(long position)
    {
        super(position);

        // The low 32 bits of the packed position hold the float.
        this.currentY = Float.intBitsToFloat((int) position);
    }

    @Override
    public final RectF getBounds(ScaledMetrics e)
    {
        float bottom = Math.max(this.getPosition().getHeight(), e.getScaledY());
        float left = this.getPosition().getLeft();
        float right = this.getPosition().getRight();

        // Only renderable elements widen the horizontal extent.
        if (e.isRenderable())
        {
            left = Math.min(left, this.getWidth() - e.getScaledX());
            right = Math.max(right, this.getWidth());
        }

        return new RectF(left, this.getPosition().getY(), right - left, bottom);
    }

    @Override
    public final void addElement(ScaledMetrics e)
    {
        this.setPosition(this.getBounds(e));

        e.setPackedOrigin(PointFactory.create(this.getWidth() - e.getScaledX(), this.getPosition().getY()));
        this.getElements().add(e);

        float y = this.getWidth();
        this.setWidth(this.getWidth() - e.getScaledWidth());

        // For a special element, the cursor keeps the width from before it was added.
        this.currentY = e.isSpecial() ? y : this.getWidth();
    }

    @Override
    public final TransformableShape scaleCopy(boolean flag, float offset)
    {
        return new FloatingLayout(PointFactory.create(this.currentY, this.getPosition().getTop() + offset));
    }
}
