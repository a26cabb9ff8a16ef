/*
 * Bounds transform that returns the original bounds unchanged, ignoring the area it is given.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class IdentityMatrixTransform extends NodeMergeBase
{
    IdentityMatrixTransform()
    {
    }

    @Override
    public final RectF transform(RectF originalBounds, RectF area)
    {
        return originalBounds;
    }
}
