/*
 * Runs the point at elements 2 and 3 of the captured points array through
 * BlockBindings.access$3800 and writes the outcome back there. Elements 0 and 1 are left alone.
 */
package com.belvovio.editor.internal.c.a.i.internal.richtext;

final class BlockBindings$4 extends com.belvovio.editor.internal.c.a.i.internal.delegates.Action<ResourceBlock> {
    final double[] val$seg1;
    final double[] val$xBuf;
    final double[] val$yBuf;

    BlockBindings$4(double[] xBuffer, double[] points, double[] yBuffer) {
        this.val$xBuf = xBuffer;
        this.val$seg1 = points;
        this.val$yBuf = yBuffer;
    }

    @Override
    public void invoke(ResourceBlock resourceBlock) {
        // Passes one point through the single-element buffers and stores the result back.
        this.val$xBuf[0] = this.val$seg1[2];
        this.val$yBuf[0] = this.val$seg1[3];
        // The buffers are passed by reference, so the values the helper leaves in slot 0 become
        // the new elements 2 and 3 below.
        BlockBindings.access$3800(resourceBlock, this.val$xBuf, this.val$yBuf);
        this.val$seg1[2] = this.val$xBuf[0];
        this.val$seg1[3] = this.val$yBuf[0];
    }
}
