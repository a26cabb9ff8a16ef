/*
 * Writes each pixel as a 16-bit grey value, low byte first, from a weighted sum of red, green and
 * blue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scanline;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class Gray16Writer extends ScanlineWriter {
    public Gray16Writer(Stream2 stream, RasterImage4 image, RenderContext2 context) {
        super(stream, image, context);
    }

    @Override
    protected int getBytesPerPixel() {
        return 2;
    }

    @Override
    protected void writePixel(int index, byte red, byte green, byte blue, byte[] bytes) {
        int bytesOffset = index * getBytesPerPixel();
        // The weighted sum lies in 0 to 255. Multiplying by 257 stretches it to 0 to 65535 (255 ×
        // 257 = 65535), and 0.5 is added before conversion; for example, pure red gives 76.245 ×
        // 257 + 0.5 ≈ 19595.47.
        int value = TypeHelper.toUInt16(
                ((red & 255) * 0.299 + (green & 255) * 0.587 + (blue & 255) * 0.114) * 257 + 0.5);
        bytes[bytesOffset + 0] = ((byte) (value & 255));
        value >>= 8;
        bytes[bytesOffset + 1] = ((byte) (value & 255));
    }
}
