/*
 * Holds a reference to one double array; the setter stores the given array as is, without copying
 * it.
 */
package com.belvovio.editor.internal.opentype;

class DoubleArrayHolder2 {
    private double[] values;

    public final double[] getValues() {
        return this.values;
    }

    public final void setValues(double[] value) {
        this.values = value;
    }
}
