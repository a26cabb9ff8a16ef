/*
 * Sets the top edge of the captured BoxEdges from BlockBindings.access$3700 applied to the block.
 * The other BoxEdges and BoxInsets side bindings read blocks through the same helper.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$12 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.BoxEdges val$source;

    BlockBindings$12(com.belvovio.editor.internal.c.a.i.internal.geometry.BoxEdges source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        this.val$source.setTop(BlockBindings.access$3700(resourceBlock));
    }
}
