package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Consolidates all sorts of unit converters and units of measurement
 * used in this solution.
 */
public final class UnitConverter {
    /**
     * A 16:16 fractional representation's maximum value.
     */
    public static final double MAX_FIXED_VALUE = 32767.99998474121;

    /**
     * A 16:16 fractional representation's minimum value.
     */
    public static final double MIN_FIXED_VALUE = -32768.99998474121;

    /**
     * The millimetres per inch.
     */
    public static final double MM_PER_INCH = 25.4;
    /**
     * The points per inch.
     */
    private final static double POINTS_PER_INCH = 72.0;

    /**
     * Scale constant.
     */
    public static final float SCALE_0_72 = 0.71999997F;

    /**
     * Scale constant.
     */
    public static final float SCALE_0_072 = 0.072000004F;

    /**
     * The points per millimetre.
     */
    private static final double POINTS_PER_MM = 2.834645669291339;

    /**
     * Scale constant.
     */
    public static final float MM_PER_POINT = 0.28346458F;

    /**
     * Scale constant.
     */
    public static final float CM_PER_POINT = 0.028346457F;

    /**
     * Scale constant.
     */
    public static final float SCALE_0_0028346458 = 0.0028346458F;

    /**
     * The points per centimetre.
     */
    private static final double POINTS_PER_CM = 28.34645669291339;

    /**
     * Points per pica.
     */
    private static final double POINTS_PER_PICA = 12;

    /**
     * The twips per point.
     */
    public static final double TWIPS_PER_POINT_SCALE = 20;

    /**
     * The twips per two dimensional inch.
     */
    private static final double TWIPS_PER_INCH = 1440;

    /**
     * The twips per millimetre.
     */
    private static final double TWIPS_PER_MM = 56.69291338582678;

    /**
     * Percent scaling factor from 1/240
     */
    private static final double PERCENT_BASE_240 = 240;

    /**
     * Half a pixel at standard screen resolution.
     */
    public static final double HALF_PIXEL_TOLERANCE = 0.05;

    /**
     * EMU per point.
     */
    public static final double EMU_PER_POINT = 12700.0;

    /**
     * The EMU per inch.
     */
    private static final double EMU_PER_INCH = EMU_PER_POINT * 72;

    /**
     * Divisor used by {@link #angleUnitsToDegreesTenths(int)}.
     */
    private static final double ANGLE_UNITS_PER_DEGREE_ALT = 36000.00000000001;

    /**
     * The EMU per twip.
     */
    private static final double EMU_PER_TWIP = EMU_PER_INCH / TWIPS_PER_INCH;

    /**
     * 3 decimal places
     */
    public static final int THOUSANDTHS = 1000;

    /**
     * Points as 1/72 scaled to 72,000.
     */
    private static final int POINTS_SCALE_72000 = 72000;

    /**
     * Fiftieths scale factor.
     */
    public static final int FIFTY = 50;
    /**
     * 500, the scale used by unitsToHalfThousandths and halfThousandthsToUnits.
     */
    private static final int HALF_THOUSAND = THOUSANDTHS / 2;

    /**
     * There are 1,584,000 rounded SCALED TWIPS in a square inch.
     */
    public static final double SCALED_TWIPS_1584 = 1584;

    public static final int SCALED_TWIPS_1584000 = 1584000;

    /**
     * There are 60000 angle units per degree.
     */
    public static final double ANGLE_UNITS_PER_DEGREE = 60000;

    /**
     * Prevents a default instance of the {@link UnitConverter} class from being
     * created.
     */
    private UnitConverter() {
    }

    /**
     * Converts points at default 96 DPI into pixels.
     *
     * @param points The points to convert.
     * @return The points converted to pixels.
     */
    public static double pointsToPixels(double points) {
        // An inch has 72 points, so 12 points at 96 DPI give 16 pixels.
        return pointsToPixelsAtDpi(points, 96.0);
    }

    /**
     * Converts the points to pixels.
     *
     * @param points     The value to convert.
     * @param dpi The dpi.
     * @return The points converted to pixels.
     */
    public static double pointsToPixelsAtDpi(double points, double dpi) {
        return (points / POINTS_PER_INCH) * dpi;
    }

    /**
     * Converts points to pixels at default 96 DPI.
     *
     * @param points The value to convert.
     * @return The converted points.
     */
    public static int pointsToPixelsRounded(double points) {
        return AttributeFilter.round(pointsToPixels(points));
    }

