/*
 * A geometry transform that returns the same rectangle object it receives and ignores the scale
 * factor.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class IdentityTransform extends GeometryTransform {
    @Override
    public final RectF scale(final RectF rsp, final float k) {
        return rsp;
    }
}
