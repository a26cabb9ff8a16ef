/*
 * Doubles the width of one channel's byte plane by writing each source byte into two adjacent
 * output bytes. The new buffer then replaces that channel's array in data[0].
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.samplers;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegComponentInfo;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.JpegConstants;

class H2V1Upsampler implements IUpSampler {

    private final JpegComponentInfo componentInfo;
    private final int channel;

    public H2V1Upsampler(JpegComponentInfo component, int channel) {
        this.componentInfo = component;
        this.channel = channel;
    }

    @Override
    public void upsample(byte[][][] data) {
        // Output size is the component's block grid times the block size, with the width doubled.
        // For example, WidthInBlocks=4 gives output rows of 8×BlockSize bytes.
        int expectedWidth = this.componentInfo.WidthInBlocks * JpegConstants.BlockSize * 2;
        int expectedHeight = this.componentInfo.getHeightInBlocks() * JpegConstants.BlockSize;
        byte[] tmp = new byte[expectedWidth * expectedHeight];
        for (int y = 0, srcy = 0; y < expectedHeight; y++, srcy++) {
            int srcx = 0;
            for (int x = 0; x < this.componentInfo.WidthInBlocks * JpegConstants.BlockSize; x++, srcx += 2) {
                var pixel = data[0][this.channel][x + srcy * expectedWidth];
                tmp[srcx + y * expectedWidth] = pixel;
                tmp[srcx + 1 + y * expectedWidth] = pixel;
            }
        }
        data[0][this.channel] = tmp;
    }
}
