package com.belvovio.editor.internal.c.a.i.extensions;

import com.belvovio.editor.internal.c.a.i.internal.ch.d;
import com.belvovio.editor.internal.c.a.i.internal.gB.g;

import java.awt.Color;

public final class ColorExtensions {

    private ColorExtensions()
    {
    }

    /**
     Converts Color to GDI Color type.

     @param color Color
     @return GDI Color
    */
    public static Color toGdiColor(com.belvovio.editor.internal.c.a.c.Color color) {
        // The argument is passed through as given; no null check is made here.
        return g.b(d.a(color));
    }

    /**
     Converts array of Color[] to array of GDI Color[].

     @param array Color[]
     @return GDI Color[]
    */
    public static g[] toGdiColors(com.belvovio.editor.internal.c.a.c.Color[] array)
    {
        // A null array yields null, not an empty array; length and order are kept.
        g[] result = null;
        if (array != null) {
            result = new g[array.length];
            for (int i = 0; i < array.length; i++) {
                // Elements stay as g values and are not turned into java.awt.Color as toGdiColor
                // does.
                result[i] = d.a(array[i]);
            }
        }
        return result;
    }
}
