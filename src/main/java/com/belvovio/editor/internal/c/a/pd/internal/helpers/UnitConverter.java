package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/*
    Conversions between measurement units.
 */
public class UnitConverter
{
    /**
     * Limits of the 16.16 range used by doubleToFixed: the whole part plus 65535/65536.
     */
    public static final double MIN_FIXED_VALUE = -32768.999984741211;
    public static final double MAX_FIXED_VALUE = 32767.999984741211;
    public static final double MM_PER_INCH = 25.4d;
    public static final double TWIPS_PER_POINT = 20.0;
    public static final double MM_PER_TWIP_TENTH = 0.05;
    public static final double EMU_PER_POINT = 12700.0;
    public static final int THOUSAND = 1000;
    private static final int HALF_THOUSAND = 500;
    public static final int DEFAULT_DPI_SCALE = TypeHelper.toInt(50.0, 14);
    public static final double TWIPS_PER_INCH_ONE = (double)1584.0;
    public static final int EMU_PER_TWIP_SCALE = 1584000;
    public static final double MS_PER_MINUTE = 60000;
    public static final float SCALE_0_72 = 0.71999997f;
    public static final float SCALE_0_072 = 0.072000004f;
    public static final float SCALE_0_28346 = 0.28346458f;
    public static final float SCALE_0_028346 = 0.028346457f;
    public static final float SCALE_0_0028346 = 0.0028346458f;
    private static final int TWIPS_PER_INCH = TypeHelper.toInt(72000.0, 14);

    /**
     * Points to pixels.
     *
     * @param points Point value.
     * @return The pixel value.
     */
    public static double pointsToPixels(double points)
    {
        return pointsToPixelsAtDpi(points, 96);
    }

    /**
     * Points to pixels at DPI.
     *
     * @param points Point values.
     * @param pixels Target DPI.
     * @return Point values to Pixel values at the specified DPI.
     */
    public static double pointsToPixelsAtDpi(double points, double pixels)
    {
        // The pixels parameter is the target DPI. Points are 1/72 inch, so 12 pt at 96 DPI is 16
        // px.
        return points / 72.0 * pixels;
    }

    public static int pointsToPixelsInt(double points)
    {
        return HexUtil.toInt(pointsToPixels(points));
    }

    public static int pointsToPixelsIntAtDpi(double points, double pixels)
    {
        return HexUtil.toInt(pointsToPixelsAtDpi(points, pixels));
    }

    public static int pointsToRoundedPixels(double points, double dpi)
    {
        // The pixel value is truncated before conversion, so 10.9 becomes 10.
        double pixels = pointsToPixelsAtDpi(points, dpi);
        pixels = MathUtil.truncate(pixels);
        int pixelsRounded = TypeHelper.toInt(Double.valueOf(pixels), 14);
        return MathUtil.max(pixelsRounded, 1);
    }

    public static Size2 scaleSizeToExtent(SizeF2 size, float scale, double dpi)
    {
        // Zero or negative scale or dpi throws. 72 pt at scale 1 and 96 dpi gives 96 px.
        if (scale <= 0)
            throw new ArgumentOutOfRangeException2("scale");
        if (dpi <= 0)
            throw new ArgumentOutOfRangeException2("dpi");
        return new Size2(pointsToPixelsIntAtDpi(size.getWidth() * scale, dpi), pointsToPixelsIntAtDpi(size.getHeight() * scale, dpi));
    }

    public static double mmToPointsScale(double mm)
    {
        // Divides by 0.0028346...: 1 gives about 352.78.
        return mm / SCALE_0_0028346;
    }

    public static int pixelsToIntUnits(double p1)
    {
        return HexUtil.toInt(mmToPointsScale(p1));
    }

    /**
     * Converts pixels to points with default 96 DPI
     * @param pixels Pixels value
     * @return Points value
     */
    public static double pixelsToPoints(double pixels)
    {
        return pixelsToPointsAtDpi(pixels, 96);
    }

