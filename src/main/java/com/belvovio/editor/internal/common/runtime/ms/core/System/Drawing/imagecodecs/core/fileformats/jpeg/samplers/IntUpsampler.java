/*
 * Enlarges one channel's byte plane by the integer ratios hmax/H and vmax/V. Each source byte is
 * repeated along a row, and each filled row is copied downward. The new buffer then replaces
 * data[0][channel]. UpSampler picks this class only when both factors are nonzero and divide the
 * maxima evenly.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.samplers;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.FastCopy;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegComponentInfo;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.JpegConstants;

/**
 * Up-samples a component by integer ratios of the maximum sampling factors.
 */
class IntUpsampler implements IUpSampler {

    private final int channel;
    private final JpegComponentInfo componentInfo;
    private final int hmax;
    private final int vmax;

    public IntUpsampler(JpegComponentInfo component, int channel, int hmax, int vmax) {
        this.componentInfo = component;
        this.channel = channel;
        this.hmax = hmax;
        this.vmax = vmax;
    }

    @Override
    public void upsample(byte[][][] data) {

        // This is integer division, and the zero check in UpSampler keeps H and V from being zero
        // here. For example, hmax=4 and H=2 give hratio=2, and vmax=2 and V=1 give vratio=2.
        int hratio = this.hmax / (this.componentInfo.getH() & 0xFF);
        int vratio = this.vmax / (this.componentInfo.getV() & 0xFF);

        int expectedWidth = this.componentInfo.WidthInBlocks;
        int expectedHeight = this.componentInfo.getHeightInBlocks();

        int w = expectedWidth * hratio * JpegConstants.BlockSize;

        byte[] data1 = new byte[(expectedWidth * expectedHeight * hratio * vratio * JpegConstants.BlockSize2)];

        for (int y = 0, srcY = 0; y < expectedHeight * vratio * JpegConstants.BlockSize; y++, srcY++) {
            int dstX = 0;
            for (int x = 0; x < expectedWidth * JpegConstants.BlockSize; x++) {
                var tmp = data[0][this.channel][srcY * w + x];
                // Each source byte is written H times in a row, with dstX advancing past each
                // copy.
                for (int i = this.componentInfo.getH() & 0xFF; i > 0; i--) {
                    data1[dstX + y * w] = tmp;
                    dstX++;
                }
            }

            // The row just filled is copied into the next vmax-1 rows, and y moves past them so
            // the outer loop skips the copies, while srcY still steps by one source row.
            if (vratio > 1) {
                for (int k = 1; k < this.vmax; k++) {
                    FastCopy.copy(data1, y * w, data1, (y + 1) * w, expectedWidth * JpegConstants.BlockSize * (this.componentInfo.getH() & 0xFF));
                    y++;
                }
            }
        }

        data[0][this.channel] = data1;
    }
}
