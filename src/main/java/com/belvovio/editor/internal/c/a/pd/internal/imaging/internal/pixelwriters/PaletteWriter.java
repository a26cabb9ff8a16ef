/*
 * Writes one palette index byte per pixel, taken from a CachedPalette built over the given
 * palette. channelNumber and start are ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.CachedPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;

public class PaletteWriter implements PixelWriter {
    private final CachedPalette matcher;

    public PaletteWriter(ColorPalette3 colorPalette) {
        // A null palette is rejected here rather than on the first write.
        if (colorPalette == null) {
            throw new ArgumentNullException("colorPalette");
        }

        this.matcher = new CachedPalette(colorPalette);
    }

    @Override
    public void write(int channelNumber, int[] data, int dataOffset, int pixelCount, byte[] buffer, int offset, int start) {
        for (int i = 0; i < pixelCount; i++) {
            // The cast keeps only the low eight bits of the index returned by the matcher.
            byte index = (byte) this.matcher.getNearestColorIndex(data[dataOffset++]);
            buffer[offset++] = index;
        }
    }
}
