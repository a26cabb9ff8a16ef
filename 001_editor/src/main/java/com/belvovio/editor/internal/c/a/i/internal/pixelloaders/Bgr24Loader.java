/*
 * Decodes 24-bit BGR rows of a bitmap into opaque ARGB ints: decodeRows takes the raw bytes of a
 * region and writes one packed pixel per source pixel into result, row after row with no gaps.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelloaders;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.imaging.internal.bitmap.BitmapFile;
import com.belvovio.editor.internal.imaging.internal.bitmap.BmpRasterLoader;

public class Bgr24Loader extends BmpRasterLoader {

    public Bgr24Loader(BitmapFile bitmapFile, StreamContainer container, LoadOptions options) {
        // No palette is passed, since each pixel carries its own color bytes.
        super(bitmapFile, container, null, options);
    }

    @Override
    public void decodeRows(int[] result, byte[] buffer, Rectangle bounds, int stride) {
        int dstIndex = 0;
        int w = bounds.getWidth();
        int h = bounds.getHeight();

        for (int y = 0; y < h; y++) {
            // Source rows start at multiples of stride, so any padding bytes after the 3*w pixel
            // bytes of a row are skipped, while result rows are packed without padding.
            int srcIndex = stride * y;
            for (int x = 0; x < w; x++) {
                int b = buffer[srcIndex++];
                int g = buffer[srcIndex++];
                int r = buffer[srcIndex++];
                // Masking with 255 undoes the sign extension of Java bytes; e.g. bytes 0x10, 0x20,
                // 0x30 (B, G, R) give 0xFF302010.
                int pixelArgb = 255 << 24 | ((r & 255) << 16) | ((g & 255) << 8) | (b & 255);
                result[dstIndex++] = pixelArgb;
            }
        }
    }
}
