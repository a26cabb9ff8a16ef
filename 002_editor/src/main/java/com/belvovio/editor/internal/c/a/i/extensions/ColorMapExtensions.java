/*
 * Converts ColorMap entries into f objects: each entry's old and new colors are turned into ARGB
 * ints and passed through g.a, then the old color is stored with b and the new color with a. The
 * array method repeats these steps inline instead of calling toGdiColorMap.
 */
package com.belvovio.editor.internal.c.a.i.extensions;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorMap;
import com.belvovio.editor.internal.c.a.i.internal.gB.g;
import com.belvovio.editor.internal.c.a.i.internal.bO.f;

public final class ColorMapExtensions {

    private ColorMapExtensions()
    {
    }

    /**
     Color Map to GDI Color Map type.

     @param colorMap ColorMap
     @return f 
    */
    public static f toGdiColorMap(ColorMap colorMap){
        f result = null;
        // A null map gives null, not an empty f.
        if (colorMap != null){
            result = new f();
            result.b(g.a(colorMap.getOldColor().toArgb()));
            result.a(g.a(colorMap.getNewColor().toArgb()));
        }
        return result;
    }

    /**
     ColorMap[] Map to f[] Map type.

     @param colorMap ColorMap[]
     @return f[]
    */
    public static f[] toGdiColorMaps(ColorMap[] colorMap){
        f[] result = null;
        // A null array gives null and an empty array gives an empty f array; a null element is not
        // skipped, so getOldColor on it throws NullPointerException.
        if (colorMap != null) {
            result = new f[colorMap.length];
            for (int i = 0; i < result.length; i++) {
                f tmp = new f();
                tmp.b(g.a(colorMap[i].getOldColor().toArgb()));
                tmp.a(g.a(colorMap[i].getNewColor().toArgb()));
                result[i] = tmp;
            }
        }
        return result;
    }
}
