package com.belvovio.editor.internal.c.a.i.extensions;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorMap;
import com.belvovio.editor.internal.common.graphics.imaging.internal.imaging4.ScanLineSet;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Static helpers that turn ColorMap entries into ScanLineSet old/new color pairs.
 */
public final class ColorMapExtensions {
    private ColorMapExtensions() {
    }

    /**
     * A null map gives null. Otherwise both colors are copied through their ARGB value.
     */
    public static ScanLineSet toGdiColorMap(ColorMap colorMap) {
        ScanLineSet gdiColorMap = null;
        if (colorMap != null) {
            gdiColorMap = new ScanLineSet();
            gdiColorMap.setOldColor(Color2.fromArgb(colorMap.getOldColor().toArgb()));
            gdiColorMap.setNewColor(Color2.fromArgb(colorMap.getNewColor().toArgb()));
        }
        return gdiColorMap;
    }

    /**
     * A null array gives null. Every element must be non-null, because each one is read without
     * the check that toGdiColorMap makes.
     */
    public static ScanLineSet[] toGdiColorMaps(ColorMap[] colorMaps) {
        ScanLineSet[] gdiColorMaps = null;
        if (colorMaps != null) {
            gdiColorMaps = new ScanLineSet[colorMaps.length];
            for (int i = 0; i < gdiColorMaps.length; i++) {
                ColorMap colorMap = colorMaps[i];
                ScanLineSet gdiColorMap = new ScanLineSet();
                gdiColorMap.setOldColor(Color2.fromArgb(colorMap.getOldColor().toArgb()));
                gdiColorMap.setNewColor(Color2.fromArgb(colorMap.getNewColor().toArgb()));
                gdiColorMaps[i] = gdiColorMap;
            }
        }
        return gdiColorMaps;
    }
}
