/*
 * Maps 8-bit palette indexes to ARGB ints through the supplied palette, one byte per pixel, and
 * overwrites dst.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;

public class PaletteDecoder implements BlockBody {
    /**
     * The palette is required at construction; null is rejected.
     */
    private IColorPalette colorPalette;

    public PaletteDecoder(IColorPalette colorPalette) {
        if (colorPalette == null) {
            throw new ArgumentNullException("colorPalette");
        } else {
            this.colorPalette = colorPalette;
        }
    }

    @Override
    public void unpack(int channelIndex, int[] dst, int dstIndex, int pixelsCount, byte[] src, int srcIndex, int srcBitIndex) {
        for (int byteIndex = 0; byteIndex < pixelsCount; ++byteIndex) {
            byte paletteIndex = src[srcIndex++];
            // Here 256 + index & 255 turns the signed byte into a value from 0 to 255, so byte -1
            // looks up entry 255; channelIndex and srcBitIndex are ignored.
            dst[dstIndex++] = this.colorPalette.getArgb32Color(256 + paletteIndex & 255);
        }

    }
}
