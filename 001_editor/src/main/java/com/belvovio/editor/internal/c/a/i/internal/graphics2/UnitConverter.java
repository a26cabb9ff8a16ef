/*
 * Converts measurements between units, using points as the hub: inches, picas, centimetres, twips,
 * EMU, pixels at a given dpi, half and eighth points, thousandths, two angle scales, and
 * fixed-point ints scaled by 65536. Most methods are a single multiply or divide by one of the
 * constants declared below. Methods returning int pass the scaled value through IntRounding.a. The
 * rectangle, size and point helpers apply a scalar conversion to each component in turn. No state
 * is kept beyond the constants, so the methods can be called in any order.
 */
package com.belvovio.editor.internal.c.a.i.internal.graphics2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.engine.common.runtime.internal.types.TypeHelper;

/**
 * Utility functions to perform unit or measure conversions
 */
public class UnitConverter {
	
	/**
	 * Bounds that doubleToFixed clamps to before scaling by 65536; 32767.99998474121 × 65536 works
	 * out to 2147483647.
	 */
	public static final double MAX_FIXED_VALUE = 32767.99998474121;
	public static final double MIN_FIXED_VALUE = -32768.99998474121;
	public static final double MM_PER_INCH = 25.4;
	/**
	 * Divisor shared by pointsToPixels, pixelsToPoints and pointsToInches, so 72 points always
	 * maps to one inch.
	 */
	private static final double POINTS_PER_INCH = 72.0;
	public static final float POINTS_PER_INCH_RATIO = 0.71999997F;
	public static final float SCALE_0_072 = 0.072000004F;
	private static final double POINTS_PER_MM = 2.834645669291339;
	public static final float SCALE_0_28346 = 0.28346458F;
	public static final float SCALE_0_028346 = 0.028346457F;
	public static final float SCALE_0_0028346 = 0.0028346458F;
	private static final double POINTS_PER_CM = 28.34645669291339;
	private static final double POINTS_PER_PICA = 12.0;
	/**
	 * Twenty twips per point, so 12 points becomes 240 twips.
	 */
	public static final double TWIPS_PER_POINT = 20.0;
	private static final double TWIPS_PER_INCH = 1440.0;
	private static final double TWIPS_PER_CM = 56.69291338582678;
	/**
	 * Used by percentToPptUnits, so 50 percent becomes 50 × 240 / 100 = 120.
	 */
	private static final double PPT_PER_PERCENT = 240.0;
	public static final double ROUNDING_OFFSET = 0.05;
	/**
	 * Consistent with EMU_PER_TWIP: 20 twips × 635 = 12700 EMU, which is one point.
	 */
	public static final double EMU_PER_POINT = 12700.0;
	private static final double EMU_PER_INCH = 914400.0;
	/**
	 * This scale differs from ANGLE_60000, so values from angleUnitsToDegreesInt and from
	 * degreesToAngle or angleToDegreesDouble are not interchangeable.
	 */
	private static final double ANGLE_UNITS_PER_DEGREE = 36000.00000000001;
	private static final double EMU_PER_TWIP = 635.0;
	public static final int MILLI = 1000;
	/**
	 * Computed once at class initialisation from POINTS_PER_INCH × 1000 through TypeHelper.e, and
	 * used only as the divisor in scaleToPptRounded.
	 */
	private static final int POINTS_72000 = TypeHelper.e(POINTS_PER_INCH * 1000.0);
	public static final int SCALE_50 = TypeHelper.e(50.0);
	private static final int HALF_THOUSAND = 500;
	public static final double POINTS_1584 = 1584.0;
	public static final int UNITS_1584000 = 1584000;
	public static final double ANGLE_60000 = 60000.0;

	public static double pointsToPixels(double measureInPoints, double dpi) {
		// Divides before multiplying; 36 points at 96 dpi gives 36 / 72 × 96 = 48.
		return measureInPoints / POINTS_PER_INCH * dpi;
	}

	public static int pointsToPixelsRounded(double measureInPoints, double dpi) {
		// No dpi check here; a dpi of 0 yields 0. Only scaleSizeToPixels rejects non-positive
		// arguments.
		return IntRounding.a(pointsToPixels(measureInPoints, dpi));
	}

