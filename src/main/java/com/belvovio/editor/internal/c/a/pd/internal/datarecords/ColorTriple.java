/*
 * Holds red, green and blue as plain ints with no range checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

public final class ColorTriple extends DataRecord {
    private int red;
    private int green;
    private int blue;

    public int getRed() {
        return this.red;
    }

    public void setRed(int value) {
        this.red = value;
    }

    public int getGreen() {
        return this.green;
    }

    public void setGreen(int value) {
        this.green = value;
    }

    public int getBlue() {
        return this.blue;
    }

    public void setBlue(int value) {
        this.blue = value;
    }

    /**
     * Returns the superclass copy unchanged; the three channel ints get no extra copy step here.
     */
    @Override
    public BaseRecord copy() {
        return super.copy();
    }
}
