/*
 * Stores a length and an int array of dash values.
 */
package com.belvovio.editor.internal.pdf.model;

public final class DashPattern extends PdfValueBase {
    private int length;
    private int[] values;

    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        length = value;
    }

    public int[] getValues() {
        // Returns a fresh copy, so callers cannot change the stored array through it; null stays
        // null.
        if (values == null) return null;
        int[] result = new int[values.length];
        System.arraycopy(values, 0, result, 0, values.length);
        return result;
    }

    /**
     * Keeps the caller's array itself; length is set separately and not checked against it.
     */
    public void setValues(int[] value) {
        values = value;
    }
}
