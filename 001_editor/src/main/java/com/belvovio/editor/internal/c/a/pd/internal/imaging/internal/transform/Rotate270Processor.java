package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sinks.PixelSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.dotnet.System2.ByteStream;

public class Rotate270Processor extends RasterRenderer {
    public Rotate270Processor(int width, int height) {
        super(new Size(width, height));
    }

    @Override
    public void process(Rectangle area, final int[] pixels, Point sourcePosition, Point destPosition) {
        // The area's left/top offsets give the pixel's position in the full image. The destination
        // index is computed against the full image size, not the area.
        final int imageWidth = getSize().getWidth();
        final int imageHeight = getSize().getHeight();

        int sourceWidth = area.getWidth();
        int sourceHeight = area.getHeight();
        int offsetY = area.getTop();
        int offsetX = area.getLeft();

        PixelSink codecInfo = getSink();
        if (codecInfo != null) {
            for (int x = 0; x < sourceWidth; x++) {
                // Source column x ends up as destination row "column", counted from the bottom.
                // With imageHeight 3, offsetX 0 and x 0, column is 2.
                int column = imageHeight - (x + offsetX) - 1;
                int columnOffset = column * imageWidth;
                for (int y = 0; y < sourceHeight; y++) {
                    // With imageWidth 4, offsetY 0 and y 0, row is 3. Destination index = 3 + 2 *
                    // 4 = 11.
                    int row = imageWidth - (y + offsetY) - 1;
                    // The source is read row-major by explicit index, so this column-major loop
                    // order does not change which pixel is read.
                    codecInfo.setPixel(row + columnOffset, pixels[x + (y * sourceWidth)]);
                }
            }
        } else {
            ByteStream buffer = getBuffer();
            int index = 0;
            for (int y = 0; y < sourceHeight; y++) {
                int row = imageWidth - (y + offsetY) - 1;
                for (int x = 0; x < sourceWidth; x++) {
                    int column = imageHeight - (x + offsetX) - 1;
                    // Each pixel takes 4 bytes, so index 11 is at byte offset 44. This must stay
                    // equal to the sink branch's index.
                    int pointPosition = ( (column * imageWidth) + row) * 4;
                    buffer.seek(pointPosition, 0);
                    // index++ walks the pixels row-major. That holds only because y is the outer
                    // loop here.
                    buffer.write(ByteConverter.toBytes(pixels[index++]), 0, 4);
                }
            }
        }
    }
}
