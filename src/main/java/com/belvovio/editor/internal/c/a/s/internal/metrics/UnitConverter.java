package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Every conversion reads the mutable pointsPerInch, so changing it shifts all results below.
 */
public class UnitConverter {
    /**
     * Points per inch, 72 by default.
     */
    public static double pointsPerInch = 72;

    /**
     * Converts points to pixels, assuming 96 DPI.
     *
     * @param points Number of points
     */
    public static double pointsToPixels(double points) {
        return pointsToPixelsAtDpi(points, 96);
    }

    /**
     * Converts points to pixels, assuming specified DPI.
     *
     * @param points Number of points
     * @param dpi    Dots per inch (screen resolution, etc...)
     */
    public static double pointsToPixelsAtDpi(double points, double dpi) {
        // Example: 12 points at 96 DPI gives 12 / 72 * 96 = 16 pixels.
        return points / pointsPerInch * dpi;
    }

    /**
     * Converts points to pixels rounded to nearest integer, assuming 96 DPI.
     *
     * @param points Number of points
     */
    public static int pointsToPixelsRounded(double points) {
        return ArgumentGuard.toRoundedInt(pointsToPixels(points));
    }

    /**
     * Converts points to scaled units.
     *
     * @param points Number of points
     */
    public static double pointsToScaledUnits(double points) {
        // Divides by the number of points in 0.001 mm (about 0.002835), so 1 point gives about
        // 352.8 units.
        return points / thousandthMillimetreScale();
    }

    /**
     * Converts points to scaled units rounded to nearest integer.
     *
     * @param points Number of points
     */
    public static int pointsToScaledUnitsRounded(double points) {
        return ArgumentGuard.toRoundedInt(pointsToScaledUnits(points));
    }

    /**
     * Converts pixels to points, assuming 96 DPI.
     *
     * @param pixels Number of pixels
     */
    public static double pixelsToPoints(double pixels) {
        return pixelsToPointsAtDpi(pixels, 96);
    }

    /**
     * Converts pixels to points, assuming specified DPI.
     *
     * @param pixels Number of pixels.
     * @param dpi    Dpi.
     */
    public static double pixelsToPointsAtDpi(double pixels, double dpi) {
        // Inverse of pointsToPixelsAtDpi: 16 pixels at 96 DPI gives 12 points.
        return pixels / dpi * pointsPerInch;
    }

    public static double pointsToInches(double points) {
        return points / pointsPerInch;
    }

    public static double millimetresToPoints(double millimetres) {
        return millimetres * pointsPerMillimetre();
    }

    public static double centimetresToPoints(double centimetres) {
        return centimetres * pointsPerCentimetre();
    }

    public static int pointsToTwipsRounded(double points) {
        // A twip is a twentieth of a point, so 1.5 points gives 30 twips.
        return ArgumentGuard.toRoundedInt(points * 20.0);
    }

    public static double emuToInches(int emu) {
        return emu / emuPerInch();
    }

    public static int pointsToEmuRounded(double points) {
        // Uses 12700 EMU per point, matching emuPerInch: 12700 * 72 = 914400 at the default.
        return ArgumentGuard.toRoundedInt(points * 12700.0);
    }

    public static float hundredthInchScale() {
        // Computed in float, so the result carries float precision rather than double.
        return (float) pointsPerInch * 0.01f;
    }

    public static float thousandthInchScale() {
        return (float) pointsPerInch * 0.001f;
    }

    private static double pointsPerMillimetre() {
        return pointsPerInch / 25.4;
    }

    public static float tenthMillimetreScale() {
        return (float) pointsPerMillimetre() * 0.1f;
    }

    public static float hundredthMillimetreScale() {
        return (float) pointsPerMillimetre() * 0.01f;
    }

    public static float thousandthMillimetreScale() {
        return (float) pointsPerMillimetre() * 0.001f;
    }

    private static double pointsPerCentimetre() {
        return pointsPerMillimetre() * 10.0;
    }

    private static double emuPerInch() {
        return 12700.0 * pointsPerInch;
    }

    public static final int defaultFontSize = TypeHelper.toInt(50.0d, 14);
}
