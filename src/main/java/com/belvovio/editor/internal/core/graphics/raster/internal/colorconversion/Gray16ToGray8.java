/*
 * Keeps the first byte of each two-byte sample across the whole source array, writing from
 * destination index 0; for example, {0x12, 0x34, 0x56, 0x78} becomes {0x12, 0x56}.
 */
package com.belvovio.editor.internal.core.graphics.raster.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.ColorConverterBase;

class Gray16ToGray8 extends ColorConverterBase {

    @Override
    protected void convertLine(
            byte[] source,
            int sourceStart,
            int y,
            int width,
            int height,
            byte[] destination,
            int destinationStart,
            int destinationStride
    ) {
        for (int i = 0, d = 0; i < source.length; i += 2, ++d) {
            destination[d] = source[i];
        }
    }

}
