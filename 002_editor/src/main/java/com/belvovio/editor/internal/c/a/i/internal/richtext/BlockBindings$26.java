/*
 * Hands the block and the first point of the captured array, elements 0 and 1, to
 * BlockBindings.access$4000. The array is only read here.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$26 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final double[] val$seg1;

    BlockBindings$26(double[] points) {
        this.val$seg1 = points;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        BlockBindings.access$4000(resourceBlock, this.val$seg1[0], this.val$seg1[1]);
    }
}
