/*
 * Hands the block and elements 6 and 7 of the captured array to BlockBindings.access$4000. A
 * shorter array throws ArrayIndexOutOfBoundsException.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$29 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final double[] val$seg1;

    BlockBindings$29(double[] points) {
        this.val$seg1 = points;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        BlockBindings.access$4000(resourceBlock, this.val$seg1[6], this.val$seg1[7]);
    }
}
