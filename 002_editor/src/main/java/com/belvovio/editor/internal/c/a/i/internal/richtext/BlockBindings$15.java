/*
 * Writes the left value of the captured BoxInsets into the block, which must be a StringBlock or
 * the cast throws. getLeft runs at each invoke, so the latest left value is written.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

import com.belvovio.editor.internal.c.a.i.internal.blocks.StringBlock;

final class BlockBindings$15 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.BoxInsets val$source;

    BlockBindings$15(com.belvovio.editor.internal.c.a.i.internal.geometry.BoxInsets source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        ((StringBlock) resourceBlock).setValue(this.val$source.getLeft());
    }
}