    /**
     * Converts points to pixels.
     *
     * @param points     The value to convert.
     * @param dpi The dpi.
     * @return The converted points.
     */
    public static int pointsToPixelsRoundedAtDpi(double points, double dpi) {
        return AttributeFilter.round(pointsToPixelsAtDpi(points, dpi));
    }

    /**
     * Converts the points to pixels, rounding up. Ensures a minimum pixel count of one.
     *
     * @param points  The points.
     * @param dpi The dpi.
     * @return The number of pixels for the measurement, rounded up and at least one.
     */
    public static int pointsToPixelsEven(double points, double dpi) {
        // Rounds up and never returns less than 1: 0.1 point at 96 DPI (0.13 pixel) gives 1, and
        // so do zero and negative inputs.
        return ExtendedMath.max((int) ExtendedMath.ceiling(pointsToPixelsAtDpi(points, dpi)), 1);
    }

    /**
     * Scales a Size by the specified ratio and at the specified DPI.
     *
     * @param intrinsicPointSize The intrinsic point size of the {@link Size2}.
     * @param scaleFactor        The scale factor.
     * @param dpiToUse           The DPI to use in the calculation.
     * @return A Size scaled by the specified ratio and at the specified DPI.
     */
    public static Size2 scaleSizeToDpi(SizeF2 intrinsicPointSize, float scaleFactor, double dpiToUse) {
        // Both checks reject zero as well as negative values, before any conversion happens.
        if (scaleFactor <= 0) {
            throw new ArgumentOutOfRangeException("scale");
        }

        if (dpiToUse <= 0) {
            throw new ArgumentOutOfRangeException("dpi");
        }

        // Width and height are scaled in points before conversion: 72 x 36 points at scale 2 and
        // 96 DPI give 192 x 96 pixels.
        return new Size2(
                pointsToPixelsRoundedAtDpi(intrinsicPointSize.getWidth() * scaleFactor, dpiToUse),
                pointsToPixelsRoundedAtDpi(intrinsicPointSize.getHeight() * scaleFactor, dpiToUse));
    }

    /**
     * Converts the value into scaled millimetres.
     *
     * @param points The value to convert.
     * @return Scaled millimetres.
     */
    public static double pointsToMillimetresScaled(double points) {
        // Divides by 0.0028346458, so 1 point gives about 352.78.
        return points / SCALE_0_0028346458;
    }

    /**
     * Converts the value into scaled millimetres and rounds the result.
     *
     * @param points The value to convert.
     * @return Scaled millimetres.
     */
    public static int pointsToMillimetresScaledRounded(double points) {
        return AttributeFilter.round(pointsToMillimetresScaled(
                points));
    }

    /**
     * Convert a value in pixels to points at default 96 DPI.
     *
     * @param pixels The pixels to convert.
     * @return The pixels converted to points.
     */
    public static double pixelsToPoints(double pixels) {
        return pixelsToPointsAtDpi(pixels, 96.0);
    }

    /**
     * Converts rectangle measures in pixels to points.
     *
     * @param rect The rectangle to change.
     * @return Rectangle with all of its units in points.
     */
    public static RectangleF2 rectPixelsToPoints(RectangleF2 rect) {
        return RectangleF2.fromLeftTopRightBottom(
                (float) UnitConverter.pixelsToPoints(rect.getLeft()),
                (float) UnitConverter.pixelsToPoints(rect.getTop()),
                (float) UnitConverter.pixelsToPoints(rect.getRight()),
                (float) UnitConverter.pixelsToPoints(rect.getBottom()));
    }

    /**
     * Converts the pixels to points.
     *
     * @param pixels     The value to be converted.
     * @param dpi The dpi.
     * @return The converted pixels.
     */
    public static double pixelsToPointsAtDpi(double pixels, double dpi) {
        // dpi is not checked, and zero yields an infinite or NaN result. Example: 96 pixels at 96
        // DPI give 72 points.
        return (pixels / dpi) * POINTS_PER_INCH;
    }

    /**
     * Base function for ToTwipsAt... and other twips calculations.
     *
     * @param pixels The pixels.
     * @param dpi    The resolution.
     * @return Number of twips.
     */
    public static int toTwipsAtDpi(double pixels, double dpi) {
        // With 1440 twips per inch, 96 pixels at 96 DPI give 1440.
        return AttributeFilter.round(TWIPS_PER_INCH * (pixels / dpi));
    }

