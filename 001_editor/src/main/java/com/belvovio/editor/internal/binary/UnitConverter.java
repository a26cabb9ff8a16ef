/*
 * Stateless static helpers that convert lengths, rectangles, 16.16 fixed-point numbers and angles
 * between units by multiplying or dividing by fixed factors. Methods without a dpi argument assume
 * 96 pixels per inch. Several methods chain others: twipsToPixels goes through points, and
 * pixelsToEmu goes through pixelsToPoints and then mmToEmu. Methods that return int round through
 * StreamUtil2.roundToInt. Rectangle methods convert each coordinate separately.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * Conversions between points, pixels, twips, EMUs and related units
 */
public final class UnitConverter
{
	/**
	 * Upper clamp for doubleToFixed: 32767 plus 65535/65536, the largest signed 16.16 fixed-point
	 * value.
	 */
	public static final double MAX_FIXED_POINT = 32767.99998474121;

	public static final double MIN_FIXED_POINT = -32768.99998474121;

	public static final double MM_PER_INCH = 25.4;

	private static final double POINTS_PER_INCH = 72.0;

	public static final float POINT_SCALE_072 = 0.71999997f;

	public static final float POINT_SCALE_0072 = 0.072000004f;

	private static final double MM_PER_POINT_DOUBLE = 2.834645669291339;

	public static final float MM_PER_POINT = 0.28346458f;

	public static final float CM_PER_POINT = 0.028346457f;

	public static final float M_PER_POINT = 0.0028346458f;

	private static final double TWIPS_PER_POINT_DOUBLE = 28.34645669291339;

	private static final double POINTS_PER_PICA = 12.0;

	public static final double TWENTY = 20.0;

	private static final double TWIPS_PER_INCH = 1440.0;

	private static final double TWIPS_PER_CM = 56.69291338582678;

	private static final double PIXELS_PER_PERCENT_BASE = 240.0;

	public static final double HALF_MM = .05;

	public static final double EMU_PER_MM = 12700;

	private static final double EMU_PER_INCH = 914400.0;

	private static final double EMU_PER_TWIP = 635.0;

	private static final double ANGLE_UNITS_PER_DEGREE_BASE = 36000.00000000001;

	public static final int THOUSAND = 1000;

	private static final int THOUSANDTHS_PER_INCH = 72000;

	public static final int FIFTY = 50;

	private static final int FIFTIETHS_PER_POINT = 500;

	public static final double MAX_POINTS = 1584.0;

	public static final int MAX_THOUSANDTHS = 1584000;

	public static final double ANGLE_UNITS_PER_DEGREE = 60000;

	private UnitConverter()
	{
	}

	public static double pointsToPixels(double points)
	{
		return pointsToPixelsAt(points, 96);
	}

	public static double pointsToPixelsAt(double points, double dpi)
	{
		// Divides points by 72, then scales by dpi, so 36 points at 96 dpi give 36 / 72 * 96 = 48
		// pixels.
		return points / POINTS_PER_INCH * dpi;
	}

	public static int pointsToPixelsInt(double points)
	{
		double fv = pointsToPixels(points);
		return StreamUtil2.roundToInt(fv);
	}

	public static int pointsToPixelsIntAt(double points, double diKf)
	{
		double fv = pointsToPixelsAt(points, diKf);
		return StreamUtil2.roundToInt(fv);
	}

	public static int pointsToPixelsSnapped(double points, double dpi)
	{
		// Rounds the result, then applies MathUtils.max with 1, so zero or tiny sizes still give
		// 1. For example, 0.3 points at 96 dpi give 0.4, which rounds to 0 and is returned as 1.
		return MathUtils.max((int) MathUtils.round(pointsToPixelsAt(points, dpi)), 1);
	}

	/**
	 * Both arguments must be positive, or ArgumentOutOfRangeException is thrown. The scale is
	 * applied to the points before conversion, so 72 by 36 points at scale 2 and 96 dpi become 192
	 * by 96 pixels.
	 */
	public static Extent2D scaleSize(SizeF2 points, float scale, double dpi)
	{
		if (scale <= 0)
		{
			throw new ArgumentOutOfRangeException("scale");
		}

		if (dpi <= 0)
		{
			throw new ArgumentOutOfRangeException("dpi");
		}

		return new Extent2D(
				pointsToPixelsIntAt(points.getWidth() * scale, dpi),
				pointsToPixelsIntAt(points.getHeight() * scale, dpi));
	}

