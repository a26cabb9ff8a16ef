/*
 * Decodes 8-bit palette bitmaps: each source byte is an index that the palette maps to an ARGB
 * int, written row after row into result. It reports raw data as not available and throws
 * NotSupportedException when the palette is missing.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.imaging.internal.bitmap.BitmapFile;
import com.belvovio.editor.internal.imaging.internal.bitmap.BmpRasterLoader;

public class Indexed8BitLoader extends BmpRasterLoader {

    public Indexed8BitLoader(BitmapFile bitmapFile, StreamContainer container, IColorPalette palette,
            LoadOptions options) {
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

        int dstIndex = 0;
        int w = bounds.getWidth();
        int h = bounds.getHeight();

        for (int y = 0; y < h; y++) {
            // Each source row begins at y*stride, skipping row padding, while result is filled
            // without gaps.
            int srcIndex = y * stride;
            for (int x = 0; x < w; x++) {
                // The 0xFF mask turns a byte such as -1 into index 255 instead of a negative
                // index.
                result[dstIndex++] = palette.getArgb32Color(buffer[srcIndex++] & 0xFF);
            }
        }
    }
}