    public static Rectangle2 rectangleToPoints(Rectangle2 rect)
    {
        return Rectangle2.fromLTRB((float)pixelsToPoints(rect.getX()), (float)pixelsToPoints(rect.getY()), (float)pixelsToPoints(rect.getRight()), (float)pixelsToPoints(rect.getBottom()));
    }

    public static double pixelsToPointsAtDpi(double pixels, double dpi)
    {
        // 96 px at 96 DPI is 72 pt.
        return (pixels / dpi) * 72.0;
    }

    public static int dpiToTwips(double value, double dpi)
    {
        // 1440 per inch: 96 at 96 DPI gives 1440.
        return HexUtil.toInt(value / dpi * 1440);
    }

    public static int scaleToInt(double value, double to, double from)
    {
        // Multiplies by from before dividing by to: 10 with to 3 and from 6 gives 20.
        return HexUtil.toInt(value * from / to);
    }

    public static double pointsToTwips(double value)
    {
        return 72.0 * value;
    }

    public static double pointsToInches(double value)
    {
        return value / 72.0;
    }
    
    public static double cmToMm(double value)
    {
        // 2.8346... is 72 / 25.4: 10 gives about 28.35.
        return value * 2.834645669291339;
    }

    public static double mmToCm(double value)
    {
        return value / 2.834645669291339;
    }

    public static int cmToTwips(double value)
    {
        // 56.69... is 1440 / 25.4: 1 gives 57 after rounding.
        return HexUtil.toInt(value * 56.69291338582678);
    }

    public static int mmToPixelsRounded(double value)
    {
        return HexUtil.toInt(mmToPixels(value));
    }

    public static double mmToPixels(double value)
    {
        // 25.4 gives 96.
        return (value * 96.0) / 25.4;
    }

    public static double inchesToPixels(double value)
    {
        return (value * 96.0);
    }

    public static double pointsToMmLong(double value)
    {
        // 28.3464... is 720 / 25.4: 1 gives about 28.35.
        return value * 28.34645669291339;
    }

    public static double pointsToCm(double value)
    {
        return value / 28.34645669291339;
    }

    public static double picasToPoints(double value)
    {
        return value * 12.0;
    }

    public static int percentToTwips(int value)
    {
        // 100 gives 240 and 50 gives 120.
        return HexUtil.toInt(240.0 * value / 100.0);
    }

    public static double pointsToPicas(double value)
    {
        return value / 12.0;
    }

    public static int pointsToHalfPoints(double value)
    {
        return HexUtil.toInt(2.0 * value);
    }

    public static double twipsToPointsInt(int value)
    {
        // Halves the value: 25 gives 12.5.
        return value / 2.0;
    }

    public static int pointsToEighths(double value)
    {
        return HexUtil.toInt(value * 8);
    }

    public static double eighthsToPoints(int value)
    {
        return value / 8.0;
    }

    /**
     * Multiplies by 2.5: 4 gives 10.
     */
    public static int twentiethsToRoundedInt(int points)
    {
        return HexUtil.toInt(points * 2.5);
    }

    public static int pointsToTwentieths(double value)
    {
        return HexUtil.toInt(value * 20);
    }

    public static double twentiethsToPoints(int value)
    {
        return value / 20.0;
    }

    public static double pointsToTwentiethsExact(double value)
    {
        return value / 20.0;
    }

    public static double intToCm(int value)
    {
        return value / 56.69291338582678;
    }

    public static double twoFortiethsToPoints(int lWidth)
    {
        return lWidth / 240.0;
    }

    public static int twentiethsToPixels(int value)
    {
        return pointsToPixelsInt(twentiethsToPoints(value));
    }

    public static int daysToTwips(double days)
    {
        // 1440 per day: 0.5 gives 720.
        return HexUtil.toInt(days * 1440);
    }

    public static int emuToTwips(int value)
    {
        // 635 per unit, which is 12700 / 20: 1270 gives 2.
        return HexUtil.toInt(value / 635.0);
    }

