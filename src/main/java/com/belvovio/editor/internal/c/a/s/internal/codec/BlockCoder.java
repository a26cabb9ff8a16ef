/*
 * Output side of an encoder's working lines: setTargets picks per-channel outputs, encodeBlock and
 * skipBlock receive line slices, and finish ends the scan.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

public interface BlockCoder {
    void setTargets(final ScanLineBuffer[] targets);

    void encodeBlock(final int channel, final byte[] block, final int offsets, final int remaining, final int length);

    void skipBlock(final int channel, final byte[] previousBlock, final int offsets, final int remaining, final int length);

    void finish();
}