	public static int pointsToPixelsRounded1(double measureInPoints, double dpi) {
		return MathUtils.b(TypeHelper.e(MathUtils.b(pointsToPixels(measureInPoints, dpi))), 1);
	}

	public static Extent2D scaleSizeToPixels(SizeF2 size, float scale, double dpi) {
		// Both checks run before any conversion, so a bad scale or dpi throws without producing a
		// partial Extent2D.
		if (scale <= 0) {
			throw new ArgumentOutOfRangeException("scale");
		}
		if (dpi <= 0) {
			throw new ArgumentOutOfRangeException("dpi");
		}
		// Scale is applied in points before the pixel step; 72 with scale 2 at 96 dpi becomes 144
		// points, then 192 before IntRounding.a.
		return new Extent2D(pointsToPixelsRounded(size.b() * scale, dpi),
				pointsToPixelsRounded(size.c() * scale, dpi));
	}

	public static double metersToPoints(double measureInMeters) {
		return measureInMeters / 0.0028346457984298468;
	}

	public static int metersToPointsRounded(double measureInMeters) {
		return IntRounding.a(metersToPoints(measureInMeters));
	}

	public static double pixelsToPoints(double measureInPixels, double dpi) {
		// 48 pixels at 96 dpi gives 36 points; a dpi of 0 gives Infinity or NaN under double
		// division.
		return measureInPixels / dpi * POINTS_PER_INCH;
	}

	public static int pixelsToTwips(double measureInPixels, double dpi) {
		// 96 pixels at 96 dpi gives 1440.0 before IntRounding.a.
		return IntRounding.a(measureInPixels / dpi * TWIPS_PER_INCH);
	}

	public static int scaleRounded(double value, double oldRange, double newRange) {
		// The product is formed before dividing; value 5, oldRange 10, newRange 20 gives 100 / 10
		// = 10.
		return IntRounding.a(value * newRange / oldRange);
	}

	public static double inchesToPoints(double measureInInches) {
		return measureInInches * POINTS_PER_INCH;
	}

	public static double pointsToInches(double measureInPoints) {
		return measureInPoints / POINTS_PER_INCH;
	}

	public static double pointsToMm(double measureInPoints) {
		return measureInPoints * POINTS_PER_MM;
	}

	public static int cmToTwips(double measureInCm) {
		return IntRounding.a(measureInCm * TWIPS_PER_CM);
	}

	public static double cmToPoints(double measureInCm) {
		return measureInCm * POINTS_PER_CM;
	}

	public static double picasToPoints(double measureInPicas) {
		return measureInPicas * POINTS_PER_PICA;
	}

	public static int percentToPptUnits(int percent) {
		return IntRounding.a(percent * PPT_PER_PERCENT / 100.0);
	}

	public static double pointsToPicas(double measureInPoints) {
		return measureInPoints / POINTS_PER_PICA;
	}
	
	/**
	 * Converts measure in points into half-points and rounds it.
	 * @param valueInHalfPoints The measure, in points.
	 * @return The measure, in half-points.
	 */
	public static int halfPointsRounded(double valueInHalfPoints) {
		// 10.5 points becomes 21.0 before IntRounding.a.
		return IntRounding.a(valueInHalfPoints * 2.0);
	}

	/**
	 * Converts measure in half-points into points.
	 * @param valueInHalfPoints The measure, in half-points.
	 * @return The measure, in points.
	 */
	public static double halfPointsToPoints(int valueInHalfPoints) {
		return valueInHalfPoints / 2.0;
	}

	/**
	 * Converts measure in points into eighth points and rounds it.
	 * @param valueInEighthPoints The measure, in points.
	 * @return The measure, in eighth points.
	 */
	public static int eighthPointsRounded(double valueInEighthPoints) {
		// 1.25 points becomes 10.0 before IntRounding.a.
		return IntRounding.a(valueInEighthPoints * 8.0);
	}
	
	/**
	 * Converts measure in eighth points into points.
	 * @param valueInEighthPoints The measure, in eighth points.
	 * @return The measure, in points.
	 */
	public static double eighthPointsToPoints(int valueInEighthPoints) {
		return valueInEighthPoints / 8.0;
	}

