/*
 * Decodes 16-bit bitmap pixels into opaque ARGB ints in either a 5-5-5 or a 5-6-5 bit layout. The
 * layout is read once from the BitmapFile in the constructor, and decodeRows sends each call to
 * the matching static decoder. Each decoder reads two little-endian bytes per pixel, scales every
 * field up to eight bits and writes result rows without gaps.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelloaders;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.imaging.internal.bitmap.BitmapFile;
import com.belvovio.editor.internal.imaging.internal.bitmap.BmpRasterLoader;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgb16Loader extends BmpRasterLoader {

    private final boolean rgb565Layout;

    public Rgb16Loader(BitmapFile bitmapFile, StreamContainer container, LoadOptions options) {
        super(bitmapFile, container, null, options);

        // Captured once into a final field, so the layout stays fixed for the life of this loader.
        this.rgb565Layout = bitmapFile.isRgb565();
    }

    public boolean isRgb565Layout() {
        return this.rgb565Layout;
    }

    @Override
    public void decodeRows(int[] result, byte[] buffer, Rectangle bounds, int stride) {
        if (!this.rgb565Layout) {
            decodeRgb555(result, buffer, bounds, stride);
        } else {
            decodeRgb565(result, buffer, bounds, stride);
        }
    }

    private static void decodeRgb555(int[] result, byte[] buffer, Rectangle bounds, int stride) {
        int dstIndex = 0;
        int w = bounds.getWidth();
        int h = bounds.getHeight();

        for (int y = 0; y < h; y++) {
            int srcIndex = y * stride;
            for (int x = 0; x < w; x++) {
                // Low byte first: bytes 0x1F, 0x7C give pixel 0x7C1F.
                int pixel = buffer[srcIndex++] & 0xFF | (buffer[srcIndex++] & 0xFF) << 8;
                // Each 5-bit channel is scaled to 0..255
                int b = TypeHelper.clampToByte(MathUtils.roundToInt(8.225806451612904 * ((pixel & 0x7c00) >> 10)));
                int g = TypeHelper.clampToByte(MathUtils.roundToInt(8.225806451612904 * ((pixel & 0x3e0) >> 5)));
                int r = TypeHelper.clampToByte(MathUtils.roundToInt(8.225806451612904 * (pixel & 0x1f)));
                int pixelArgb = (255 << 24) | (b << 16) | (g << 8) | r;
                result[dstIndex++] = pixelArgb;
            }
        }
    }

    private static void decodeRgb565(int[] result, byte[] buffer, Rectangle bounds, int stride) {
        int dstIndex = 0;
        int w = bounds.getWidth();
        int h = bounds.getHeight();

        for (int y = 0; y < h; y++) {
            int srcIndex = stride * y;
            for (int x = 0; x < w; x++) {
                int pixel = buffer[srcIndex++] & 0xFF | (buffer[srcIndex++] & 0xFF) << 8;
                // 5-bit outer channels and a 6-bit middle channel, scaled to 0..255
                int b = TypeHelper.clampToByte(MathUtils.roundToInt(8.225806451612904 * ((pixel & 0xf800) >> 11)));
                int g = TypeHelper.clampToByte(MathUtils.roundToInt(4.0476190476190474 * ((pixel & 0x7e0) >> 5)));
                int r = TypeHelper.clampToByte(MathUtils.roundToInt(8.225806451612904 * (pixel & 0x1f)));
                int pixelArgb = (255 << 24) | (b << 16) | (g << 8) | r;
                result[dstIndex++] = pixelArgb;
            }
        }
    }
}
