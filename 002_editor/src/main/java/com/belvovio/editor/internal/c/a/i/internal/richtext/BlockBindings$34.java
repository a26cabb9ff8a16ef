/*
 * Sets the bottom edge of the captured BoxEdges from BlockBindings.access$3700 applied to the
 * block. The shared BoxEdges is updated in place.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$34 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.BoxEdges val$source;

    BlockBindings$34(com.belvovio.editor.internal.c.a.i.internal.geometry.BoxEdges source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        this.val$source.setBottom(BlockBindings.access$3700(resourceBlock));
    }
}
