/*
 * Sets the M11 entry of the captured Matrix to the number BlockBindings.access$3900 returns for
 * the block. The Matrix is mutated in place for every holder.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$7 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.Matrix val$source;

    BlockBindings$7(com.belvovio.editor.internal.c.a.i.internal.geometry.Matrix source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        this.val$source.setM11(BlockBindings.access$3900(resourceBlock));
    }
}
