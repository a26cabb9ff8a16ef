/*
 * Pushes the captured BoxEdges' unit into the block, cast to UnitBlock. This is the reverse of the
 * binding that reads a UnitBlock's unit into a BoxEdges.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$32 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.BoxEdges val$source;

    BlockBindings$32(com.belvovio.editor.internal.c.a.i.internal.geometry.BoxEdges source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        ((com.belvovio.editor.internal.c.a.i.internal.blocks.UnitBlock) resourceBlock).setUnit(this.val$source.getUnit());
    }
}
