/*
 * Writes each pixel as three bytes in red, green, blue order, with no alpha byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scanline;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class RgbWriter2 extends ScanlineWriter {
    public RgbWriter2(Stream2 stream, RasterImage4 image, RenderContext2 context) {
        super(stream, image, context);
    }

    @Override
    protected int getBytesPerPixel() // ignore alpha channel
    {
        return 3;
    }

    @Override
    protected void writePixel(int index, byte red, byte green, byte blue, byte[] bytes) {
        // Pixel index 2 maps to bytes 6, 7 and 8 of the row buffer.
        index *= getBytesPerPixel();
        bytes[index + 0] = red;
        bytes[index + 1] = green;
        bytes[index + 2] = blue;
    }
}
