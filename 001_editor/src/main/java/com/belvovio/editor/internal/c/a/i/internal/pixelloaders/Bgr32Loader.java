/*
 * Decodes 32-bit BGR(A) bitmap pixels into ARGB ints and can rewrite the raw alpha bytes in place.
 * onRawDataRead sets every fourth byte to 255 when all of them are zero in an uncompressed or
 * bit-field bitmap with a 40-byte info header. decodeRows forces alpha to 255 for uncompressed
 * data with that header and otherwise copies the fourth byte as alpha. Both methods test the same
 * BitmapFile, so the result depends on its compression and header type.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelloaders;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BitmapInfoHeader;
import com.belvovio.editor.internal.imaging.internal.bitmap.BitmapFile;
import com.belvovio.editor.internal.imaging.internal.bitmap.BmpRasterLoader;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Bgr32Loader extends BmpRasterLoader {

    public Bgr32Loader(BitmapFile bitmapFile, StreamContainer container, LoadOptions options) {
        super(bitmapFile, container, null, options);
    }

    @Override
    public void decodeRows(int[] result, byte[] buffer, Rectangle bounds, int stride) {
        int width = bounds.getWidth();
        int height = bounds.getHeight();
        // The stride is not used: pixels are read as w*h back-to-back 4-byte groups from index 0,
        // so the buffer must hold at least 4*w*h bytes.
        int dstCount = width * height;
        int srcIndex = 0;
        int dstIndex = 0;

        int b;
        int g;
        int r;
        int a;

        // Uncompressed data with a plain 40-byte info header: the fourth byte is ignored and the pixel is opaque
        if (getBitmapFile().getCompression() == 0L && ReferenceHelper.getType(getBitmapFile().getInfoHeader()) == TypeHelper.getType(
                BitmapInfoHeader.class) && (getBitmapFile().getInfoHeader().getHeaderSize() & 0xffffffffL) == 40L) {
            for (int i = 0; i < dstCount; i++) {
                b = buffer[srcIndex++];
                g = buffer[srcIndex++];
                r = buffer[srcIndex++];
                srcIndex++;
                int pixelArgb = (255 << 24) | ((r & 255) << 16) | ((g & 255) << 8) | (b & 255);
                result[dstIndex++] = pixelArgb;
            }
        } else {
            // Other compressions or header types keep the fourth byte as alpha; e.g. bytes 0x10,
            // 0x20, 0x30, 0x80 give 0x80302010.
            for (int i = 0; i < dstCount; i++) {
                b = buffer[srcIndex++];
                g = buffer[srcIndex++];
                r = buffer[srcIndex++];
                a = buffer[srcIndex++] & 255;
                int pixelArgb = ((a & 255) << 24) | ((r & 255) << 16) | ((g & 255) << 8) | (b & 255);
                result[dstIndex++] = pixelArgb;
            }
        }
    }

    @Override
    public void onRawDataRead(byte[] source) {
        // Runs only for compression 0 (BI_RGB) or 3 (BI_BITFIELDS) with a header of exactly the
        // BitmapInfoHeader type and 40 bytes; the size is read as unsigned before comparing.
        if ((getBitmapFile().getCompression() == 0L || getBitmapFile().getCompression() == 3L) && ReferenceHelper.getType(
                getBitmapFile().getInfoHeader()) == TypeHelper.getType(BitmapInfoHeader.class) && (getBitmapFile().getInfoHeader().getHeaderSize() & 0xffffffffL) == 40L) {
            boolean noAlphaChannel = true;
            // Scans bytes 3, 7, 11 and so on, stopping at the first non-zero one, so a single
            // non-zero alpha keeps every byte as it is; an empty source leaves the flag true and
            // changes nothing.
            for (int i = 3; i < source.length && noAlphaChannel; i += 4) {
                noAlphaChannel = source[i] == 0;
            }

            // All alpha bytes are zero: treat the image as fully opaque
            if (noAlphaChannel) {
                // Rewrites the alpha bytes in source itself, so later decoding of this data sees
                // 255 for every pixel.
                for (int i = 3; i < source.length; i += 4) {
                    source[i] = (byte) 255;
                }
            }
        }
    }
}