	public static double hundredthMmToPoints(double mm)
	{
		return mm / 0.0028346457984298468;
	}

	public static int hundredthMmToPointsInt(double mm)
	{
		return StreamUtil2.roundToInt(hundredthMmToPoints(mm));
	}

	public static double pixelsToPoints(double pixels)
	{
		return pixelsToPointsAt(pixels, 96);
	}

	public static RectangleF2 pixelsRectToPoints(RectangleF2 rect)
	{
		return RectangleF2.fromLeftTopRightBottom(
				(float) pixelsToPoints(rect.getLeft()),
				(float) pixelsToPoints(rect.getTop()),
				(float) pixelsToPoints(rect.getRight()),
				(float) pixelsToPoints(rect.getBottom()));
	}

	public static double pixelsToPointsAt(double pixels, double diKf)
	{
		// Inverse of pointsToPixelsAt: 48 pixels at 96 dpi give 36 points. A diKf of zero is not
		// checked and gives an infinite or NaN result.
		return pixels / diKf * POINTS_PER_INCH;
	}

	public static int pixelsToTwips(double pixels, double diKf)
	{
		return StreamUtil2.roundToInt(pixels / diKf * 1440);
	}

	public static int proportion(double x, double y, double z)
	{
		// Returns x * z / y, rounded, so proportion(3, 4, 100) gives 75. A y of zero is not
		// checked.
		return StreamUtil2.roundToInt(x * z / y);
	}

	public static double inchesToPoints(double inches)
	{
		return inches * 72;
	}

	public static double pointsToInches(double points)
	{
		return points / 72;
	}

	public static double mmToPoints(double mm)
	{
		return mm * MM_PER_POINT_DOUBLE;
	}

	public static int mmToTwips(double mm)
	{
		return StreamUtil2.roundToInt(mm * 56.69291338582678);
	}

	public static int mmToPixelsInt(double mm)
	{
		return StreamUtil2.roundToInt(mmToPixels(mm));
	}

	public static double mmToPixels(double mm)
	{
		return mm * 96 / 25.4;
	}

	public static double inchesToPixels(double inches)
	{
		return inches * 96;
	}

	public static double cmToPoints(double cm)
	{
		return cm * TWIPS_PER_POINT_DOUBLE;
	}

	public static double picasToPoints(double f)
	{
		return f * 12.0;
	}

	public static int percentToPixelFraction(int val)
	{
		return StreamUtil2.roundToInt(val * 240.0 / 100.0);
	}

	public static double pointsToPicas(double points)
	{
		return points / POINTS_PER_PICA;
	}

	public static int pointsToHalfPoints(double points)
	{
		return StreamUtil2.roundToInt(points * 2.0);
	}

	public static double halfPointsToPoints(int halfpt)
	{
		return halfpt / 2.0;
	}

	public static int pointsToEighths(double points)
	{
		return StreamUtil2.roundToInt(points * 8.0);
	}

	public static double eighthsToPoints(int eighths)
	{
		return eighths / 8.0;
	}

	public static int scaledByTwoAndHalf(int val)
	{
		return StreamUtil2.roundToInt(val * 2.5);
	}

	public static int pointsToTwips(double points)
	{
		// Uses twenty twips per point, so 12.5 points give 250, and twipsToPoints turns 250 back
		// into 12.5.
		return StreamUtil2.roundToInt(points * 20.0);
	}

	public static double twipsToPoints(int twips)
	{
		return twips / 20.0;
	}

	public static double twipsToPointsExact(double twips)
	{
		return twips / 20.0;
	}

	public static double twipsToMm(int twips)
	{
		return twips / 56.69291338582678;
	}

	public static double sixtiethsToPoints(int sixtieths)
	{
		return sixtieths / 240.0;
	}

	public static int twipsToPixels(int twips)
	{
		// Converts through points at 96 dpi: 1440 twips are 72 points, which are 96 pixels.
		return pointsToPixelsInt(twipsToPoints(twips));
	}

	public static int inchesToTwips(double inches)
	{
		return StreamUtil2.roundToInt(inches * 1440.0);
	}

