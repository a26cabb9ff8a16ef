/*
 * Builds fully opaque AWT colors from red, green and blue components, and turns a Color back into
 * its packed ARGB integer.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import java.awt.Color;

public class ColorHelper2
{
    private static int sequence;

    public static int getSequence()
    {
        return sequence;
    }

    public static Color createColor(int red, int green, int blue)
    {
        return new Color(red,green,blue,255);
    }

    public static int toArgb(Color color)
    {
        return color.getRGB();
    }
}
