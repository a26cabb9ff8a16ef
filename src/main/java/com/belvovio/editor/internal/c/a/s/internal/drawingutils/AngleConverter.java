/*
 * Converts angles between degrees and radians by multiplying by pi/180 or 180/pi.
 */
package com.belvovio.editor.internal.c.a.s.internal.drawingutils;

public class AngleConverter {
    public static double toRadians(double d) {
        return 0.017453292519943295d * d;
    }

    public static double toDegrees(double d) {
        return 57.29577951308232d * d;
    }
}
