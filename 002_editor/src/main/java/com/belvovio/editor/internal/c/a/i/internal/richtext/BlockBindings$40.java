/*
 * Sets the left side of the captured BoxInsets from BlockBindings.access$3700 applied to the
 * block. The shared BoxInsets is updated in place.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$40 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.BoxInsets val$source;

    BlockBindings$40(com.belvovio.editor.internal.c.a.i.internal.geometry.BoxInsets source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        this.val$source.setLeft(BlockBindings.access$3700(resourceBlock));
    }
}
