package com.belvovio.editor.internal.pdf.model;

public final class FloatArrayHolder extends PdfValueBase {
    private float[] values;

    /**
     * Gets the float values
     *
     * @return The values
     */
    public float[] getValues() {
        return values;
    }

    /**
     * Sets the float values
     *
     * @param value The values to set
     */
    public void setValues(float[] value) {
        // Stores the caller's array itself, so later changes to it show through getValues.
        this.values = value;
    }
}
