package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sinks.PixelSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;

public class Rotate180Processor extends RasterRenderer {
    public Rotate180Processor(int width, int height) {
        super(new Size(width, height));
    }

    @Override
    public void process(Rectangle area, final int[] pixels, Point sourcePosition, Point destPosition) {
        final int imageWidth = getSize().getWidth();
        final int imageHeight = getSize().getHeight();

        int sourceWidth = area.getWidth();
        int sourceHeight = area.getHeight();
        int n = 0;
        int offY = area.getTop();
        int offX = area.getLeft();

        PixelSink codecInfo = getSink();
        if (codecInfo != null) {
            for (int y = 0; y < sourceHeight; y++) {
                for (int x = 0; x < sourceWidth; x++) {
                    // Both axes are mirrored against the full image. With a 4x3 image, area pixel
                    // (0, 0) at zero offset goes to 3 + 2 * 4 = 11, the last pixel.
                    int row = imageWidth - (x + offX) - 1;
                    int column = imageHeight - (y + offY) - 1;
                    // n follows the row-major order of pixels because y is the outer loop.
                    codecInfo.setPixel(row + (column * imageWidth), pixels[n++]);
                }
            }
        } else {
            for (int y = 0; y < sourceHeight; y++) {
                for (int x = 0; x < sourceWidth; x++) {
                    int row = imageWidth - (x + offX) - 1;
                    int column = imageHeight - (y + offY) - 1;
                    // 4 bytes per pixel: index 11 is byte offset 44. Keep this in step with the
                    // sink branch.
                    getBuffer().seek((row + (column * imageWidth)) * 4, 0);
                    getBuffer().write(ByteConverter.toBytes(pixels[n++]), 0, 4);
                }
            }
        }
    }
}
