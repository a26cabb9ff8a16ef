/*
 * Hands the block and elements 4 and 5 of the captured array to BlockBindings.access$4000. The
 * array needs at least six elements.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$28 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final double[] val$seg1;

    BlockBindings$28(double[] points) {
        this.val$seg1 = points;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        BlockBindings.access$4000(resourceBlock, this.val$seg1[4], this.val$seg1[5]);
    }
}