    /**
     * Scales the specified value.
     * <p>
     * Used for coordinates with different resolutions.
     *
     * @param origValue The value.
     * @param sourceDpi The source dpi.
     * @param targetDpi The target dpi.
     * @return Scaled coordinate value.
     */
    public static int scaleValue(double origValue, double sourceDpi, double targetDpi) {
        // Example: 100 at 72 DPI rescaled to 144 DPI gives 200. A sourceDpi of zero is not
        // guarded.
        return AttributeFilter.round((origValue * targetDpi) / sourceDpi);
    }

    /**
     * Converts inches to points.
     *
     * @param inches The value to be converted.
     * @return The converted value.
     */
    public static double inchesToPoints(double inches) {
        return inches * POINTS_PER_INCH;
    }

    /**
     * Converts points to inches.
     *
     * @param points Measurement in points.
     * @return Converted value in inches.
     */
    public static double pointsToInches(double points) {
        return points / POINTS_PER_INCH;
    }

    /**
     * Converts millimetres to points.
     *
     * @param millimetres The value to be converted.
     * @return The converted value.
     */
    public static double mmToPoints(double millimetres) {
        return millimetres * POINTS_PER_MM;
    }

    /**
     * Converts millimetres to twips.
     *
     * @param mm Millimetres
     * @return Twips
     */
    public static int mmToTwips(double mm) {
        // TWIPS_PER_MM is 1440 / 25.4, so 25.4 mm give 1440 twips.
        return AttributeFilter.round(mm * TWIPS_PER_MM);
    }

    /**
     * Converts millimetres to pixels.
     *
     * @param value The value to be converted.
     * @return The converted value.
     */
    public static int mmToPixelsRounded(double value) {
        return AttributeFilter.round(mmToPixels(value));
    }

    /**
     * Converts millimetres to pixels at 96 DPI.
     *
     * @param value The value to be converted.
     * @return The converted value.
     */
    public static double mmToPixels(double value) {
        // 25.4 mm give 96 pixels.
        return value * 96.0 / MM_PER_INCH;
    }

    /**
     * Converts inches to pixels at 96 DPI.
     *
     * @param value The value in inches.
     * @return The inches converted to pixels.
     */
    public static double inchesToPixels(double value) {
        return value * 96.0;
    }

    /**
     * Converts centimetres to points.
     *
     * @param cm The value in centimetres.
     * @return The centimetres converted to points.
     */
    public static double cmToPoints(double cm) {
        return cm * POINTS_PER_CM;
    }

    /**
     * Converts picas to points.
     *
     * @param picas The value to convert in picas.
     * @return The picas converted to points.
     */
    public static double picasToPoints(double picas) {
        return picas * POINTS_PER_PICA;
    }

    /**
     * Turns a percentage value into twips.
     *
     * @param percentage The percentage.
     * @return Twips.
     */
    public static int percentToTwips(int percentage) {
        // Percent of 240: 50 gives 120 and 100 gives 240.
        return AttributeFilter.round(
                (percentage * PERCENT_BASE_240) / 100.0);
    }

    /**
     * Converts points to picas.
     *
     * @param points The value to be converted.
     * @return The points converted to picas.
     */
    public static double pointsToPicas(double points) {
        return points / POINTS_PER_PICA;
    }

    /**
     * Multiplies the specified points by 2 and rounds the result into an integer.
     *
     * @param points The points.
     * @return Points rounded with a scale of 2.
     */
    public static int pointsToHalfPoints(double points) {
        return AttributeFilter.round(2d * points);
    }

    /**
     * Converts a value in half-points to points
     *
     * @param halfPoints the number of half-points
     * @return the number of points
     */
    public static double halfPointsToPoints(int halfPoints) {
        return halfPoints / 2d;
    }

    /**
     * Converts points to eighth-points.
     *
     * @param points Points scale 1
     * @return Eighth-points.
     */
    public static int pointsToEighths(double points) {
        // 1.5 points give 12.
        return AttributeFilter.round(8f * points);
    }

    /**
     * Converts eighth-points to points.
     *
     * @param eighths Eighth-points.
     * @return points.
     */
    public static double eighthsToPoints(int eighths) {
        return eighths / 8d;
    }

    /**
     * Converts tenths to quarters by multiplying by 2.5.
     *
     * @param tenths the number of tenths to convert.
     * @return the number of quarters.
     */
    public static int tenthsToQuarters(int tenths) {
        // 4 tenths give 10.
        return AttributeFilter.round(tenths * 2.5);
    }

