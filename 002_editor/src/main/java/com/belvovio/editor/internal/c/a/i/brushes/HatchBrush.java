package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Defines a rectangular brush with a hatch style, a foreground color, and a background color. This class cannot be inherited.
 */
@SerializableAttribute
public final class HatchBrush extends Brush {
    /**
     * Both colors are filled by copying into these instances, so later changes to a caller's Color
     * do not reach the brush.
     */
    private final Color foregroundColor = new Color();
    private final Color backgroundColor = new Color();
    private int hatchStyle;

    /**
     * Returns the stored instance itself, so edits made through it change this brush.
     */
    public Color getForegroundColor() {
        return this.foregroundColor;
    }

    public void setForegroundColor(Color value) {
        value.CloneTo(this.foregroundColor);
    }

    public Color getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(Color value) {
        value.CloneTo(this.backgroundColor);
    }

    public int getHatchStyle() {
        return this.hatchStyle;
    }

    /**
     * Any int is stored unchecked. The default is 0.
     */
    public void setHatchStyle(int value) {
        this.hatchStyle = value;
    }
}
