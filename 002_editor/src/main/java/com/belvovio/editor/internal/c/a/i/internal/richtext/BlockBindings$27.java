/*
 * Hands the block and elements 2 and 3 of the captured array to BlockBindings.access$4000. The
 * array needs at least four elements.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$27 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final double[] val$seg1;

    BlockBindings$27(double[] points) {
        this.val$seg1 = points;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        BlockBindings.access$4000(resourceBlock, this.val$seg1[2], this.val$seg1[3]);
    }
}
