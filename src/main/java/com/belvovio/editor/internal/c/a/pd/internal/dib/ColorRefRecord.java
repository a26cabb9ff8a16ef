package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A WMF record holding one color reference (0x00BBGGRR).
 */
public class ColorRefRecord extends ImageRecord {
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int value) {
        color = value;
    }
}
