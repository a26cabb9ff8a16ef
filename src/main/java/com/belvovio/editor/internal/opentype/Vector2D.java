/*
 * Two-component double vector whose components change only through normalize. normalize replaces
 * both components with the unit vector pointing along the given width and height.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * A non-immutable vector of double-precision components.
 */
public class Vector2D {
    private double vectorX, vectorY;

    public final double getVectorX() {
        return vectorX;
    }

    public final double getVectorY() {
        return vectorY;
    }

    /**
     * Sets this vector to the unit vector pointing along (width, height).
     */
    public final void normalize(double width, double height) {
        double[] x = new double[]{vectorX};
        double[] y = new double[]{vectorY};
        normalizeInto(width, height, x, y);
        vectorX = x[0];
        vectorY = y[0];
    }


    private static void normalizeInto(double width, double height, double[] xRef, double[] yRef) {
        // Both components are divided by this length, e.g. width 3 and height 4 give length 5 and
        // the vector (0.6, 0.8).
        double len = MathHelper.sqrt(width * width + height * height);

        xRef[0] = width / len;
        yRef[0] = height / len;
    }
}
