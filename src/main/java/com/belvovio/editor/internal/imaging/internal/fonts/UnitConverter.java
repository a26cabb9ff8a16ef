/*
 * Static conversions between the length and angle units used by layout code: points, inches,
 * millimetres, centimetres, picas, twips, EMU, 16.16 fixed-point numbers and integer thousandths.
 * Each method multiplies or divides by one of the constants below, and the rounded variants pass
 * the result through Rounder.round. Composite helpers apply the scalar ones to each coordinate of
 * a point, size or rectangle. There is no state, so callers only pick the method that matches
 * their source and target units; for example, pointsToRoundedTwips(12.5) works on 250 twips.
 */
package com.belvovio.editor.internal.imaging.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class UnitConverter
{

	/**
	 * In a signed 16.16 fixed-point int, MAX_FIXED * 65536 is 2147483647, the int maximum;
	 * doubleToFixed clamps to these bounds.
	 */
	public final static double MAX_FIXED = (32767 + (65535.0 / 65536));
	public final static double MIN_FIXED = -(32768 + (65535.0 / 65536));

	public final static double MM_PER_INCH = 25.4;
	private final static double POINTS_PER_INCH = 72.0;
	public final static float POINTS_PER_HUNDREDTH_INCH = 0.71999997F;
	public final static float POINTS_PER_THOUSANDTH_INCH = 0.072000004F;
	/**
	 * Points per millimetre, 72 / 25.4; POINTS_PER_CM is ten times this.
	 */
	private final static double POINTS_PER_MM = 2.834645669291339;
	public final static float POINTS_PER_TENTH_MM = 0.28346458F;
	public final static float POINTS_PER_HUNDREDTH_MM = 0.028346457F;
	public final static float POINTS_PER_THOUSANDTH_MM = 0.0028346458F;
	private final static double POINTS_PER_CM = 28.34645669291339;
	private final static double POINTS_PER_PICA = 12.0;
	public final static double TWIPS_PER_POINT = 20.0;
	private final static double TWIPS_PER_INCH = 1440.0;
	private final static double TWIPS_PER_CM = 56.69291338582678;
	private final static double UNITS_PER_PERCENT_BASE = 240.0;
	public final static double TOLERANCE_THRESHOLD = 0.05;
	public final static double EMU_PER_POINT = 12700.0;
	/**
	 * 914400 EMU per inch, from 12700 per point times 72.
	 */
	private final static double EMU_PER_INCH = EMU_PER_POINT * POINTS_PER_INCH;
	private final static double ANGLE_UNITS_PER_TURN = 36000.00000000001;
	private final static double EMU_PER_TWIP = EMU_PER_INCH / TWIPS_PER_INCH;//635

	public final static int THOUSAND = 1000;
	private final static int POINT_THOUSANDTHS = TypeHelper.round(POINTS_PER_INCH * THOUSAND);//72*1000 = 72000
	public final static int LOGICAL_UNIT_SCALE = TypeHelper.round(50.0);//50
	/**
	 * Half of THOUSAND, 500, used by halfMilliRounded and halfMilliToFloat.
	 */
	private final static int MILLI_HALF_UNIT = THOUSAND / 2;

	public final static double TWIPS_BASE_22 = 1584.0;
	public final static int TWIPS_BASE_22_THOUSAND = 1584000;
	public final static double ANGLE_UNITS_PER_DEGREE = 60000.0;

	/**
	 * Converts points to inches and multiplies by scale, so a dpi scale gives pixels: 36 points at
	 * 96 gives 48.
	 */
	public static double pointsScaled(double points, double scale)
	{
		return points / POINTS_PER_INCH * scale;
	}

	public static int pointsToRoundedScaled(double points, double scale)
	{
		return Rounder.round(pointsScaled(points, scale));
	}

	/**
	 * Rounds up, then forces a minimum of 1, so a tiny, zero or negative length still maps to one
	 * pixel. For example, 0.5 points at 96 gives 0.667 and then a ceiling of 1.
	 */
	public static int pointsToRoundedPixels(double points, double scale)
	{
		return ExtendedMath.max(TypeHelper.round(ExtendedMath.ceiling(pointsScaled(points, scale))), 1);
	}

	/**
	 * Rejects a scale or dpi that is not positive. Width and height are each multiplied by scale
	 * and then converted at dpi, so 72 x 36 points at scale 1 and 96 dpi gives 96 x 48.
	 */
	public static Size2 scalePointToDpi(SizeF2 size, float scale, double dpi)
	{
		if (scale <= 0)
			throw new ArgumentOutOfRangeException("scale");
		if (dpi <= 0)
			throw new ArgumentOutOfRangeException("dpi");

		return new Size2(pointsToRoundedScaled(size.getWidth() * scale, dpi),
            pointsToRoundedScaled(size.getHeight() * scale, dpi));
	}

	/**
	 * Divides by the float constant for one thousandth of a millimetre, so 72 points (one inch)
	 * gives about 25400.
	 */
	public static double pointsToThousandthsMm(double points)
	{
		return points / POINTS_PER_THOUSANDTH_MM;
	}

	public static int pointsToRoundedThousandthsMm(double points)
	{
		return Rounder.round(pointsToThousandthsMm(points));
	}

	/**
	 * Inverse of pointsScaled: value / ratio gives inches, and times 72 gives points, so 96 pixels
	 * at ratio 96 gives 72.
	 */
	public static double scaleToPoints(double value, double ratio)
	{
		return value / ratio * POINTS_PER_INCH;//72
	}

	public static int toRoundedTwips(double value, double ratio)
	{
		return Rounder.round(value / ratio * TWIPS_PER_INCH);//1440
	}

	/**
	 * Multiplies before dividing: value 10, divisor 4 and factor 3 give 7.5 before rounding.
	 */
	public static int scaleRoundedRatio(double value, double divisor, double factor)
	{
		return Rounder.round(value * factor / divisor);
	}

	public static double inchesToPoints(double inches)
	{
		return inches * POINTS_PER_INCH;//72
	}

	public static double pointsToInches(double points)
	{
		return points / POINTS_PER_INCH;//72
	}

	public static double mmToPoints(double mm)
	{
		return mm * POINTS_PER_MM;
	}

	public static int cmToRoundedTwips(double cm)
	{
		return Rounder.round(cm * TWIPS_PER_CM);
	}

	public static double cmToPoints(double cm)
	{
		return cm * POINTS_PER_CM;
	}

	public static double picasToPoints(double picas)
	{
		return picas * POINTS_PER_PICA;
	}

	public static double pointsToPicas(double points)
	{
		return points / POINTS_PER_PICA;
	}

	/**
	 * Doubles before rounding, so the result counts halves; halvesToPoints reverses it.
	 */
	public static int doubleToRoundedHalves(double value)
	{
		return Rounder.round(2 * value);
	}

	public static int pointsToRoundedEighths(double points)
	{
		return Rounder.round(points * 8.0);
	}

	public static int pointsToRoundedTwips(double points)
	{
		return Rounder.round(TWIPS_PER_POINT * points);//20
	}

	public static double doubleTwipsToPoints(double twips)
	{
		return twips / TWIPS_PER_POINT;
	}

	public static int inchesToRoundedTwips(double inches)
	{
		return Rounder.round(TWIPS_PER_INCH * inches);//1440
	}

	public static int pointsToRoundedEmu(double points)
	{
		return Rounder.round(points * EMU_PER_POINT);
	}

	public static double doubleEmuToPoints(double emu)
	{
		return emu / EMU_PER_POINT;
	}

	public static int thousandthsRounded(double thousandths)
	{
		return Rounder.round(thousandths * THOUSAND);
	}

	public static int halfMilliRounded(double halfMilli)
	{
		return Rounder.round(halfMilli * MILLI_HALF_UNIT);
	}

	/**
	 * Clamps into the 16.16 range, then scales by 65536. For example, 1.5 gives 98304, and 40000
	 * is clamped to MAX_FIXED, giving 2147483647.
	 */
	public static int doubleToFixed(double value)
	{
		if (value > MAX_FIXED)
		{
			value = MAX_FIXED;
		}
		else if (value < MIN_FIXED)
		{
			value = MIN_FIXED;
		}

		return Rounder.round(value * 65536);
	}

	public static double degreesToAngleUnits(double degrees)
	{
		return degrees * ANGLE_UNITS_PER_DEGREE;
	}

	public static double angleUnitsToDegrees(double angle)
	{
		return angle / ANGLE_UNITS_PER_DEGREE;
	}

	/**
	 * Scales by 240 per 100 percent, so 50 gives 120 before rounding.
	 */
	public static int percentToRoundedUnits(int percent)
	{
		return Rounder.round(percent * UNITS_PER_PERCENT_BASE / 100);
	}

	public static double halvesToPoints(int halves)
	{
		return halves / 2.0;
	}

	public static double eighthsToPoints(int eighths)
	{
		return eighths / 8.0;
	}

	public static int scaleRoundedBy2_5(int value)
	{
		return Rounder.round(value * 2.5);
	}

	public static double twipsToPoints(int twips)
	{
		return twips / TWIPS_PER_POINT;
	}

	public static double twipsToCm(int twips)
	{
		return twips / TWIPS_PER_CM;
	}

	public static double unitsToPercent(int units)
	{
		return units / UNITS_PER_PERCENT_BASE;
	}

	/**
	 * Divides by 635 EMU per twip, so 12700 EMU (one point) gives 20.
	 */
	public static int emuToRoundedTwips(int emu)
	{
		return Rounder.round(emu / EMU_PER_TWIP);
	}

	public static int twipsToEmu(int twips)
	{
		return Rounder.round(twips * EMU_PER_TWIP);
	}

	public static double emuToPoints(int emu)
	{
		return emu / EMU_PER_POINT;
	}

	public static double emuToInches(int emu)
	{
		return emu / EMU_PER_INCH;
	}

	public static double angleIntToDegrees(int angle)
	{
		return angle / ANGLE_UNITS_PER_TURN;
	}

	/**
	 * Delegates with 96 as the dpi, so the input is multiplied by 96 and divided by 72000: 72000
	 * gives 96.
	 */
	public static int pixelsAt96DpiToRounded(int pixels)
	{
		return dpiScaledRounded(pixels, 96.0);
	}

	/**
	 * Inverse of thousandthsRounded: 1500 gives 1.5.
	 */
	public static float thousandthsToFloat(int thousandths)
	{
		return (float) thousandths / THOUSAND;
	}

	/**
	 * Integer multiplication by 50. scaleDownByUnit uses integer division, so 149 goes back to 2.
	 */
	public static int scaleByUnit(int value)
	{
		return value * LOGICAL_UNIT_SCALE;
	}

	public static int scaleDownByUnit(int value)
	{
		return value / LOGICAL_UNIT_SCALE;
	}

	public static float halfMilliToFloat(int halfMilli)
	{
		return (float) halfMilli / MILLI_HALF_UNIT;
	}

	/**
	 * Turns thousandths into whole units, then divides by 12, so 24000 gives 2.
	 */
	public static float thousandthsToPicas(int thousandths)
	{
		return ((float) thousandths / THOUSAND) / (float) POINTS_PER_PICA;
	}

	public static double fixedToDouble(int value)
	{
		return value / 65536.0;
	}

	/**
	 * Converts each of left, top, width and height from points to EMU separately; the rounded ints
	 * are stored back as floats.
	 */
	public static RectangleF2 rectToRoundedEmu(RectangleF2 rect)
	{
		return new RectangleF2(pointsToRoundedEmu(rect.getLeft()), pointsToRoundedEmu(rect.getTop()),
            pointsToRoundedEmu(rect.getWidth()), pointsToRoundedEmu(rect.getHeight()));
	}

	/**
	 * Multiplies by dpi and divides by 72000, so a value of 36000 at 96 dpi gives 48.
	 */
	public static int dpiScaledRounded(double value, double dpi)
	{
		return Rounder.round(dpi * value / UnitConverter.POINT_THOUSANDTHS);
	}

	/**
	 * Pixels at dpi become points through scaleToPoints and then EMU: 96 pixels at 96 dpi give 72
	 * points, or 914400 EMU.
	 */
	public static double dpiPixelsToRoundedEmu(int pixels, double dpi)
	{
		return pointsToRoundedEmu(UnitConverter.scaleToPoints(pixels, dpi));
	}

	public static RectangleF2 rectEmuToPoints(RectangleF2 rect)
	{
		return new RectangleF2((float) doubleEmuToPoints(rect.getLeft()), (float) doubleEmuToPoints(rect.getTop()),
            (float) doubleEmuToPoints(rect.getRight()), (float) doubleEmuToPoints(rect.getBottom()));
	}

	/**
	 * Each coordinate is rounded to a whole pixel count before the EMU step, so fractional pixels
	 * do not carry through.
	 */
	public static RectangleF2 rectToPointsAtDpi(RectangleF2 rect, double dpi)
	{
		return new RectangleF2(
				(float) dpiPixelsToRoundedEmu(TypeHelper.round(rect.getLeft()), dpi),
				(float) dpiPixelsToRoundedEmu(TypeHelper.round(rect.getTop()), dpi),
                (float) dpiPixelsToRoundedEmu(TypeHelper.round(rect.getWidth()), dpi),
                (float) dpiPixelsToRoundedEmu(TypeHelper.round(rect.getHeight()), dpi));
	}

	/**
	 * Each int is read as thousandths, so 2500 becomes 2.5.
	 */
	public static RectangleF2 fixedRectToRect(Rectangle2 rect)
	{
		return new RectangleF2(thousandthsToFloat(rect.getLeft()), thousandthsToFloat(rect.getTop()), thousandthsToFloat(rect.getRight()), thousandthsToFloat(rect.getBottom()));
	}

	/**
	 * Scales both coordinates by 1000 to integer thousandths; sizeToPointF does the reverse.
	 */
	public static IntPoint pointToSize(PointF2 point)
	{
		return new IntPoint(thousandthsRounded(point.getX()), thousandthsRounded(point.getY()));
	}

	public static PointF2 sizeToPointF(IntPoint point)
	{
		return new PointF2(thousandthsToFloat(point.getX()), thousandthsToFloat(point.getY()));
	}

	public static SizeF2 pointToPointF(Size2 size)
	{
		return new SizeF2(thousandthsToFloat(size.getWidth()), thousandthsToFloat(size.getHeight()));
	}

	/**
	 * Each float is multiplied by 1000 and rounded, so an x of 1.25 gives 1250.
	 */
	public static Rectangle2 rectToFixed(RectangleF2 rect)
	{
		return new Rectangle2(thousandthsRounded(rect.getX()), thousandthsRounded(rect.getY()),
            thousandthsRounded(rect.getRight()), thousandthsRounded(rect.getBottom()));
	}
}
