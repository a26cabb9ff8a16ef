/*
 * Decodes 4-bit palette bitmaps, two indices per byte, into ARGB ints through the palette, and
 * reports raw data as not available. A missing palette makes decodeRows throw
 * NotSupportedException before any pixel is written.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.imaging.internal.bitmap.BitmapFile;
import com.belvovio.editor.internal.imaging.internal.bitmap.BmpRasterLoader;

public class Indexed4BitLoader extends BmpRasterLoader {

    public Indexed4BitLoader(BitmapFile bitmapFile, StreamContainer container, IColorPalette palette, LoadOptions options) {
        super(bitmapFile, container, palette, options);
    }

    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public void decodeRows(int[] result, byte[] buffer, Rectangle bounds, int stride) {
        IColorPalette palette = getPalette();
        if (palette == null) {
            throw new NotSupportedException("Required palette is missing. Image data loading failed.");
        }

        int h = bounds.getHeight();
        int w = bounds.getWidth();

        for (int y = 0; y < h; y++) {
            int dstIndex = w * y;
            int srcIndex = stride * y;
            // An odd region x offset means the first pixel of a row sits in the low nibble of its
            // first byte.
            int padding = bounds.getX() % 2;
            for (int x = 0; x < w; x++) {
                // With padding 0, even x uses shift 4 (high nibble) and odd x shift 0; with
                // padding 1, x = 0 gives shift 0 and x = 1 gives -4, wrapped to 4.
                int shifts = (1 - x % 2 - padding) * 4;
                shifts = shifts < 0 ? shifts + 8 : shifts;
                int bufferIndex = srcIndex + x / 2;
                // Masking with 0xF keeps a palette index from 0 to 15.
                result[dstIndex + x] = palette.getArgb32Color(((buffer[bufferIndex] & 0xFF) >> shifts) & 0xF);
            }
        }
    }
}