    /**
     * Converts points to twentieths.
     *
     * @param points Points scale 1.0 (include tenths).
     * @return points.
     */
    public static int pointsToTwentieths(double points) {
        // 20 per point: 1.5 points give 30.
        return AttributeFilter.round(TWIPS_PER_POINT_SCALE * points);
    }

    /**
     * Converts 1/20 measure  to point scale  (72 points/inch).
     *
     * @param twentieths Scale by 20/points  may include tenths.
     * @return points.
     */
    public static double twentiethsToPoints(int twentieths) {
        return twentieths / TWIPS_PER_POINT_SCALE;
    }

    /**
     * Shrinks a 1/20 scale measure  to point scale  (72 points/inch).
     *
     * @param twips Scale by 20/points  may include tenths.
     * @return points.
     */
    public static double twipsToPoints(double twips) {
        return twips / TWIPS_PER_POINT_SCALE;
    }

    /**
     * Converts twips into millimetres.
     *
     * @param twips Twips at inch scale.
     * @return Millimetres.
     */
    public static double twipsToMillimetres(int twips) {
        return twips / TWIPS_PER_MM;
    }

    /**
     * Divides the number of ticks by 240.
     *
     * @param ticks the ticks.
     * @return The ticks divided by 240.
     */
    public static double ticksToInches(int ticks) {
        return ticks / PERCENT_BASE_240;
    }

    /**
     * Converts value given in 1/20th of the point (Twips) to points and
     * rounds to nearest pixel count at 96 DPI.
     *
     * @param twentieths twentieths of the points
     * @return rounded pixels
     */
    public static int twentiethsToRoundedUnits(int twentieths) {
        // 240 twentieths are 12 points, which give 16 pixels at 96 DPI.
        return UnitConverter.pointsToPixelsRounded(
                UnitConverter.twentiethsToPoints(twentieths));
    }

    /**
     * Converts inches to twips.
     *
     * @param twips Inches
     * @return A multiplied measurement.
     */
    public static int inchesToTwips(double twips) {
        return AttributeFilter.round(twips * TWIPS_PER_INCH);
    }

    /**
     * Converts an EMU into a twentieths of the point measurement.
     *
     * @param emu English Metric Unit. Resolution of 914400 per inch
     * @return Twips (20ths of a point).
     */
    public static int emuToTwips(int emu) {
        // EMU_PER_TWIP is 914400 / 1440 = 635, so 914400 EMU give 1440 twips.
        return AttributeFilter.round(emu / EMU_PER_TWIP);
    }

    /**
     * Scales into an EMU measurement.
     *
     * @param twips A measurement in twips
     * @return EMU.
     * @see #emuToTwips emuToTwips(int emu)
     */
    public static int twipsToEmu(int twips) {
        return AttributeFilter.round(twips * EMU_PER_TWIP);
    }

    /**
     * Translates points to EMU.
     *
     * @param points  Points.
     * @return EMU.
     */
    public static int pointsToEmu(double points) {
        // 12700 EMU per point: 1.5 points give 19050.
        return AttributeFilter.round(points * EMU_PER_POINT);
    }

    /**
     * Translates all <see cref="RectangleF"/> fields to EMUs.
     *
     * @param rect Rectangle
     * @return Rectangle whose fields are EMU equivalents of the point-rectangle.
     */
    public static RectangleF2 pointsToEmuRect(RectangleF2 rect) {
        return RectangleF2.fromLeftTopRightBottom(
                pointsToEmu(rect.getLeft()),
                pointsToEmu(rect.getTop()),
                pointsToEmu(rect.getRight()),
                pointsToEmu(rect.getBottom()));
    }

    /**
     * Converts EMU to points.
     *
     * @param emu EMU.
     * @return Points with scale of 1.
     */
    public static double emuToPoints(int emu) {
        // 12700 EMU per point: 25400 gives 2.0.
        return ((long) emu) / EMU_PER_POINT;
    }

    /**
     * Converts EMU to points. This version does not round.
     *
     * @param emu The EMU.
     * @return Points with scale of 1.
     */
    public static double emuToPointsExact(double emu) {
        return emu / EMU_PER_POINT;
    }

    /**
     * Converts EMU to points.
     *
     * @param bounds Rectangle with values of EMU coordinates.
     * @return Points with scale of 1.
     */
    public static RectangleF2 emuRectToPoints(RectangleF2 bounds) {
        // Unlike the fromLTRB callers, this converts width and height as lengths, not the right
        // and bottom edges.
        return new RectangleF2(
                (float) emuToPointsExact(bounds.getLeft()),
                (float) emuToPointsExact(bounds.getTop()),
                (float) emuToPointsExact(bounds.getWidth()),
                (float) emuToPointsExact(bounds.getHeight()));
    }

