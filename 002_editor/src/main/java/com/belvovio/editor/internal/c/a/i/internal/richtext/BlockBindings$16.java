/*
 * Writes the top value of the captured BoxInsets into the block, which must be a StringBlock or
 * the cast throws. The value is read when invoke runs, not when the action is built.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

import com.belvovio.editor.internal.c.a.i.internal.blocks.StringBlock;

final class BlockBindings$16 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.BoxInsets val$source;

    BlockBindings$16(com.belvovio.editor.internal.c.a.i.internal.geometry.BoxInsets source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        ((StringBlock) resourceBlock).setValue(this.val$source.getTop());
    }
}
