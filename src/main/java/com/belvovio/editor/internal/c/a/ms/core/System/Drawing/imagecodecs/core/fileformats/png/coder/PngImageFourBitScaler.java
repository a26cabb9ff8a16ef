/*
 * Unpacks 4-bit PNG samples into one byte each, two per source byte, high nibble first; palette
 * indices stay 0..15, and other values are stretched to 0..255.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.msMath;

class PngImageFourBitScaler extends PngImageDataScaler {

    public PngImageFourBitScaler(int width, int height, boolean isIndex) {
        super(width, height, isIndex);
    }

    @Override
    public byte[] scaleBytes(byte[] bytes) {
        int index1 = 0;
        MemoryStream dstStream = new MemoryStream();
        try {
            for (int j = 0; j < this.height; j++) {
                // each row starts on a byte boundary
                int tempBit = 0;
                int offset = 0;
                for (int k = 0; k < this.width; k++) {
                    int temp;
                    if (tempBit <= 0) {
                        offset = (int)(bytes[index1++] & 0xff);
                        // Starting at 5 makes the first shift 4 (high nibble); after subtracting 4
                        // the shift is 0 (low nibble), and the next value of -3 forces a new byte
                        // to load.
                        tempBit = 5;
                    }
                    temp = (offset >> (tempBit - 1)) & 0xF;
                    tempBit -= 4;

                    if (this.IsIndex)
                        dstStream.writeByte((byte) temp);
                    else {
                        // Rounds v*255/15, so 15 maps to 255 and 7 maps to floor(119 + 0.5) = 119.
                        temp = (int)msMath.floor((double) (temp * 255) / 15D + 0.5);
                        dstStream.writeByte((byte) temp);
                    }
                }
            }
            return dstStream.toArray();
        } finally {
            if (dstStream != null)
                dstStream.dispose();
        }
    }
}
