/*
 * Holds one piece of positioned text: an offset, the string, its font and color, and a transform,
 * in package-private fields with no accessors.
 */
package com.belvovio.editor.internal.c.a.s.internal.bmp;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;

public final class TextItem
{

    public TextItem(float offsetX, float offsetY, String text, Font font, Color color, 
            AffineTransform tr)
    {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.text = text;
        this.font = font;
        this.color = color;
        transform = tr;
    }

    float offsetX;
    float offsetY;
    String text;
    Font font;
    Color color;
    AffineTransform transform;
}