    public static int twipsToEmu(int twips)
    {
        return HexUtil.toInt(twips * 635.0);
    }

    public static int cmToEmu(double value)
    {
        // Multiplies by 12700: 2 gives 25400.
        return HexUtil.toInt(value * 12700.0);
    }

    public static Rectangle2 rectangleToEmu(Rectangle2 rect)
    {
        return Rectangle2.fromLTRB(cmToEmu(rect.getX()), cmToEmu(rect.getY()), cmToEmu(rect.getRight()), cmToEmu(rect.getBottom()));
    }

    public static double emuIntToCm(int emus)
    {
        return emus / 12700.0;
    }

    public static double emuToCm(double emus)
    {
        return emus / 12700.0;
    }

    public static Rectangle2 rectangleFromEmu(Rectangle2 rect)
    {
        return new Rectangle2((float)emuToCm(rect.getX()), (float)emuToCm(rect.getY()), (float)emuToCm(rect.getWidth()), (float)emuToCm(rect.getHeight()));
    }

    public static double pixelsToEmu(int value)
    {
        // Converts at 96 DPI first, then rounds to an int: 96 gives 72, which gives 914400.
        return cmToEmu(pixelsToPoints(value));
    }

    public static double pixelsToEmuAtDpi(int value, double dpi)
    {
        return cmToEmu(pixelsToPointsAtDpi(value, dpi));
    }

    public static Rectangle2 scaleRectangle(Rectangle2 rect, double dpiX)
    {
        return Rectangle2.fromLTRB((float)pixelsToEmuAtDpi(TypeHelper.toInt(Float.valueOf(rect.getX()), 13), dpiX), (float)pixelsToEmuAtDpi(TypeHelper.toInt(Float.valueOf(rect.getY()), 13), dpiX), (float)pixelsToEmuAtDpi(TypeHelper.toInt(Float.valueOf(rect.getRight()), 13), dpiX), (float)pixelsToEmuAtDpi(TypeHelper.toInt(Float.valueOf(rect.getBottom()), 13), dpiX));
    }

    public static Rectangle2 rectangleToEmuFloat(Rectangle2 rect)
    {
        return new Rectangle2((float)pixelsToEmu(TypeHelper.toInt(Float.valueOf(rect.getX()), 13)), (float)pixelsToEmu(TypeHelper.toInt(Float.valueOf(rect.getY()), 13)), (float)pixelsToEmu(TypeHelper.toInt(Float.valueOf(rect.getWidth()), 13)), (float)pixelsToEmu(TypeHelper.toInt(Float.valueOf(rect.getHeight()), 13)));
    }

    public static double emuToInches(int value)
    {
        // 914400 per inch: 914400 gives 1.0.
        return value / 914400.0;
    }

    public static float emuToPointsFloat(int value)
    {
        // Divides by 12700, then scales at 96 DPI: 12700 gives 1.0, which gives about 1.333.
        return (float)pointsToPixels(value / 12700.0);
    }

    public static Rectangle2 rectangleToFloatUnits(Rectangle2 layout)
    {
        return Rectangle2.fromLTRB(UnitConverter.emuToPointsFloat(TypeHelper.toInt(Float.valueOf(layout.getX()), 13)), UnitConverter.emuToPointsFloat(TypeHelper.toInt(Float.valueOf(layout.getY()), 13)), UnitConverter.emuToPointsFloat(TypeHelper.toInt(Float.valueOf(layout.getRight()), 13)), UnitConverter.emuToPointsFloat(TypeHelper.toInt(Float.valueOf(layout.getBottom()), 13)));
    }

    public static double intToMinutes(int value)
    {
        // Divides by about 36000: 72000 gives 2.
        return value / 36000.00000000001;
    }

    /**
     * Multiplies the value by {@code from}, divides it by {@link #TWIPS_PER_INCH}
     * and rounds the result.
     * @param value Value to scale
     * @param from Scale factor
     * @return The rounded scaled value
     */
    public static int scaleToTwips(double value, double from)
    {
        return HexUtil.toInt(from * value / TWIPS_PER_INCH);
    }

