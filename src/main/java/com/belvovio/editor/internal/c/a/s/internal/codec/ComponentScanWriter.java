package com.belvovio.editor.internal.c.a.s.internal.codec;

/**
 * Writes a scan for a single component. The block index comes from the model's block indices at
 * that same component index.
 */
public class ComponentScanWriter extends MarkerSegment {
    private final byte[] block;
    private final int blockOffset;
    private final ContextModel component;
    private final int componentIndex;

    public ComponentScanWriter(int componentIndex, byte[] block, int blockOffset, ContextModel component) {
        this.componentIndex = componentIndex;
        this.block = block;
        this.blockOffset = blockOffset;
        this.component = component;
    }

    /**
     * Writes the scan data for a single component to the output stream using the appropriate encoder.
     *
     * @param mw The MarkerWriter used to write the marker data to the stream.
     */
    @Override
    public void write(MarkerWriter mw) {
        BaseEncoder2 encoder = createDecoder(mw, this.component, this.component.getState());
        ScanLineBuffer buff = createBlockBuffer(this.componentIndex, this.block, this.blockOffset, this.component,
                this.component.getBlockIndices()[this.componentIndex]);
        encoder.encodeChannel(this.componentIndex, buff);
    }
}
