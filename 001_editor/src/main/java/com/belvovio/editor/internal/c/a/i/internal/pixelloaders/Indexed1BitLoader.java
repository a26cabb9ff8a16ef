/*
 * Decodes 1-bit palette bitmaps: each bit of the row data is an index, 0 or 1, that the palette
 * turns into an ARGB int. decodeRows throws NotSupportedException when no palette was supplied.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.imaging.internal.bitmap.BitmapFile;
import com.belvovio.editor.internal.imaging.internal.bitmap.BmpRasterLoader;

public class Indexed1BitLoader extends BmpRasterLoader {

    public Indexed1BitLoader(BitmapFile bitmapFile, StreamContainer container, IColorPalette palette, LoadOptions options) {
        super(bitmapFile, container, palette, options);
    }

    @Override
    public void decodeRows(int[] result, byte[] buffer, Rectangle bounds, int stride) {
        if (getPalette() == null) {
            throw new NotSupportedException("Required palette is missing. Image data loading failed.");
        }

        int h = bounds.getHeight();
        int w = bounds.getWidth();
        IColorPalette palette = getPalette();
        for (int y = 0; y < h; y++) {
            // Result rows are packed at w*y, while source rows start at stride*y.
            int dstIndex = w * y;
            int srcIndex = stride * y;
            // The region's x offset modulo 8 is the bit position of its first pixel inside the
            // first byte of each row.
            int padding = bounds.getX() % 8;
            for (int x = 0; x < w; x++) {
                int bufferIndex = srcIndex + x / 8;
                // Bits are taken from the most significant end; e.g. with padding 3, pixel 0 uses
                // shift 4. A negative shift wraps by adding 8.
                int shifts = 7 - x % 8 - padding;
                shifts = shifts < 0 ? shifts + 8 : shifts;
                result[dstIndex + x] = palette.getArgb32Color((buffer[bufferIndex] & 0xFF) >> shifts & 1);
            }
        }
    }
}
