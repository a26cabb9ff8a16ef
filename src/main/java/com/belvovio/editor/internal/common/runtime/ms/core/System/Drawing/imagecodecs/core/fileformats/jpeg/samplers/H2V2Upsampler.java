package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.samplers;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegComponentInfo;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.JpegConstants;

/**
 * Doubles a component horizontally and vertically (H2V1Upsampler's layout, with each output row
 * written twice).
 */
class H2V2Upsampler implements IUpSampler {

    private final JpegComponentInfo componentInfo;
    private final int channel;

    public H2V2Upsampler(JpegComponentInfo component, int channel) {
        this.componentInfo = component;
        this.channel = channel;
    }

    @Override
    public void upsample(byte[][][] data) {
        // Source rows are read with the output row stride, as H2V1Upsampler and IntUpsampler do.
        int sourceWidth = this.componentInfo.WidthInBlocks * JpegConstants.BlockSize;
        int expectedWidth = sourceWidth * 2;
        int expectedHeight = this.componentInfo.getHeightInBlocks() * JpegConstants.BlockSize * 2;
        byte[] tmp = new byte[expectedWidth * expectedHeight];
        for (int y = 0, srcy = 0; y < expectedHeight; y += 2, srcy++) {
            int srcx = 0;
            for (int x = 0; x < sourceWidth; x++, srcx += 2) {
                var pixel = data[0][this.channel][x + srcy * expectedWidth];
                tmp[srcx + y * expectedWidth] = pixel;
                tmp[srcx + 1 + y * expectedWidth] = pixel;
                tmp[srcx + (y + 1) * expectedWidth] = pixel;
                tmp[srcx + 1 + (y + 1) * expectedWidth] = pixel;
            }
        }
        // Replaces the channel array with the enlarged buffer, so callers must re-read
        // data[0][channel] after the call.
        data[0][this.channel] = tmp;
    }
}
