/*
 * Exposes the inherited merge of two RectF values as the combine override.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class BinaryOpAdapter extends NodeMergeBase {
    @Override
    public final RectF combine(RectF first, RectF second) {
        return merge(first, second);
    }
}
