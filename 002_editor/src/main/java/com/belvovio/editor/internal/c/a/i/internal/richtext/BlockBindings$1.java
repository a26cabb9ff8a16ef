/*
 * Copies the unit of the given block into the captured BoxEdges, changing that shared object in
 * place. The block is cast to UnitBlock, so any other block type throws ClassCastException.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$1 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.BoxEdges val$source;

    BlockBindings$1(com.belvovio.editor.internal.c.a.i.internal.geometry.BoxEdges source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        this.val$source.setUnit(((com.belvovio.editor.internal.c.a.i.internal.blocks.UnitBlock) resourceBlock).getUnit());
    }
}
