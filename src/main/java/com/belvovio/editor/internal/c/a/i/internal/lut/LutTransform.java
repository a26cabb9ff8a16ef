/*
 * Base for the single-value steps chained in WindowLut's table, with a shared clamp helper.
 */
package com.belvovio.editor.internal.c.a.i.internal.lut;

public abstract class LutTransform {
    protected static double clamp(double value, double minimum, double maximum) {
        return value < minimum ? minimum : value > maximum ? maximum : value;
    }

    public abstract double transform(double arg);
}
