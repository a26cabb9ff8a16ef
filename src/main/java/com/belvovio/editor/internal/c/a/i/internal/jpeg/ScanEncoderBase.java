package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JpegLsPresetCodingParameters;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;

/**
 * Base class for scan data encoders.
 */
public abstract class ScanEncoderBase {
    /**
     * When implemented in derived class, writes the data.
     *
     * @param decoderState The state.
     */
    public abstract void writeData(JpegStreamWriter decoderState);

    /**
     * Creates the scan block coder.
     *
     * @param componentIndex  Index of the component.
     * @param componentPixels The component pixels.
     * @param pixelsOffset    The component pixels full buffer offset.
     * @param codingParams    The coding parameters.
     * @param tileIndex       Index of the MCU.
     * @return Coder instance.
     */
    public static JpegLsRowStream createBlockCoder(int componentIndex, ByteSource componentPixels,
                                                   int pixelsOffset, JpegLsCodingParams codingParams, int tileIndex) {
        // Ceiling division by 8. For example, a near limit of 9 gives a width of 2, and tile index
        // 3 then starts at offset 6.
        final int width = (codingParams.getNearLimit() + 7) / 8;
        return new JpegLsRowBuffer(componentPixels, pixelsOffset, width, width * tileIndex);
    }

    /**
     * Creates the context coder.
     *
     * @param decoderState     The state.
     * @param codingParams     The coding params.
     * @param presetParameters The encoder parameters.
     * @return Scan coder instance.
     */
    protected static JpegLsScanCoder createEncoder(JpegStreamWriter decoderState, JpegLsCodingParams codingParams,
                                                   JpegLsPresetCodingParameters presetParameters) {
        // The model is built from the coding params, and bits go to the decoder state through the
        // writer. Preset parameters are attached only after the coder exists.
        final JpegLsFrameInfo model = JpegLsScanDecoder.createModel(codingParams);
        final JpegLsBitWriter codec = new JpegLsBitWriter(decoderState);
        final JpegLsScanCoder coder = new JpegLsScanCoder(model, codingParams, codec);
        coder.initThresholds(presetParameters);
        return coder;
    }
}
