/*
 * Stores a fixed double into the block, cast as DoubleBlock. The value was copied at construction,
 * so every invoke writes that same number.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$31 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final double val$x3;

    BlockBindings$31(double value) {
        this.val$x3 = value;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        ((com.belvovio.editor.internal.c.a.i.internal.blocks.DoubleBlock) resourceBlock).setValue(this.val$x3);
    }
}
