/*
 * Writes each pixel as one grey byte from the same weighted sum of red, green and blue that
 * Gray16Writer uses.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scanline;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class Gray8Writer extends ScanlineWriter {
    public Gray8Writer(Stream2 stream, RasterImage4 image, RenderContext2 context) {
        super(stream, image, context);
    }

    @Override
    protected int getBytesPerPixel() {
        return 1;
    }

    @Override
    protected void writePixel(int index, byte red, byte green, byte blue, byte[] bytes) {
        // With one byte per pixel the index is the byte offset. The sum stays in 0 to 255, and
        // unlike Gray16Writer no 0.5 is added; for example, pure green gives 255 × 0.587 = 149.685
        // before conversion.
        bytes[index] = TypeHelper.toByte(
                (red & 255) * 0.299 + (green & 255) * 0.587 + (blue & 255) * 0.114);
    }
}
