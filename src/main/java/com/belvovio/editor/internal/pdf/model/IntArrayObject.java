/*
 * Value that keeps an int array, values, alongside the float coords array inherited from
 * FloatArrayBase.
 */
package com.belvovio.editor.internal.pdf.model;

public final class IntArrayObject extends FloatArrayBase {

    private int[] values;

    public int[] getValues() {
        return values;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

}
