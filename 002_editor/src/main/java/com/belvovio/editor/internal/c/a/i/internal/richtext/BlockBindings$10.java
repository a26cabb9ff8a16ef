/*
 * Sets the M22 entry of the captured Matrix to the number BlockBindings.access$3900 returns for
 * the given block. Every holder of that Matrix sees the new entry.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$10 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final com.belvovio.editor.internal.c.a.i.internal.geometry.Matrix val$source;

    BlockBindings$10(com.belvovio.editor.internal.c.a.i.internal.geometry.Matrix source) {
        this.val$source = source;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        this.val$source.setM22(BlockBindings.access$3900(resourceBlock));
    }
}
