package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

/**
 * Angle helpers in degrees. UnitConverter turns the drawing angles (60000 units per degree, held
 * in one turn: 0 to 21600000) into degrees and back through normalizeDegrees and reduceDegrees, so
 * both give an angle within one turn, 0 inclusive to 360 exclusive: 420 gives 60, -90 gives 270.
 */
public final class AngleMath {
    private AngleMath() {
    }

    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    /**
     * The angle within one turn, 0 to 360 (exclusive), by whole turns. NaN and the infinities are
     * returned as they are.
     */
    public static double normalizeDegrees(double degrees) {
        if (Double.isNaN(degrees) || Double.isInfinite(degrees)) {
            return degrees;
        }
        double angle = degrees % 360.0;
        return angle < 0.0 ? angle + 360.0 : angle;
    }

    /**
     * The same fold as normalizeDegrees, applied to an angle before it is scaled to drawing units.
     */
    public static double reduceDegrees(double degrees) {
        return normalizeDegrees(degrees);
    }
}
