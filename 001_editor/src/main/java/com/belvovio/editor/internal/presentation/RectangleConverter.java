/*
 * Converts between inset percentages measured from each edge and normalized bounds given as a
 * location plus a size. The conversion in each direction is the inverse of the other.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.Insets2;

class RectangleConverter {

    /**
     * For insets left 10, top 20, right 30 and bottom 40, the location is (0.1, 0.2), the far
     * corner is (0.7, 0.6) and the size is (0.6, 0.4).
     */
    public static BoundsF toBounds(Insets2 rect) {
        if (rect != null) {
            PointF3 l = new PointF3(rect.getLeft() / 100.0f, rect.getTop() / 100.0f);
            PointF3 r = new PointF3(1.0f - rect.getRight() / 100.0f, 1.0f - rect.getBottom() / 100.0f);
            return new BoundsF(l.copy(),
                    PointF3.subtract(r, l).copy());
        } else {
            return new BoundsF(PointF3.Zero.copy(), PointF3.One.copy());
        }
    }

    /**
     * The supplier is invoked even when the bounds are not default and nothing is written.
     */
    public static void applyBoundsLazy(BoundsF bounds, NoArgDelegate<Insets2> supplier) {
        Insets2 rect = supplier.invoke();
        if (TransformState.isDefault(bounds.copy()))
            applyBounds(bounds.copy(), rect);
    }

    /**
     * For example, a bottom-right x of 0.7 gives a right inset of 30.
     */
    public static void applyBounds(BoundsF bounds, Insets2 rect) {
        rect.setLeft(bounds.location.x * 100);
        rect.setTop(bounds.location.y * 100);
        PointF3 br = bounds.getBottomRight().copy();
        rect.setRight((1 - br.x) * 100);
        rect.setBottom((1 - br.y) * 100);
    }
}
