/*
 * Groups three CieXyz values for red, green and blue. The references are final and start empty, so
 * callers change them only in place, either through the returned objects or through the copy
 * methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

public class CieXyzTriple {

    private final CieXyz red;
    private final CieXyz green;
    private final CieXyz blue;

    public CieXyzTriple() {
        blue = new CieXyz();
        green = new CieXyz();
        red = new CieXyz();
    }

    public CieXyz getBlue() {
        return blue;
    }

    /**
     * Reads the argument's coordinates into this triple's blue; the argument itself is left
     * unchanged.
     */
    public void copyBlueInto(CieXyz target) {
        target.copyTo(this.blue);
    }

    public CieXyz getGreen() {
        return green;
    }

    public void copyGreenInto(CieXyz target) {
        target.copyTo(this.green);
    }

    public CieXyz getRed() {
        return red;
    }

    public void copyRedInto(CieXyz target) {
        target.copyTo(this.red);
    }
}
