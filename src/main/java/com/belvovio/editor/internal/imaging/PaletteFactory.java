/*
 * Builds opaque grayscale palettes of 16 or 256 evenly spaced levels, rising from black or, when
 * the flag is set, falling from white. Every entry is fully opaque, so each Palette uses
 * NearestColorIndex.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.e.internal.util.ArrayHelper2;

public class PaletteFactory {
    public PaletteFactory() {
    }

    public static FilterSource createGray16(boolean reverseEndiannes) {
        int[] entries = ArrayHelper2.newIntArray(16);
        int start = reverseEndiannes?255:0;
        // Steps of 17 split 0–255 into 15 equal intervals. Ascending gives 0, 17, 34, …, 255 and
        // descending gives 255, 238, …, 0, so both ends are hit exactly.
        int d = reverseEndiannes?-17:17;

        for(int i = 0; i < 16; ++i) {
            entries[i] = ColorUtils.toArgb(ColorUtils.fromRgb(start, start, start));
            start += d;
        }

        return new Palette(entries);
    }

    public static FilterSource createGray256(boolean reverseEndiannes) {
        int[] entries = ArrayHelper2.newIntArray(256);
        int i;
        int start;
        // Entry i holds level 255 − i when reversed and level i otherwise.
        if (reverseEndiannes) {
            start = 255;

            for(i = 0; i < 256; ++i) {
                entries[i] = ColorUtils.toArgb(ColorUtils.fromRgb(start, start, start));
                --start;
            }
        } else {
            for(start = 0; start < 256; ++start) {
                entries[start] = ColorUtils.toArgb(ColorUtils.fromRgb(start, start, start));
            }
        }

        return new Palette(entries);
    }
}
