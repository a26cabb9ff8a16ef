/*
 * Places elements left to right in a row. Each added element is put at the current width and top,
 * and the width then grows by that element's scaled width. lastPosition records where a FlowRow
 * copy should start when scaleCopy is asked to keep the position.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;

final class FloatingLayout extends TransformableShape
{
    private float lastPosition;

    public FloatingLayout(long packedOrigin)
    {
        super(packedOrigin);
        // The low 32 bits of the packed origin are reinterpreted as a float.
        lastPosition = Float.intBitsToFloat((int)packedOrigin);
    }

    @Override
    public final RectF getBounds(ScaledMetrics metrics)
    {
        // The bottom grows to include the element. A renderable element can also widen the
        // horizontal span to reach the current width plus its scaled X.
        float scaledBottom = Math.max(this.getPosition().getScaledY(), metrics.getScaledY());
        float left = this.getPosition().getLeft();
        float right = this.getPosition().getRight();
        if (metrics.isRenderable())
        {
            left = Math.min(left, this.getWidth());
            right = Math.max(right, this.getWidth() + metrics.getScaledX());
        }

        return new RectF(left, this.getPosition().getTop(), right - left, scaledBottom);
    }

    @Override
    public final void addElement(ScaledMetrics element)
    {
        // The bounds are updated before the element is placed, and the width is read before it is
        // increased, so each element starts where the previous one ended.
        this.setPosition(this.getBounds(element));
        element.setPackedOrigin(PointFactory.pack(
            this.getWidth(),
            this.getPosition().getTop()));
        this.getElements().add(element);
        float oldWidth = this.getWidth();
        this.setWidth(this.getWidth() + element.getScaledWidth());
        // For example, with a width of 10 and an element of width 4, a special element leaves
        // lastPosition at 10 and any other element sets it to 14.
        lastPosition = element.isSpecial() ? oldWidth : this.getWidth();
    }

    @Override
    public final TransformableShape scaleCopy(boolean usePosition, float virtualOffset)
    {
        // A copy that keeps the position becomes a FlowRow starting at lastPosition; otherwise a
        // fresh FloatingLayout starts at 0. Both copies are shifted by virtualOffset.
        if (usePosition)
            return (TransformableShape)new FlowRow(PointFactory.pack(
                this.lastPosition,
                this.getPosition().getPackedOrigin() + virtualOffset));
        else
            return (TransformableShape)new FloatingLayout(PointFactory.pack(
                0f,
                this.getPosition().getPackedOrigin() + virtualOffset));
    }
}
