/*
 * Inverts the colors of those clip-region pixels that lie inside a path taken from the object
 * table. The path becomes the render context's current shape, and the clip region's pixels are
 * locked. Each row is copied out, changed where the shape contains the pixel, and written back,
 * and then the pointer moves on by one stride. Inverted pixels are written fully opaque.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.color2.ArgbColor2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.internal.records5.CounterRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.ColorOps;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.dotnet.System2.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ImageBlendHandler extends RasterOpHandler {

    @Override
    public void applyRop(RecordBase record, RenderContext2 context, DeviceContext deviceContext) {
        CounterRecord rec = (CounterRecord) record;
        // Only the low 16 bits of the index are compared with the table length; a value outside
        // the table ends the record.
        int objectIndex = 65535 & rec.getCount();
        if (objectIndex >= deviceContext.getObjectTable().length) {
            return;
        }

        ClipRegion pathToFill = null;
        pathToFill = deviceContext.getPathAt(rec.getCount());
        if (pathToFill != null) {
            // The path is set as the context's shape, which the loop below queries for each pixel.
            context.setShapeMode(pathToFill, 1);
            Rectangle2 rect = new Rectangle2(0, 0, deviceContext.getClipRegion().getWidth32(), deviceContext.getClipRegion().getHeight20());

            RawBitmap bitmapData = deviceContext.getClipRegion().lockRegion(rect.copy(), 3, 2498570);
            Guid2 pixels = bitmapData.getPixelData();

            // invert every pixel inside the current shape, row by row
            for (int y = 0, dy = 0; y < bitmapData.getHeight(); y++, dy++) {
                // The absolute stride is the row length in bytes, at four bytes per pixel. A
                // stride of 400 or -400 both read 100 pixels per row.
                int padding = MathHelper.abs(bitmapData.getStride());
                byte[] row = new byte[padding];
                BufferCopy.copyBytesFrom(pixels, row, 0, padding);

                // x steps through bytes while dx counts pixel columns, so dx is always x/4. dy
                // tracks y in the same way.
                for (int x = 0, dx = 0; x < padding; x += 4, dx++) {
                    if (context.getShape().contains(dx, dy)) {
                        // Each pixel's bytes are read in blue, green, red, alpha order at offsets
                        // 0 to 3, which Color2.fromArgb receives reversed.
                        Color2 res = Color2.fromArgb(row[x + 3] & 0xFF, row[x + 2] & 0xFF, row[x + 1] & 0xFF, row[x] & 0xFF).copy();
                        Color2 invertedColor = ColorOps.invert(new ArgbColor2(res.copy())).toColor().copy();
                        row[x] = (byte) invertedColor.getBlue();
                        row[x + 1] = (byte) invertedColor.getGreen();
                        row[x + 2] = (byte) invertedColor.getRed();
                        // The alpha is forced to 255 whatever the source alpha was.
                        row[x + 3] = (byte) 255;
                    }
                }

                BufferCopy.copyBytesTo(row, 0, pixels, row.length);
                // The pointer advances by one row of bytes, so the next iteration reads the
                // following row.
                pixels = new Guid2(pixels.toInt64() + padding);
            }

            deviceContext.getClipRegion().unlockRegion(bitmapData);

        }
    }

}