	/**
	 * Converts measure in points into points * 2.5 and round it.
	 * @param valueInPoints The measure, in points.
	 * @return The measure, in points * 2.5.
	 */
	public static int pointsTimes25Rounded(int valueInPoints) {
        // 4 becomes 10.0 before IntRounding.a.
        return IntRounding.a(valueInPoints * 2.5);
    }

	/**
	 * Converts measure in points into twips and round it.
	 * @param valueInPoints The measure, in points.
	 * @return Twips.
	 */
	public static int pointsToTwipsRounded(double valueInPoints) {
		// 12.5 points becomes 250.0 before IntRounding.a.
		return IntRounding.a(valueInPoints * TWIPS_PER_POINT);
	}
	
	public static double twipsToPoints(int valueInTwips) {
		return valueInTwips / TWIPS_PER_POINT;
	}

	public static double twipsToPointsDouble(double valueInTwips) {
        return valueInTwips / TWIPS_PER_POINT;
    }
	
	public static double twipsToCm(int valueInTwips) {
		return valueInTwips / TWIPS_PER_CM;
	}
	
	public static double pptUnitsToPercent(int valueInPptUnits) {
        return valueInPptUnits / PPT_PER_PERCENT;
    }
	
	public static int inchesToTwipsRounded(double measureInInches) {
		return IntRounding.a(measureInInches * TWIPS_PER_INCH);
	}

	public static int emuToTwipsRounded(int measureInEmu) {
		// The divisor is a double, so division is not truncated; 6350 EMU gives 10.0 twips.
		return IntRounding.a(measureInEmu / EMU_PER_TWIP);
	}
	
	public static int twipsToEmu(int valueInTwips) {
		// 20 twips gives 12700.0 before IntRounding.a.
		return IntRounding.a(valueInTwips * EMU_PER_TWIP);
	}
	
	public static int pointsToEmuRounded(double valueInPoints) {
		return IntRounding.a(valueInPoints * EMU_PER_POINT);
	}

	public static RectangleF2 rectToEmu(RectangleF2 rectInPoints) {
		// Each coordinate is converted separately through pointsToEmuRounded, so the float
		// rectangle holds whole-number EMU values.
		return RectangleF2.a(pointsToEmuRounded(rectInPoints.e()),
                pointsToEmuRounded(rectInPoints.i()),
                pointsToEmuRounded(rectInPoints.g()),
                pointsToEmuRounded(rectInPoints.b()));
	}

	public static double emuToPoints(int measureInEmu) {
		// 12700 EMU gives 1.0 point.
		return measureInEmu / EMU_PER_POINT;
	}

	public static double emuToPointsDouble(double measureInEmu) {
        return measureInEmu / EMU_PER_POINT;
    }

	public static RectangleF2 rectFromEmu(RectangleF2 rectInEmu) {
		// The double overload is used, and each result is narrowed to float separately.
		return new RectangleF2(
                (float) emuToPointsDouble(rectInEmu.e()),
                (float) emuToPointsDouble(rectInEmu.i()),
                (float) emuToPointsDouble(rectInEmu.j()),
                (float) emuToPointsDouble(rectInEmu.c()));
	}
	
	public static double pixelsToEmu(int measureInPixels, double dpi) {
		// 96 pixels at 96 dpi gives 72 points, then 914400 EMU; the int result is widened to
		// double.
		return pointsToEmuRounded(pixelsToPoints(measureInPixels, dpi));
	}

	public static RectangleF2 scaleRect(RectangleF2 rectInEmu, double dpi) {
		// Each component goes through TypeHelper.e and then pointsToPixels, so it is scaled by dpi
		// / 72 and narrowed to float.
		return RectangleF2.a((float)pointsToPixels(TypeHelper.e(rectInEmu.e()), dpi),
                (float)pointsToPixels(TypeHelper.e(rectInEmu.i()), dpi),
                (float)pointsToPixels(TypeHelper.e(rectInEmu.g()), dpi),
                (float)pointsToPixels(TypeHelper.e(rectInEmu.b()), dpi));
	}

	public static double emuToInches(int measureInEmu) {
		// 914400 EMU gives 1.0 inch.
		return measureInEmu / EMU_PER_INCH;
	}