    public static int pixelsToTwips(int value)
    {
        return scaleToTwips(value, 96);
    }
    
    public static int toThousandths(double value)
    {
        // Scales by 1000 and rounds: 1.5 gives 1500. thousandthsToFloat reverses it.
        return HexUtil.toInt(value * THOUSAND);
    }

    public static float thousandthsToFloat(int l)
    {
        return l / (float)THOUSAND;
    }

    public static int scaleByDpi(int value)
    {
        // Plain int multiply, which wraps on overflow. unscaleByDpi truncates toward zero.
        return value * DEFAULT_DPI_SCALE;
    }

    public static int unscaleByDpi(int value)
    {
        return value / DEFAULT_DPI_SCALE;
    }

    public static int toHalfThousands(double value)
    {
        // 500 per unit: 1.5 gives 750. halfThousandthsToFloat reverses it.
        return HexUtil.toInt(value * HALF_THOUSAND);
    }

    public static float halfThousandthsToFloat(int width)
    {
        return width / (float)HALF_THOUSAND;
    }

    public static Rectangle2 rectangle3ToRectangle2(Rectangle3 rect)
    {
        return new Rectangle2(thousandthsToFloat(rect.getLeft()), thousandthsToFloat(rect.getTop()), thousandthsToFloat(rect.getWidth()), thousandthsToFloat(rect.getHeight()));
    }
    
    public static PointF2 pointToPointF(Point2 point)
    {
        return new PointF2(thousandthsToFloat(point.getX()), thousandthsToFloat(point.getY()));
    }

    public static SizeF2 extentToSize(Size2 extent)
    {
        return new SizeF2(thousandthsToFloat(extent.getWidth()), thousandthsToFloat(extent.getHeight()));
    }

    public static Rectangle3 rectangleToRectangle3(Rectangle2 rect)
    {
        return new Rectangle3(toThousandths(rect.getLeft()), toThousandths(rect.getTop()), toThousandths(rect.getWidth()), toThousandths(rect.getHeight()));
    }

    public static Point2 pointFToPoint(PointF2 point)
    {
        return new Point2(toThousandths(point.getX()), toThousandths(point.getY()));
    }

    public static float milliToPicas(int leftIndent1)
    {
        // 12000 gives 1.0.
        return (leftIndent1 / (float)THOUSAND) / (float)12.0;
    }

    public static DrawingColor normalizeColor(DrawingColor value)
    {
        // An empty color is returned unchanged. Any other color is rebuilt from its red, green and
        // blue components.
        return value.isEmpty() ? value : new DrawingColor(value.getRed(), value.getGreen(), value.getBlue());
    }

    public static double fixedToDouble(int value)
    {
        // Signed 16.16 fixed point: 65536 gives 1.0 and 98304 gives 1.5.
        return value / 65536.0;
    }

    public static int doubleToFixed(double value)
    {
        // Clamps before scaling so the product fits an int: MAX_FIXED_VALUE times 65536 is
        // 2147483647.
        if (value > MAX_FIXED_VALUE)
            value = MAX_FIXED_VALUE;
        else if (value < MIN_FIXED_VALUE)
            value = MIN_FIXED_VALUE;

        return HexUtil.toInt(value * 65536.0);
    }

    public static double msToMinutes(double ms)
    {
        // 90000 ms is 1.5 before DoubleMath.truncate is applied. msToMinutesScaled returns that
        // 1.5 as is.
        return MathUtil.truncate(ms / MS_PER_MINUTE);
    }

    public static double minutesToMs(double minutes)
    {
        // Rounds the minutes before scaling. minutesToMsScaled skips that step, so 1.5 gives 90000
        // there.
        return MathUtil.round(minutes) * MS_PER_MINUTE;
    }

    public static double minutesToMsScaled(double minutes)
    {
        return minutes * MS_PER_MINUTE;
    }

    public static double msToMinutesScaled(double ms)
    {
        return ms / MS_PER_MINUTE;
    }
}
