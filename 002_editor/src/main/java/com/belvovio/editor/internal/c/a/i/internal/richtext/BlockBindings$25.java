/*
 * Copies the captured Matrix's OffsetY into the block, cast to DoubleBlock. The offset is read at
 * each invoke, so the block gets the Matrix's current value.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$25 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.Matrix val$source;

    BlockBindings$25(com.belvovio.editor.internal.c.a.i.internal.geometry.Matrix source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        ((com.belvovio.editor.internal.c.a.i.internal.blocks.DoubleBlock) resourceBlock).setValue(this.val$source.getOffsetY());
    }
}
