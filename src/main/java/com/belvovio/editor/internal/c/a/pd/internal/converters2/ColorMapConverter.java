/*
 * Turns color remap entries into MatrixPair objects, storing the old color as the second value and
 * the new color as the first, with each color rebuilt from its ARGB integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorRemap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.MatrixPair;

public final class ColorMapConverter {
    // private constructor to deny instantiation of this class.
    private ColorMapConverter() {
    }

    /**
     * A null entry gives null.
     */
    public static MatrixPair toColorMap(ColorRemap colorMap) {
        MatrixPair result = null;
        if (colorMap != null) {
            result = new MatrixPair();
            result.copySecondTo(Color2.fromArgb(colorMap.getOldColor().toArgb()));
            result.copyFirstTo(Color2.fromArgb(colorMap.getNewColor().toArgb()));
        }
        return result;
    }

    /**
     * A null array gives null and an empty array an empty result. Entries are dereferenced without
     * a check, so each element must be non-null; each one is converted the same way as in
     * toColorMap.
     */
    public static MatrixPair[] toColorMaps(ColorRemap[] theColorMap) {
        MatrixPair[] result = null;

        if (theColorMap != null) {
            result = new MatrixPair[theColorMap.length];
            for (int i = 0; i < result.length; i++) {
                ColorRemap map = theColorMap[i];
                MatrixPair pair = new MatrixPair();
                pair.copySecondTo(Color2.fromArgb(map.getOldColor().toArgb()));
                pair.copyFirstTo(Color2.fromArgb(map.getNewColor().toArgb()));
                result[i] = pair;
            }
        }
        return result;
    }
}
