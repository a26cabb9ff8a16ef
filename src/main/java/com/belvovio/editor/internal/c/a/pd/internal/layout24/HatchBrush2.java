/*
 * Describes a hatch fill, tagged FillType.HATCH, made of an int style code with a foreground and a
 * background color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout24;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

public class HatchBrush2 extends Brush2 {
    private int style;
    private Color2 foreColor;
    private Color2 backColor;

    /**
     * Goes through the setters, so a null color throws ArgumentNullException2, with foreColor
     * checked before backColor.
     */
    public HatchBrush2(int style, Color2 foreColor, Color2 backColor) {
        super(FillType.HATCH);

        setStyle(style);
        setForeColor(foreColor);
        setBackColor(backColor);
    }

    public int getStyle() {
        return style;
    }

    /**
     * Stores any int as given; no range is enforced here.
     */
    public void setStyle(int value) {
        style = value;
    }

    public Color2 getForeColor() {
        return foreColor;
    }

    public void setForeColor(Color2 value) {
        if (value == null)
            throw new ArgumentNullException2("value");

        foreColor = value;
    }

    public Color2 getBackColor() {
        return backColor;
    }

    public void setBackColor(Color2 value) {
        if (value == null)
            throw new ArgumentNullException2("value");

        backColor = value;
    }
}
