package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Sets the background color used by opaque text, hatched brushes and non-solid pens.
 */
public class SetBkColorRecord extends ImageRecord {
    private Color2 color = new Color2();

    public Color2 getColor() {
        return color;
    }

    public void setColor(Color2 value) {
        color = value;
    }

}
