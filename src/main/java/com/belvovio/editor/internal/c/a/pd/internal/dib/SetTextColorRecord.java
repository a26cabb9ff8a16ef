/*
 * Holds one mutable color object, and the field starts as a fresh Color2, so getColor returns an
 * object before any setColor call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Sets the text color (META_SETTEXTCOLOR).
 */
public class SetTextColorRecord extends ImageRecord {
    private Color2 color = new Color2();

    public Color2 getColor() {
        return color;
    }

    public void setColor(Color2 value) {
        color = value;
    }
}
