/*
 * Keeps left, width and height, and moves the top down by half of n minus the height: top 0,
 * height 20 and n 100 give top 40.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class VerticalCenterMapper extends GeometryTransform {
    @Override
    public final RectF scale(final RectF rectF, final float n) {
        return new RectF(rectF.getLeft(), rectF.getTop() + (n - rectF.getHeight()) / 2.0f, rectF.getWidth(), rectF.getHeight());
    }
}
