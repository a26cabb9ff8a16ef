/*
 * combine returns whatever the inherited merge gives for the two rectangles.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class NodeCombiner extends NodeMergeBase {

    @Override
    public final RectF combine(RectF rect1, RectF rect2) {
        return merge(rect1, rect2);
    }
}
