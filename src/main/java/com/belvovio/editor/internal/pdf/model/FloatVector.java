package com.belvovio.editor.internal.pdf.model;

public final class FloatVector extends PdfValueBase {
    private float[] values;

    /**
     * Gets the vector components
     *
     * @return The vector components
     */
    public float[] getValues() {
        return values;
    }

    /**
     * Sets the vector components
     *
     * @param value The vector components
     */
    public void setValues(float[] value) {
        // Stores the caller's array, so edits to it show through getValues; null is allowed.
        this.values = value;
    }
}