	public static int emuToTwips(int emu)
	{
		// Divides by 635, so 914400 becomes 1440; twipsToEmu maps 1440 back to 914400.
		return StreamUtil2.roundToInt(emu / EMU_PER_TWIP);
	}

	public static int twipsToEmu(int twips)
	{
		return StreamUtil2.roundToInt(twips * EMU_PER_TWIP);
	}

	public static int mmToEmu(double mm)
	{
		return StreamUtil2.roundToInt(mm * EMU_PER_MM);
	}

	public static RectangleF2 mmRectToEmu(RectangleF2 rect)
	{
		return RectangleF2.fromLeftTopRightBottom(mmToEmu(rect.getLeft()), mmToEmu(rect.getTop()),
				mmToEmu(rect.getRight()), mmToEmu(rect.getBottom()));
	}

	public static double emuToMm(int emu)
	{
		return emu / EMU_PER_MM;
	}

	public static double emuToMmExact(double emu)
	{
		return emu / EMU_PER_MM;
	}

	public static RectangleF2 emuRectToMm(RectangleF2 pos)
	{
		// Passes left, top, width and height straight to the RectangleF2 constructor, so width and
		// height are converted as lengths, not as corner positions.
		return new RectangleF2(
				(float) emuToMmExact(pos.getLeft()),
				(float) emuToMmExact(pos.getTop()),
				(float) emuToMmExact(pos.getWidth()),
				(float) emuToMmExact(pos.getHeight()));
	}

	public static double pixelsToEmu(int px)
	{
		// Chains pixelsToPoints at 96 dpi into mmToEmu. 96 pixels become 72, times 12700 gives
		// 914400, the EMU_PER_INCH value.
		return mmToEmu(pixelsToPoints((double) px));
	}

	public static double pixelsToEmuAt(int px, double dpi)
	{
		return mmToEmu(pixelsToPointsAt(px, dpi));
	}

	public static RectangleF2 scaleRect(RectangleF2 rect, double dpi)
	{
		// Casts each coordinate to int before converting, which drops the fraction toward zero
		// (10.7 becomes 10). The result is rebuilt from the converted corners.
		return RectangleF2.fromLeftTopRightBottom(
				(float) pixelsToEmuAt((int) rect.getLeft(), dpi),
				(float) pixelsToEmuAt((int) rect.getTop(), dpi),
				(float) pixelsToEmuAt((int) rect.getRight(), dpi),
				(float) pixelsToEmuAt((int) rect.getBottom(), dpi));
	}

	public static RectangleF2 pixelsRectToEmu(RectangleF2 rect)
	{
		// Unlike scaleRect, converts width and height directly instead of right and bottom, at the
		// default 96 dpi. The int casts still truncate fractions.
		return new RectangleF2(
				(float) pixelsToEmu((int) rect.getLeft()),
				(float) pixelsToEmu((int) rect.getTop()),
				(float) pixelsToEmu((int) rect.getWidth()),
				(float) pixelsToEmu((int) rect.getHeight()));
	}

	public static double emuToInches(int emu)
	{
		return emu / EMU_PER_INCH;
	}

	public static float emuToPixels(int emu)
	{
		// Divides by EMU_PER_MM, then applies the 96 dpi conversion: 914400 becomes 72, then 96
		// pixels.
		return (float)pointsToPixels(emu / EMU_PER_MM);
	}

	public static RectangleF2 emuRectToPixels(RectangleF2 pos)
	{
		return RectangleF2.fromLeftTopRightBottom(emuToPixels((int) pos.getLeft()),
				emuToPixels((int) pos.getTop()),
				emuToPixels((int) pos.getRight()),
				emuToPixels((int) pos.getBottom()));
	}

	public static double angleToDegrees(int angle)
	{
		return angle / ANGLE_UNITS_PER_DEGREE_BASE;
	}

	public static int thousandthsPointsToPixels(double value, double dpi)
	{
		// Treats the value as thousandths of a point, dividing by 1000 and 72 before scaling by
		// dpi, so 72000 at 96 dpi gives 96.
		return StreamUtil2.roundToInt(dpi * value / (THOUSAND * POINTS_PER_INCH));
	}

	public static int thousandthsToPixels(int value)
	{
		return thousandthsPointsToPixels(value, 96);
	}

	public static int toThousandths(double val)
	{
	    return StreamUtil2.roundToInt(val * THOUSAND);
	}

