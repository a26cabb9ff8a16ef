/*
 * Converts premultiplied RGBA pixels to unpremultiplied packed ARGB ints, but leaves reading the
 * input to a BlockDecoder. The decoder hands back red, green, blue and alpha bytes for each pixel.
 * It is reset at each row start, and copyPixels tells it to seek past pixels that are not emitted,
 * so any position or row state lives in the decoder.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.ht.BlockDecoder;

/**
 * Converts 32bit premultiplied RGB pixels to unpremultiplied 32bit RGB pixels.
 */
public class UnpremultipliedRgbaReader extends BitmapRowConverter {
    private final BlockDecoder pixelReader;

    public UnpremultipliedRgbaReader(int bitsPerPixel, int width, int height, Rectangle pixelRange, BlockDecoder pixelReader) {
        super(bitsPerPixel, width, height, pixelRange.Clone());
        this.pixelReader = pixelReader;
    }

    @Override
    protected void emitPixels(Object array, int[] index, ByteSource input, int inputIdx, int yIdx, int count) {
        int[] pixels = TypeHelper.cast(array, int[].class);
        // A one-element array holding the read position, so decode can move it between calls;
        // unlike the other readers, inputIdx is not stepped by a stride here.
        int[] temp = new int[]{inputIdx};
        for (int i = 0; i < count; i++) {
            byte[] component = this.pixelReader.decode(input, temp);
            byte alpha = component[3];
            // Zero alpha writes 0 for the whole pixel and avoids a divide by zero.
            if ((alpha & 0xFF) == 0) {
                pixels[index[0]++] = 0;
            } else {
                // Float here, where UnassociatedAlphaRgbaReader uses double; for example, red 64
                // with alpha 128 gives 64 × 1.992 + 0.5 = 128.0, so 128.
                float alphaScale = 255f / (alpha & 0xFF);
                int red = TypeHelper.toInt(((component[0] & 0xFF) * alphaScale + 0.5f));
                int green = TypeHelper.toInt(((component[1] & 0xFF) * alphaScale + 0.5f));
                int blue = TypeHelper.toInt(((component[2] & 0xFF) * alphaScale + 0.5f));
                if (red > 255) {
                    red = 255;
                }
                if (green > 255) {
                    green = 255;
                }
                if (blue > 255) {
                    blue = 255;
                }
                pixels[index[0]++] = (alpha & 0xFF) << 24 | red << 16 | green << 8 | blue;
            }
        }
    }

    @Override
    protected void onRowStart() {
        this.pixelReader.reset();
    }

    @Override
    protected void copyPixels(ByteSource input, int startIdx, int yIdx, int toCopy) {
        this.pixelReader.seek(input, startIdx, yIdx, toCopy);
    }
}
