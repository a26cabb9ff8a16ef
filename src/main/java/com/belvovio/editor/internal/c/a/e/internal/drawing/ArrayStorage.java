package com.belvovio.editor.internal.c.a.e.internal.drawing;

import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;

/**
 * The interpolation colors of a gradient brush: the colors (pens) and their positions (widths,
 * 0 to 1 along the gradient), one position per color.
 */
public class ArrayStorage {
    private Color32[] pens;
    private float[] widths;

    public ArrayStorage() {
        this(0);
    }

    /** Storage for count colors and positions (colors null, positions 0). */
    public ArrayStorage(int count) {
        pens = new Color32[count];
        widths = new float[count];
    }

    public Color32[] getPens() {
        return pens;
    }

    public void setPens(Color32[] value) {
        pens = value;
    }

    public float[] getWidths() {
        return widths;
    }

    public void setWidths(float[] value) {
        widths = value;
    }
}