	public static float thousandthsToFloat(int t)
	{
	    return (float)t / (float)THOUSAND;
	}

	public static int pointsToFiftieths(int points)
	{
		return points * FIFTY;
	}

	public static int fiftiethsToPoints(int points)
	{
		// Integer division truncates toward zero, so 99 gives 1 and -99 gives -1.
		// pointsToFiftieths followed by this method round-trips, but the reverse order does not.
		return points / FIFTY;
	}

	public static int pointsToHalfThousandths(double points)
	{
		// Uses 500 units per point, so 1.5 becomes 750; halfThousandthsToFloat divides by 500 to
		// turn 750 back into 1.5.
		return StreamUtil2.roundToInt(points * FIFTIETHS_PER_POINT);
	}

	public static float halfThousandthsToFloat(int t)
	{
	    return (float)t / ((float)THOUSAND / 2);
	}
	
	public static RectangleF2 rectFromThousandths(Rectangle2 rect)
	{
	    return new RectangleF2(thousandthsToFloat(rect.getX()),
	                           thousandthsToFloat(rect.getY()),
	                           thousandthsToFloat(rect.getWidth()),
	                           thousandthsToFloat(rect.getHeight()));
	}

	public static PointF2 pointFromThousandths(IntPoint position)
	{
	    return new PointF2(
	            thousandthsToFloat(position.getX()),
	            thousandthsToFloat(position.getY()));
	}
	
	public static SizeF2 sizeToFloat(Extent2D extent)
	{
	    return new SizeF2(
	            thousandthsToFloat(extent.getWidth()),
	            thousandthsToFloat(extent.getHeight()));
	}

	public static Rectangle2 rectToThousandths(RectangleF2 rect)
	{
	    return new Rectangle2(toThousandths(rect.getX()), toThousandths(rect.getY()), toThousandths(rect.getWidth()), toThousandths(rect.getHeight()));
	}

	public static IntPoint pointToThousandths(PointF2 point)
	{
	    return new IntPoint(toThousandths(point.getX()), toThousandths(point.getY()));
	}

	public static float thousandthsToPicasFloat(int t)
	{
	    return (thousandthsToFloat(t) / (float)POINTS_PER_PICA);
	}

	public static Color2 ensureValid(Color2 color)
	{
		// Returns an empty color as the same instance. Any other color is rebuilt below from its
		// three channels only.
		if (color.isEmpty())
		{
			return color;
		}

		// Rebuild the color from its red, green and blue components
		return new Color2(color.getRed(), color.getGreen(), color.getBlue());
	}

	/**
	 * Reads a signed 16.16 fixed-point integer, so 98304 gives 1.5 and -65536 gives -1.
	 */
	public static double fixedToDouble(int value)
	{
		return value / 65536.0;
	}

	public static int doubleToFixed(double value)
	{
		// Clamps to MAX_FIXED_POINT or MIN_FIXED_POINT first, then scales by 65536 and rounds, so
		// 1.5 becomes 98304.
		if (value > MAX_FIXED_POINT)
		{
			value = MAX_FIXED_POINT;
		}
		else if (value < MIN_FIXED_POINT)
		{
			value = MIN_FIXED_POINT;
		}

		return StreamUtil2.roundToInt(value * 65536.0);
	}

	public static double angleFromSixtyThousandths(double angle)
	{
		// Divides by 60000 before AngleConverter.normalizeAngle, so 5400000 reaches it as 90.
		return (AngleConverter.normalizeAngle(angle / ANGLE_UNITS_PER_DEGREE));
	}

	public static double angleToSixtyThousandths(double degrees)
	{
		// Applies AngleConverter.adjustAngle to the degrees before scaling by 60000, the opposite
		// order from angleFromSixtyThousandths.
		return (AngleConverter.adjustAngle(degrees) * ANGLE_UNITS_PER_DEGREE);
	}

	/**
	 * Converts degrees to 60000ths of a degree
	 */
	public static double degreesToAngleUnits(double degrees)
	{
		return (degrees * ANGLE_UNITS_PER_DEGREE);
	}

	/**
	 * Converts 60000ths of a degree to whole degrees
	 */
	public static double angleUnitsToDegrees(double angle)
	{
		return angle / ANGLE_UNITS_PER_DEGREE;
	}
}
