/*
 * Writes the right value of the captured BoxInsets into the block, cast to StringBlock, so a block
 * of another type throws ClassCastException. The value is fetched fresh at every invoke.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

import com.belvovio.editor.internal.c.a.i.internal.blocks.StringBlock;

final class BlockBindings$18 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.BoxInsets val$source;

    BlockBindings$18(com.belvovio.editor.internal.c.a.i.internal.geometry.BoxInsets source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        ((StringBlock) resourceBlock).setValue(this.val$source.getRight());
    }
}