    /**
     * Converts a value in pixels at 96 DPI to EMU.
     *
     * @param twentieths The value to convert.
     * @return A measure in EMU.
     */
    public static int twentiethsToEmu(int twentieths) {
        // The argument goes through pixelsToPoints, so it is treated as pixels at 96 DPI: 96 gives
        // 72 points, which give 914400 EMU.
        return pointsToEmu(pixelsToPoints(twentieths));
    }

    /**
     * Converts pixels to EMU.
     *
     * @param pixels The pixels.
     * @param dpi DPI value used in conversion.
     * @return EMU translation of measurement.
     */
    public static double dpiPixelsToEmu(int pixels, double dpi) {
        // The EMU value is already rounded to an integer by pointsToEmu before it is widened to
        // double.
        return pointsToEmu(pixelsToPointsAtDpi(pixels, dpi));
    }

    /**
     * Converts the <see cref="RectangleF"/> value measured in pixels into
     * EMU.
     *
     * @param rect Current rectangle with pixel-measured rectangle.
     * @param dpi DPI value to use
     * @return Rectangle in EMU.
     */
    public static RectangleF2 rectToEmuAtDpi(
            RectangleF2 rect,
            double dpi) {
        // Each edge is truncated to a whole pixel before conversion, so 10.7 is converted as 10.
        return RectangleF2.fromLeftTopRightBottom(
                (float) dpiPixelsToEmu((int) rect.getLeft(), dpi),
                (float) dpiPixelsToEmu((int) rect.getTop(), dpi),
                (float) dpiPixelsToEmu((int) rect.getRight(), dpi),
                (float) dpiPixelsToEmu((int) rect.getBottom(), dpi));
    }

    /**
     * Converts each rectangle field with {@link #twentiethsToEmu(int)}.
     *
     * @param rect The rectangle to convert.
     * @return Rectangle as EMU
     * @see #twentiethsToEmu UnitConverter.twentiethsToEmu(twentieths)
     */
    public static RectangleF2 rectTwentiethsToEmu(RectangleF2 rect) {
        // Fields are truncated to int and then handled as 96 DPI pixels by twentiethsToEmu.
        return new RectangleF2(
                (float) twentiethsToEmu((int) rect.getLeft()),
                (float) twentiethsToEmu((int) rect.getTop()),
                (float) twentiethsToEmu((int) rect.getWidth()),
                (float) twentiethsToEmu((int) rect.getHeight()));
    }

    /**
     * Converts EMU to inches.
     *
     * @param east EMU
     * @return Inches
     */
    public static double emuToInches(int east) {
        return east / EMU_PER_INCH;
    }

    /**
     * Converts an EMU value into pixels at 96 DPI.
     *
     * @param east EMU coordinate.
     * @return Pixels.
     */
    public static float emuToPixelsFloat(int east) {
        // 914400 EMU make one inch, which gives 96.0 pixels.
        return (float) UnitConverter.pointsToPixels(UnitConverter.emuToPoints(east));
    }

    /**
     * Converts the rectangle from EMU to pixels at 96 DPI.
     *
     * @param rect The rectangle.
     * @return The rectangle in pixels.
     */
    public static RectangleF2 rectEmuToPixels(RectangleF2 rect) {
        // Each edge is truncated to a whole EMU before conversion.
        return RectangleF2.fromLeftTopRightBottom(
                emuToPixelsFloat((int) rect.getLeft()),
                emuToPixelsFloat((int) rect.getTop()),
                emuToPixelsFloat((int) rect.getRight()),
                emuToPixelsFloat((int) rect.getBottom()));
    }

    /**
     * Divides the value by {@link #ANGLE_UNITS_PER_DEGREE_ALT}.
     *
     * @param st60thousandthsOfADegree The value to convert.
     * @return The converted value.
     */
    public static double angleUnitsToDegreesTenths(int st60thousandthsOfADegree) {
        return st60thousandthsOfADegree / ANGLE_UNITS_PER_DEGREE_ALT;
    }

    /**
     * Interprets as 72,000 scaled points.
     *
     * @param ptsTs Parts of 72,000.
     * @param dpi DPI value to use in conversion.
     * @return Pixels at the given DPI.
     */
    public static int thousandthPointsToPixelsAtDpi(double ptsTs, double dpi) {
        // ptsTs counts thousandths of a point, 72000 per inch, so 72000 at 96 DPI give 96 pixels.
        double thousandths = dpi * ptsTs;
        return AttributeFilter.round(thousandths / POINTS_SCALE_72000);
    }

