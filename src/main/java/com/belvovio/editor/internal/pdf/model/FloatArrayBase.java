/*
 * Abstract PDF value that holds one float array, coords, which FloatArrayObject and IntArrayObject
 * inherit.
 */
package com.belvovio.editor.internal.pdf.model;

public abstract class FloatArrayBase extends PdfValueBase {

    private float coords[];

    public float[] getCoords() {
        return coords;
    }

    public void setCoords(float[] coords) {
        this.coords = coords;
    }
}