	public static double angleUnitsToDegreesInt(int measureInAngleUnits) {
		// 5400000 units gives about 150 degrees.
		return measureInAngleUnits / ANGLE_UNITS_PER_DEGREE;
	}

	public static int scaleToPptRounded(double value, double oldRange) {
		// oldRange × value is formed before the divide by POINTS_72000.
		return IntRounding.a(oldRange * value / POINTS_72000);
	}

	public static int pixelsToPpt96(int measureInPixels) {
		// Fixes oldRange at 96 for callers working in 96 dpi pixels.
		return scaleToPptRounded(measureInPixels, 96.0);
	}

	public static int thousandthsRounded(double valueInThousandths) {
		return IntRounding.a(valueInThousandths * MILLI);
	}

	public static float thousandthsToFloat(int valueInThousandths) {
		// 1500 gives 1.5f.
		return valueInThousandths / (float)MILLI;
	}

	public static int scaleUp(int valueInThousandths) {
		// Plain int multiplication with no range check.
		return valueInThousandths * SCALE_50;
	}

	public static int scaleDown(int valueInThousandths) {
		// Integer division truncates toward zero and drops any remainder.
		return valueInThousandths / SCALE_50;
	}

	public static int halfThousandthsRounded(double valueInHalfThousandths) {
		// 1.5 gives 750.0 before IntRounding.a.
		return IntRounding.a(valueInHalfThousandths * HALF_THOUSAND);
	}

	public static float halfThousandthsToFloat(int valueInHalfThousandths) {
		// 750 gives 1.5f.
		return valueInHalfThousandths / (float)HALF_THOUSAND;
	}
	
	public static RectangleF2 toFloatRect(Rectangle2 rectInThousandths) {
		return new RectangleF2(
                thousandthsToFloat(rectInThousandths.k()),
                thousandthsToFloat(rectInThousandths.l()),
                thousandthsToFloat(rectInThousandths.j()),
                thousandthsToFloat(rectInThousandths.c()));
	}

	public static PointF2 floatSizeToPointSize(IntPoint sizeInThousandths) {
		return new PointF2(
                thousandthsToFloat(sizeInThousandths.b()),
                thousandthsToFloat(sizeInThousandths.c()));
	}

	public static SizeF2 sizeToFloatSize(Extent2D sizeInThousandths) {
		return new SizeF2(
                thousandthsToFloat(sizeInThousandths.b()),
                thousandthsToFloat(sizeInThousandths.c()));
	}
	
	public static Rectangle2 toDoubleRect(RectangleF2 rectInHalfThousandths) {
		return new Rectangle2(
                halfThousandthsToFloat(rectInHalfThousandths.k()),
                halfThousandthsToFloat(rectInHalfThousandths.l()),
                halfThousandthsToFloat(rectInHalfThousandths.j()),
                halfThousandthsToFloat(rectInHalfThousandths.c()));
	}

	public static IntPoint pointToSize(PointF2 pointInHalfThousandths) {
		return new IntPoint(
                halfThousandthsToFloat(pointInHalfThousandths.b()),
                halfThousandthsToFloat(pointInHalfThousandths.c()));
	}

	public static float thousandthsToPicas(int measureInThousandths) {
		// 12000 gives 12.0, then 1.0 after dividing by twelve.
		return measureInThousandths / (float) MILLI / (float) POINTS_PER_PICA;
	}

	public static double fixedToDouble(int fixedValue) {
		// 98304 gives 1.5, and 65536 gives 1.0.
		return fixedValue / 65536.0;
	}

	public static int doubleToFixed(double fixedValue) {
		// Out-of-range inputs are clamped first, so 40000.0 is converted as MAX_FIXED_VALUE.
		if (fixedValue > MAX_FIXED_VALUE)
            fixedValue = MAX_FIXED_VALUE;
        else if (fixedValue < MIN_FIXED_VALUE)
            fixedValue = MIN_FIXED_VALUE;
        return IntRounding.a(fixedValue * 65536.0);
	}

	public static double degreesToAngle(double degrees) {
        // 90 gives 5400000.
        return degrees * ANGLE_60000;
    }

	public static double angleToDegreesDouble(double angle) {
        // 5400000 gives 90.
        return angle / ANGLE_60000;
    }
}
