/*
 * Writes the value BlockBindings.access$3900 yields for the block into the captured Matrix's
 * OffsetX. The M11, M22 and OffsetY bindings use the same helper.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$11 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.Matrix val$source;

    BlockBindings$11(com.belvovio.editor.internal.c.a.i.internal.geometry.Matrix source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        this.val$source.setOffsetX(BlockBindings.access$3900(resourceBlock));
    }
}
