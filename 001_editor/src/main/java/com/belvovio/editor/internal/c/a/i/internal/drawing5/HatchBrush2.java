/*
 * Brush built with 1 that stores a hatch style as a plain int with a foreground and a background
 * color. Both colors must be non-null, while the style is stored without any range check.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class HatchBrush2 extends Brush2 {

    private Color2 backColor;
    private Color2 foreColor;
    private int hatchStyle;

    public HatchBrush2(int hatchStyle, Color2 foreColor, Color2 backColor) {
        super(1);

        this.hatchStyle = hatchStyle;
        this.setForeColor(foreColor);
        this.setBackColor(backColor);
    }

    public int getHatchStyle() {
        return this.hatchStyle;
    }

    public void setHatchStyle(int value) {
        this.hatchStyle = value;
    }

    public Color2 getForeColor() {
        return this.foreColor;
    }

    public void setForeColor(Color2 value) {
        // The constructor sends both colors through these setters, so a null color makes
        // construction fail with ArgumentNullException.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.foreColor = value;
    }

    public Color2 getBackColor() {
        return this.backColor;
    }

    public void setBackColor(Color2 value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.backColor = value;
    }
}
