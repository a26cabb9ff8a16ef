/*
 * Sets the left edge of the captured BoxEdges from BlockBindings.access$3700 applied to the block.
 * The shared BoxEdges object is modified in place.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$23 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.BoxEdges val$source;

    BlockBindings$23(com.belvovio.editor.internal.c.a.i.internal.geometry.BoxEdges source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        this.val$source.setLeft(BlockBindings.access$3700(resourceBlock));
    }
}
