/*
 * Updates the captured Matrix's OffsetY with the number BlockBindings.access$3900 returns for the
 * block. The Matrix is mutated in place, not replaced, so other holders see the change.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$13 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.Matrix val$source;

    BlockBindings$13(com.belvovio.editor.internal.c.a.i.internal.geometry.Matrix source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        this.val$source.setOffsetY(BlockBindings.access$3900(resourceBlock));
    }
}
