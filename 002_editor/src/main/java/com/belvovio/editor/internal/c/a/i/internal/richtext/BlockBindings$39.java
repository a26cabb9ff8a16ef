/*
 * Copies the unit of the given block into the captured BoxInsets, changing that shared object in
 * place. The block is cast to UnitBlock, so other block types throw ClassCastException.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$39 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.BoxInsets val$source;

    BlockBindings$39(com.belvovio.editor.internal.c.a.i.internal.geometry.BoxInsets source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        this.val$source.setUnit(((com.belvovio.editor.internal.c.a.i.internal.blocks.UnitBlock) resourceBlock).getUnit());
    }
}
