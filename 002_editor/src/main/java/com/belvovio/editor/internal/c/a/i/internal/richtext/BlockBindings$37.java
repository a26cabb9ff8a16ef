/*
 * Writes the right value of the captured BoxEdges into the block, cast to StringBlock, so a block
 * of another type throws ClassCastException. The value is read at invoke time.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

import com.belvovio.editor.internal.c.a.i.internal.blocks.StringBlock;

final class BlockBindings$37 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.BoxEdges val$source;

    BlockBindings$37(com.belvovio.editor.internal.c.a.i.internal.geometry.BoxEdges source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        ((StringBlock) resourceBlock).setValue(this.val$source.getRight());
    }
}
