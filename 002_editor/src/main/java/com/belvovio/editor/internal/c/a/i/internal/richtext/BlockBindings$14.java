/*
 * Pushes the captured BoxInsets' unit into the block, cast to UnitBlock. The unit is read at each
 * invoke, so changes made to the BoxInsets after construction are carried over.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$14 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.BoxInsets val$source;

    BlockBindings$14(com.belvovio.editor.internal.c.a.i.internal.geometry.BoxInsets source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        ((com.belvovio.editor.internal.c.a.i.internal.blocks.UnitBlock) resourceBlock).setUnit(this.val$source.getUnit());
    }
}