    public static int thousandthPointsToPixels(int ptsTs) {
        return thousandthPointsToPixelsAtDpi(ptsTs, 96.0);
    }

    /**
     * Converts points to 1/1000th of a point pts.
     *
     * @param pts Scalar of 1.
     * @return A 1000 scale value
     */
    public static int pointsToThousandths(double pts) {
        // 1.5 points give 1500.
        return AttributeFilter.round(pts * THOUSANDTHS);
    }

    public static float thousandthsToUnits(int ts) {
        // Float division, so 1500 gives 1.5.
        return ts / ((float) THOUSANDTHS);
    }

    public static int scaleByFifty(
            int fiftieths) {
        // No overflow check: inputs above 42949672 wrap past the int range.
        return fiftieths * FIFTY;
    }

    public static int fiftiethsToUnits(
            int fiftieths) {
        // Integer division truncates toward zero: 149 gives 2 and -149 gives -2.
        return fiftieths / FIFTY;
    }

    public static int unitsToHalfThousandths(
            double measures) {
        // 1.5 gives 750.
        return AttributeFilter.round(measures * HALF_THOUSAND);
    }

    public static float halfThousandthsToUnits(
            int halfThousandths) {
        return halfThousandths / ((float) HALF_THOUSAND);
    }

    public static RectangleF2 thousandthRectToRect(Rectangle2 rect) {
        return new RectangleF2(
                thousandthsToUnits(rect.getX()),
                thousandthsToUnits(rect.getY()),
                thousandthsToUnits(rect.getWidth()),
                thousandthsToUnits(rect.getHeight()));
    }

    public static PointF2 thousandthsToPoint(IntPoint point) {
        return new PointF2(
                thousandthsToUnits(point.getX()),
                thousandthsToUnits(point.getY()));
    }

    public static SizeF2 sizeFromThousandths(Size2 size) {
        return new SizeF2(
                thousandthsToUnits(size.getWidth()),
                thousandthsToUnits((size.getHeight())));
    }

    public static Rectangle2 rectToThousandths(RectangleF2 rect) {
        return new Rectangle2(
                pointsToThousandths(rect.getX()),
                pointsToThousandths(rect.getY()),
                pointsToThousandths(rect.getWidth()),
                pointsToThousandths(rect.getHeight()));
    }

    public static IntPoint pointToThousandths(PointF2 point) {
        return new IntPoint(
                pointsToThousandths(point.getX()),
                pointsToThousandths(point.getY()));
    }

    public static float thousandthsToPicas(int points) {
        // 12 points per pica: 12000 thousandths give 1.0.
        return thousandthsToUnits(points) / 12.0F;
    }

    public static DrawingColor ensureNormalized(DrawingColor color) {
        // An empty color is returned as it is, so it stays empty; any other color is rebuilt from
        // its red, green and blue components.
        if (color.isEmpty()) {
            return color;
        }

        return new DrawingColor(color.getRed(), color.getGreen(), color.getBlue());
    }

    public static double fixedToDouble(int fixedValue) {
        // 16:16 fixed point: 0x00018000 (98304) gives 1.5.
        return fixedValue / 65536.0;
    }

    public static int doubleToFixed(double value) {
        double assignableValue = value;
        // MAX_FIXED_VALUE times 65536 is about 2147483647, the int maximum, so clamping above
        // keeps the product within int.
        if (assignableValue > MAX_FIXED_VALUE) {
            assignableValue = MAX_FIXED_VALUE;
        } else if (assignableValue < MIN_FIXED_VALUE) {
            assignableValue = MIN_FIXED_VALUE;
        }

        return AttributeFilter.round(assignableValue * 65536.0);
    }

    public static double normalizedAngleToDegrees(double angle) {
        // 60000 units per degree: 5400000 gives 90 before normalizing.
        return AngleMath.normalizeDegrees((angle / 60000.0));
    }

    public static double degreesToNormalizedAngle(double angle) {
        // The angle is reduced in degrees first and then scaled to 60000 units per degree.
        return AngleMath.reduceDegrees(angle) * 60000.0;
    }

    public static double degreesToAngleUnits(double angle) {
        return angle * ANGLE_UNITS_PER_DEGREE;
    }

    public static double angleUnitsToDegrees(double angle) {
        return angle / ANGLE_UNITS_PER_DEGREE;
    }
}
