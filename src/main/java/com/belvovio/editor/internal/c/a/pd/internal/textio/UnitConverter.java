/*
 * Converts lengths and geometry between unit scales using fixed factors, and turns doubles into
 * 16.16 fixed point and into scaled angle values and back. All methods are static and keep no
 * state. Most are a single multiply or divide by a literal, and those that return int pass the
 * double result through ConversionUtils2.toIntSaturated. The rectangle, point and size helpers
 * apply one scalar method here to each coordinate, and several scalar methods chain others, such
 * as the 96-DPI forms calling their DPI-taking versions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.GeometryHelper;

public class UnitConverter {
    /**
     * This is the same literal as the upper clamp in doubleToFixed16, 32767 plus 65535/65536.
     * FIXED16_MIN matches the lower clamp.
     */
    public static final double POINTS_TO_INCHES_MAX = 32767.99998474121;
    public static final double FIXED16_MIN = -32768.99998474121;

    
    public static final double POINTS_PER_CM = 25.4;
    private static final double POINTS_PER_INCH = 72.0;
    public static final float POINTS_PER_INCH_F = 0.71999997F;
    public static final float POINTS_PER_INCH_F_TENTH = 0.072000004F;
    
    private static final double POINTS_PER_MM = 2.834645669291339;
    /**
     * Each following constant is about a tenth of the one before it. The HUNDREDTH value matches,
     * to float precision, the factor that cmToPoints and pointsToCm use.
     */
    public static final float POINTS_PER_MM_F = 0.28346458f;
    public static final float POINTS_PER_MM_F_TENTH = 0.028346457f;
    public static final float POINTS_PER_MM_F_HUNDREDTH = 0.0028346458f;
    
    /**
     * Same factor as in pixelsToEmuPrecise and pointsToCmPrecise. TWIPS_PER_MM equals the
     * pointsToEmu factor.
     */
    private static final double POINTS_PER_CM_EXACT = 28.34645669291339;
    private static final double POINTS_PER_PICA = 12.0;
    public static final double TWIPS_PER_POINT = 20.0;
    private static final double TWIPS_PER_INCH = 1440.0;
    private static final double TWIPS_PER_MM = 56.69291338582678;
    private static final double PERCENT_BASE = 240.0;
    public static final double MIN_SCALE = 0.05;
    public static final double EMU_PER_POINT = 12700.0;
    /**
     * This is 72 times EMU_PER_POINT (72 × 12700 = 914400), and it is the divisor in
     * emuToInchesExact.
     */
    private static final double EMU_PER_INCH = 914400.0;
    private static final double ANGLE_UNITS_PER_DEGREE = 36000.00000000001;
    private static final double EMU_PER_HUNDREDTH_MM = 635.0;
    public static final int THOUSANDTHS_PER_UNIT = 1000;
    private static final int SEVENTY_TWO_THOUSAND = 72000;
    public static final int FIFTIETHS_PER_UNIT = 50;
    private static final int FIVE_HUNDREDTHS_PER_UNIT = 500;
    public static final double PT_1584 = 1584.0;
    public static final int PT_1584000 = 1584000;
    public static final double ANGLE_UNITS_PER_MINUTE = 60000.0;

    private UnitConverter() {
    }

    public static double pointsToPixels(double points) {
        return pointsToPixelsAtDpi(points, 96.0);
    }

    /**
     * Divides by 72 before multiplying by dpi: 36 at 96 DPI gives 0.5 × 96 = 48.
     */
    public static double pointsToPixelsAtDpi(double value, double dpi) {
        return value / 72.0 * dpi;
    }

    public static int pixelsToPixelsInt(double pixels) {
        // Applies the 96/72 scale of pointsToPixels before the int conversion, so 72 gives 96.
        return ConversionUtils2.toIntSaturated(pointsToPixels(pixels));
    }

    public static int pointsToPixelsIntAtDpi(double points, double dpi) {
        return ConversionUtils2.toIntSaturated(pointsToPixelsAtDpi(points, dpi));
    }

    public static int pointsToPixelsRoundedEven(double points, double dpi) {
        // Rounds with MathUtil.round, casts to int, then passes the result with 1 to MathUtil.max.
        // For example, 0.2 points at 96 DPI is about 0.27 before rounding.
        return MathUtil.max((int)MathUtil.round(pointsToPixelsAtDpi(points, dpi)), 1);
    }

    public static Size2 scaledSizeToExtent(SizeF2 size, float scale, double dpi) {
        // Both checks run before size is read, so a non-positive scale or dpi throws
        // ArgumentOutOfRangeException2 naming that parameter. A null size then fails at getWidth.
        // For example, width 72 at scale 0.5 and 96 DPI is 36 points, then 48 pixels.
        if (scale <= 0.0F) {
            throw new ArgumentOutOfRangeException2("scale");
        } else if (dpi <= 0.0) {
            throw new ArgumentOutOfRangeException2("dpi");
        } else {
            return new Size2(pointsToPixelsIntAtDpi((double)(size.getWidth() * scale), dpi), pointsToPixelsIntAtDpi((double)(size.getHeight() * scale), dpi));
        }
    }

    
    public static double cmToPoints(double centimeters) {
        // Dividing by this factor undoes pointsToCm, which multiplies by it. An input of 1.0 gives
        // about 352.78, and pixelsToPointsInt converts that same value to int.
        return centimeters / 0.0028346457984298468;
    }

    public static int pixelsToPointsInt(double pixels) {
        return ConversionUtils2.toIntSaturated(cmToPoints(pixels));
    }

    public static double pointsToCm(double points) {
        return points * 0.0028346457984298468;
    }

    public static double pixelsToPoints(double pixels) {
        return pixelsToPointsAtDpi(pixels, 96.0);
    }

    public static Rectangle2 rectanglePixelsToPoints(Rectangle2 rect) 
    {
        // Converts each edge at 96 DPI and rebuilds from left, top, right and bottom, so a 96-wide
        // rectangle comes out 72 wide.
        return Rectangle2.fromLTRB((float)pixelsToPoints((double)rect.getLeft()), (float)pixelsToPoints((double)rect.getTop()), (float)pixelsToPoints((double)rect.getRight()), (float)pixelsToPoints((double)rect.getBottom()));
    }

    public static double pixelsToPointsAtDpi(double value, double dpi) {
        return value / dpi * 72.0;
    }

    public static int pixelsToTwipsAtDpi(double pixels, double dpi) {
        // 48 pixels at 96 DPI is half of 1440, so 720.
        return ConversionUtils2.toIntSaturated(pixels / dpi * 1440.0);
    }

    public static int scaleToInt(double value, double multiplicand, double divisor) {
        // The arguments apply as value × divisor / multiplicand, so (10, 4, 2) gives 5. A zero
        // multiplicand yields an infinite or NaN double before the int conversion.
        return ConversionUtils2.toIntSaturated(value * divisor / multiplicand);
    }

    public static double pointsToTwips(double points) {
        // Multiplies by 72, so 1.5 gives 108.0. twipsToPoints divides by the same 72, so the pair
        // round-trips.
        return points * 72.0;
    }

    public static double twipsToPoints(double twips) {
        return twips / 72.0;
    }

    public static double cmToTwips(double centimeters) {
        return centimeters * 2.834645669291339;
    }

    public static double twipsToCm(double twips) {
        return twips / 2.834645669291339;
    }

    public static int pointsToEmu(double points) {
        // An input of 1.0 gives about 56.69 before the int conversion. emuToPoints divides by the
        // same factor.
        return ConversionUtils2.toIntSaturated(points * 56.69291338582678);
    }

    public static int pointsToPixelsRounded(double points) {
        // pointsToInches scales by 96/25.4, so 25.4 gives 96.
        return ConversionUtils2.toIntSaturated(pointsToInches(points));
    }

    public static double pointsToInches(double points) {
        return points * 96.0 / 25.4;
    }

    public static double inchesToPixels(double inches) {
        return inches * 96.0;
    }

    public static double pixelsToEmuPrecise(double pixels) {
        // This is the inverse of pointsToCmPrecise: 1.0 gives about 28.35, which turns back into
        // 1.0.
        return pixels * 28.34645669291339;
    }

    public static double pointsToCmPrecise(double points) {
        return points / 28.34645669291339;
    }

    public static double pointsToTwipsFromPoints(double points) {
        return points * 12.0;
    }

    public static int percentToTwipsInt(int percent) {
        // Computes percent × 240 / 100, so 50 gives 120.
        return ConversionUtils2.toIntSaturated((double)percent * 240.0 / 100.0);
    }

    public static double twipsToPointsExact(double twips) {
        return twips / 12.0;
    }

    public static int pointsToHalfPoints(double points) {
        // Pairs with halfPointsToPoints (×2 and ÷2), as pointsToEighths pairs with eighthsToPoints
        // (×8 and ÷8). Only the multiplying side goes through the int conversion.
        return ConversionUtils2.toIntSaturated(points * 2.0);
    }

    public static double halfPointsToPoints(int halfPoints) {
        return (double)halfPoints / 2.0;
    }

    public static int pointsToEighths(double points) {
        return ConversionUtils2.toIntSaturated(8.0 * points);
    }

    public static double eighthsToPoints(int eighths) {
        return (double)eighths / 8.0;
    }

    public static int halfPointsToTwips(int halfPoints) {
        // Scales by 2.5, so 4 gives 10.
        return ConversionUtils2.toIntSaturated((double)halfPoints * 2.5);
    }

    public static int pointsToTwentieths(double points) {
        return ConversionUtils2.toIntSaturated(points * 20.0);
    }

    public static double twentiethsToPoints(int twentieths) {
        return (double)twentieths / 20.0;
    }

    public static double pointsFromTwentieths(double twentieths) {
        return twentieths / 20.0;
    }

    public static double emuToPoints(int emu) {
        return (double)emu / 56.69291338582678;
    }

    public static double pixelsToPointsFromInt(int pixels) {
        // Divides by 240, so 480 gives 2.0.
        return (double)pixels / 240.0;
    }

    public static int pointsIntToPixels(int twentieths) {
        // Divides by 20, then pixelsToPixelsInt scales by 96/72: 1440 gives 72 and then 96.
        return pixelsToPixelsInt(twentiethsToPoints(twentieths));
    }

    public static int pointsToTwipsInt(double points) {
        return ConversionUtils2.toIntSaturated(points * 1440.0);
    }

    public static int pixelsToMillimeters(int pixels) {
        // The int is widened before dividing by 635, so 1270 gives 2. millimetersToPixels
        // multiplies by the same 635.
        return ConversionUtils2.toIntSaturated((double)pixels / 635.0);
    }

    public static int millimetersToPixels(int millimeters) {
        return ConversionUtils2.toIntSaturated((double)millimeters * 635.0);
    }

    public static int inchesToEmu(double inches) {
        return ConversionUtils2.toIntSaturated(inches * 12700.0);
    }

    public static Rectangle2 rectangleToEmu(Rectangle2 rect) {
        return Rectangle2.fromLTRB(inchesToEmu((double)rect.getLeft()), inchesToEmu((double)rect.getTop()), inchesToEmu((double)rect.getRight()), inchesToEmu((double)rect.getBottom()));
    }

    public static double emuToInches(int emu) {
        return (double)emu / 12700.0;
    }

    public static double emuToInchesPrecise(double emu) {
        return emu / 12700.0;
    }

    
    public static Rectangle2 rectangleEmuToInchesPrecise(Rectangle2 rect) {
        // Unlike the fromLTRB helpers, this converts width and height themselves and passes x, y,
        // width and height to the constructor.
        return new Rectangle2((float)emuToInchesPrecise((double)rect.getLeft()), (float)emuToInchesPrecise((double)rect.getTop()), (float)emuToInchesPrecise((double)rect.getWidth()), (float)emuToInchesPrecise((double)rect.getHeight()));
    }

    public static double emuToPixels(int emu) {
        // pixelsToPoints scales by 72/96, then inchesToEmu by 12700. So 96 gives 72 and then
        // 914400, an int widened to double.
        return inchesToEmu(pixelsToPoints((double)emu));
    }

    
    public static double pixelsToEmuAtDpi(int pixels, double dpi) {
        // Computes pixels / dpi × 72, then × 12700: 96 at 96 DPI gives 914400.
        return inchesToEmu(pixelsToPointsAtDpi((double)pixels, dpi));
    }

    
    public static Rectangle2 rectangleToPixelsAtDpi(Rectangle2 rect, double dpi) {
        // Each edge is cast to int first, which truncates toward zero, so 10.7 is converted as 10.
        return Rectangle2.fromLTRB((float)pixelsToEmuAtDpi((int)rect.getLeft(), dpi), (float)pixelsToEmuAtDpi((int)rect.getTop(), dpi), (float)pixelsToEmuAtDpi((int)rect.getRight(), dpi), (float)pixelsToEmuAtDpi((int)rect.getBottom(), dpi));
    }

    public static Rectangle2 rectangleEmuToPixels(Rectangle2 rect) {
        // Casts each value to int as rectangleToPixelsAtDpi does, but passes x, y, width and
        // height to the constructor.
        return new Rectangle2((float)emuToPixels((int)rect.getLeft()), (float)emuToPixels((int)rect.getTop()), (float)emuToPixels((int)rect.getWidth()), (float)emuToPixels((int)rect.getHeight()));
    }

    public static double emuToInchesExact(int emu) {
        return (double)emu / 914400.0;
    }

    public static float emuToPixelsFloat(int emu) {
        // Computes emu / 12700, then applies the 96/72 pixel scale: 12700 gives 1.0 and then about
        // 1.333.
        return (float)pointsToPixels((double)emu / 12700.0);
    }

    public static Rectangle2 rectangleEmuToPixelsFloat(Rectangle2 rect) {
        return Rectangle2.fromLTRB(emuToPixelsFloat((int)rect.getLeft()), emuToPixelsFloat((int)rect.getTop()), emuToPixelsFloat((int)rect.getRight()), emuToPixelsFloat((int)rect.getBottom()));
    }

    public static double thirtySixThousandthsToDegrees(int degrees) {
        // An input of 5400000 gives about 150.
        return (double)degrees / 36000.00000000001;
    }

    public static int thousandthsToPixelsAtDpi(double thousandths, double dpi) {
        // Computes dpi × thousandths / 72000, so 72000 at 96 DPI gives 96.
        return ConversionUtils2.toIntSaturated(dpi * thousandths / 72000.0);
    }

    public static int intToPixelsAt96(int thousandths) {
        return thousandthsToPixelsAtDpi((double)thousandths, 96.0);
    }

    public static int pointsToThousandths(double points) {
        return ConversionUtils2.toIntSaturated(points * 1000.0);
    }

    public static float thousandthsToPoints(int parValue) {
        // Uses float division, so 1500 gives 1.5. pointsToThousandths multiplies by 1000 through
        // the int conversion.
        return (float)parValue / 1000.0F;
    }

    public static int intToFiftieths(int parValue) {
        // This is plain int multiplication without the conversion helper, so a product beyond int
        // range wraps as Java int arithmetic does.
        return parValue * 50;
    }

    public static int fiftiethsToInt(int parValue) {
        // Integer division truncates toward zero: 149 gives 2 and -149 gives -2.
        return parValue / 50;
    }

    public static int pointsToFiveHundredths(double points) {
        return ConversionUtils2.toIntSaturated(points * 500.0);
    }

    public static float fiveHundredthsToFloat(int parValue) {
        return (float)parValue / 500.0F;
    }

    public static Rectangle2 rectangle3ToRectangle2(Rectangle3 rect) {
        // Each int field is divided by 1000, so an x of 1500 becomes 1.5. rectangleToRectangle3
        // multiplies back by 1000.
        return new Rectangle2(thousandthsToPoints(rect.getX()), thousandthsToPoints(rect.getY()), thousandthsToPoints(rect.getWidth()), thousandthsToPoints(rect.getHeight()));
    }

    public static PointF2 pointToPointF(Point2 pt) {
        return new PointF2(thousandthsToPoints(pt.getX()), thousandthsToPoints(pt.getY()));
    }

    public static SizeF2 extentToSizeF(Size2 size) {
        return new SizeF2(thousandthsToPoints(size.getWidth()), thousandthsToPoints(size.getHeight()));
    }

    public static Rectangle3 rectangleToRectangle3(Rectangle2 rect) {
        return new Rectangle3(pointsToThousandths(rect.getX()), pointsToThousandths(rect.getY()), pointsToThousandths(rect.getWidth()), pointsToThousandths(rect.getHeight()));
    }

    public static Point2 pointFToPoint(PointF2 point) {
        return new Point2(pointsToThousandths((double)point.getX()), pointsToThousandths((double)point.getY()));
    }

    public static float thousandthsToTwelfths(int thousandths) {
        // Divides by 1000 and then by 12 in float, so 12000 gives 1.0.
        return (float)thousandths / 1000.0F / 12.0F;
    }

    public static Color2 toOpaqueColor(Color2 color) {
        // Returns an empty color unchanged. Any other color is rebuilt through the three-argument
        // constructor from only its R, G and B components.
        return color.isEmpty() ? color : new Color2(color.getR(), color.getG(), color.getB());
    }

    public static double fixed16ToDouble(int value) {
        // Divides by 2^16, so 98304 gives 1.5.
        return (double)value / 65536.0;
    }

    /**
     * Values outside the bounds are replaced by them before scaling. So 1.5 gives 98304, and 40000
     * is converted as 32767.99998474121.
     */
    public static int doubleToFixed16(double value) {
        // Clamp to the range representable as 16.16 fixed point
        if (value > 32767.99998474121) {
            value = 32767.99998474121;
        } else if (value < -32768.99998474121) {
            value = -32768.99998474121;
        }

        // The upper bound times 65536 is exactly 2147483647, Integer.MAX_VALUE.
        return ConversionUtils2.toIntSaturated(value * 65536.0);
    }

    public static double pointsToMinutes(double intValue) {
        // Divides by 60000 and hands the quotient to GeometryHelper.toRadians, so 5400000 becomes
        // 90 first.
        return GeometryHelper.toRadians(intValue / 60000.0);
    }

    public static double minutesToPoints(double pts) {
        // Works in the reverse order: GeometryHelper.toDegrees first, then × 60000.
        return GeometryHelper.toDegrees(pts) * 60000.0;
    }

    public static double minutesScaled(double pts) {
        // Applies only the 60000 scale, with no degree or radian step. scaledToMinutes divides by
        // it.
        return pts * 60000.0;
    }

    public static double scaledToMinutes(double minutes) {
        return minutes / 60000.0;
    }
}
