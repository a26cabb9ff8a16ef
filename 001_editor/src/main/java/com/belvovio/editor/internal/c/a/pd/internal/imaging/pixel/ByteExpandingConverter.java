/*
 * Base for converters that write 16-bit channels. It supplies toBytes, which widens an 8-bit
 * sample through ImageConverter.expandByte and returns it as two bytes, low byte first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.pixel;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.raster.PixelFormatInfo;

public abstract class ByteExpandingConverter extends PixelConverter {
    protected ByteExpandingConverter(BitmapImage bitmapImage, PixelFormatInfo pixelFormatInfo) {
        super(bitmapImage, pixelFormatInfo);
    }

    // Expands an 8-bit sample to a little-endian 16-bit sample.
    protected byte[] toBytes(byte b) {
        int expandedByte;
        byte[] result = new byte[2];
        expandedByte = ImageConverter.expandByte(b);
        // Both branches store the low byte first; when the expanded value fits in 8 bits, the high
        // byte is set to zero.
        if (expandedByte > 255) {
            result[0] = (byte) (expandedByte & 255);
            result[1] = (byte) ((expandedByte >> 8) & 255);
        } else {
            result[0] = (byte) (expandedByte & 255);
            result[1] = 0;
        }
        return result;
    }
}
