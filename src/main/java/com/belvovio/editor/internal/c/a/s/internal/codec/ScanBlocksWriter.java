/*
 * Encodes one scan from per-component block buffers. write builds a ScanLineBuffer for each
 * component from that component's buffer, offset and block index, then hands all of them to the
 * encoder as a plain frame or as an interleaved frame, depending on the scan mode.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public class ScanBlocksWriter extends MarkerSegment {
    private final byte[][] blocks;
    private final int[] blockOffsets;
    private final ContextModel component;

    public ScanBlocksWriter(byte[][] blocks, int[] blockOffsets, ContextModel component) {
        this.blocks = blocks;
        this.blockOffsets = blockOffsets;
        this.component = component;
    }

    /**
     * Writes the scan blocks of the image to the output stream using the appropriate encoder.
     *
     * @param mw The MarkerWriter used to write the marker data to the stream.
     */
    @Override
    public void write(MarkerWriter mw) {
        BaseEncoder2 encoder = createDecoder(mw, this.component, this.component.getState());
        // blocks and blockOffsets must each have at least as many entries as the component count,
        // or the loop below fails on the index.
        ScanLineBuffer[] component = new ScanLineBuffer[this.component.getComponentCount()];

        for (int index = 0; index < this.component.getComponentCount(); index++) {
            component[index] = createBlockBuffer(index, this.blocks[index], this.blockOffsets[index],
                    this.component, this.component.getBlockIndices()[index]);
        }

        // Mode 1 encodes a plain frame and mode 2 an interleaved one. Any other mode throws
        // ArgumentOutOfRangeException, but only after all the buffers have been built.
        switch (this.component.getScanMode()) {
            case 1:
                encoder.encodeFrame(component);
                break;
            case 2:
                encoder.encodeInterleavedFrame(component);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }
}
