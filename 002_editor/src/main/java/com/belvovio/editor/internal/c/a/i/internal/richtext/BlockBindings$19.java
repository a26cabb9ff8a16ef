/*
 * Copies the captured Matrix's M11 entry into the block, cast to DoubleBlock. The entry is read
 * each time invoke runs, so the block receives the Matrix's current state.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$19 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.Matrix val$source;

    BlockBindings$19(com.belvovio.editor.internal.c.a.i.internal.geometry.Matrix source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        ((com.belvovio.editor.internal.c.a.i.internal.blocks.DoubleBlock) resourceBlock).setValue(this.val$source.getM11());
    }
}
