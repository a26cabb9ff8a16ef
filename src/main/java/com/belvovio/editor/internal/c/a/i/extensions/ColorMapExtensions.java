/*
 * Converts one ColorMap, or an array of them, by reading each old and new color as packed ARGB and
 * rebuilding them as the Color2 source and target of a new Frame.
 */
package com.belvovio.editor.internal.c.a.i.extensions;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorMap;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Frame;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Static helpers that turn ColorMap entries into the remap entries (Frame: source and target
 * color) of the image attributes.
 */
public final class ColorMapExtensions {
    private ColorMapExtensions() {
    }

    /**
     * A null map gives null rather than an empty Frame.
     */
    public static Frame toGdiColorMap(ColorMap colorMap) {
        Frame gdiColorMap = null;
        if (colorMap != null) {
            gdiColorMap = new Frame();
            // Going through toArgb keeps alpha as well as red, green and blue.
            gdiColorMap.setSource(Color2.fromArgb(colorMap.getOldColor().toArgb()));
            gdiColorMap.setTarget(Color2.fromArgb(colorMap.getNewColor().toArgb()));
        }
        return gdiColorMap;
    }

    /**
     * A null array yields null. Elements are not null-checked, so a null entry throws
     * NullPointerException when its old color is read.
     */
    public static Frame[] toGdiColorMaps(ColorMap[] colorMaps) {
        Frame[] gdiColorMaps = null;
        if (colorMaps != null) {
            gdiColorMaps = new Frame[colorMaps.length];
            for (int i = 0; i < gdiColorMaps.length; i++) {
                ColorMap colorMap = colorMaps[i];
                Frame gdiColorMap = new Frame();
                gdiColorMap.setSource(Color2.fromArgb(colorMap.getOldColor().toArgb()));
                gdiColorMap.setTarget(Color2.fromArgb(colorMap.getNewColor().toArgb()));
                gdiColorMaps[i] = gdiColorMap;
            }
        }
        return gdiColorMaps;
    }
}
