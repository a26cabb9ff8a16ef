package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

/**
 * The coded data of a non-interleaved JPEG-LS scan: one component, coded row by row (the
 * single-component counterpart of JpegLsScanEncoder).
 */
public class ComponentScan extends ScanEncoderBase {

    private final int component;
    private final ByteSource buffer;
    private final int imageOffset;
    private final JpegLsCodingParams params;

    /**
     * @param component   Index of the component.
     * @param buffer      The component data.
     * @param imageOffset The index of the component within the buffer.
     * @param params      The JPEG-LS coding parameters.
     */
    public ComponentScan(int component, ByteSource buffer, int imageOffset, JpegLsCodingParams params) {
        this.component = component;
        this.buffer = buffer;
        this.imageOffset = imageOffset;
        this.params = params;
    }

    @Override
    public void writeData(JpegStreamWriter output) {
        final JpegLsScanDecoder coder = createEncoder(output, params, params.getPresetParams());
        final JpegLsRowStream row = createBlockCoder(component, buffer, imageOffset, params, params.getScaledA()[component]);
        coder.decodeRow(component, row);
    }
}
