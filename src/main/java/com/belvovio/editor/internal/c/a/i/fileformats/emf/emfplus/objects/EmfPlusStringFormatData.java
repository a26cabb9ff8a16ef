package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * The optional data of an EMF+ string format: its tab stops and its character ranges (their
 * counts are the string format's tabstopCount and rangeCount).
 */
public final class EmfPlusStringFormatData {

    private float[] tabStops;
    private EmfPlusCharacterRange[] charRange;

    public float[] getTabStops() {
        return this.tabStops;
    }

    public void setTabStops(float[] value) {
        this.tabStops = value;
    }

    public EmfPlusCharacterRange[] getCharRange() {
        return this.charRange;
    }

    public void setCharRange(EmfPlusCharacterRange[] value) {
        this.charRange = value;
    }
}
