package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Printing.Converters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.devices.Margins;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.msMath;

/**
 * Printer unit convert class
 */
public final class PrinterUnitConvert {
	/**
	 * Default constructor.
	 */
	private PrinterUnitConvert() {
	}

	/**
	 * Converts a measurement that is represented by a value and a fromUnit type to a result measurement
	 * that is represented by a value and a toUnit type.
	 * Units: 0 hundredths of an inch, 1 thousandths of an inch, 2 hundredths of a millimeter,
	 * 3 tenths of a millimeter.
	 * 
	 * @param value The measurement to be converted.
	 * @param fromUnit The enumeration that specifies the units of the value parameter.
	 * @param toUnit The enumeration that specifies the units for the conversion of the value parameter.
	 * @return The equivalent of the given <b>value</b> in <b>toUnit</b> units.
	 */
	public static double convert(double value, int fromUnit, int toUnit) {
		// Every pair of units 0 to 3 has a fixed factor. Example: 100 hundredths of an inch is
		// 2540 hundredths of a millimetre (times 25.4), or 254 tenths of a millimetre (times
		// 2.54).
		switch (fromUnit) {
			case 0:
				switch (toUnit) {
					case 0:
						return value;
	
					case 1:
						return value * 10.0;
	
					case 2:
						// One inch is 25.4 mm, which is 2540 hundredths of a millimetre, so one
						// hundredth of an inch is 25.4 of them.
						return value * 25.4;
	
					case 3:
						return value * 2.54;
	
					default:
						throw new NotImplementedException();
				}
	
			case 1:
				switch (toUnit) {
					case 0:
						return value / 10.0;
	
					case 1:
						return value;
	
					case 2:
						return value * 2.54;
	
					case 3:
						// One thousandth of an inch is 0.0254 mm, which is 0.254 tenths of a
						// millimetre.
						return value * 0.254;
	
					default:
						throw new NotImplementedException();
				}
	
			case 2:
				switch (toUnit) {
					case 0:
						return value / 25.4;
	
					case 1:
						return value / 2.54;
	
					case 2:
						return value;
	
					case 3:
						return value / 10.0;
	
					default:
						throw new NotImplementedException();
				}
	
			case 3:
				switch (toUnit) {
					case 0:
						return value / 2.54;
	
					case 1:
						// Dividing by 0.254 is the inverse of the factor used from unit 1 to unit
						// 3.
						return value / 0.254;
	
					case 2:
						return value * 10.0;
	
					case 3:
						return value;
	
					default:
						throw new NotImplementedException();
				}
		}
	
		// Reached only when fromUnit is outside 0 to 3. A toUnit outside that range throws inside
		// the inner switch.
		throw new NotImplementedException();
	}

	/**
	 * Converts a measurement that is represented by a value and a fromUnit type to a result measurement
	 * that is represented by a value and a toUnit type.
	 * 
	 * @param value The measurement to be converted.
	 * @param fromUnit The enumeration that specifies the units of the value parameter.
	 * @param toUnit The enumeration that specifies the units for the conversion of the value parameter.
	 * @return The equivalent of the given <b>value</b> in <b>toUnit</b> units.
	 */
	public static int convert(int value, int fromUnit, int toUnit) {
		// The result is rounded to a whole number. Example: 1 hundredth of an inch gives 25.4
		// hundredths of a millimetre, which becomes 25.
		return (int) msMath.round(convert((double) value, fromUnit, toUnit));
	}

	/**
	 * Converts a measurement that is represented by a value and a fromUnit type to a result measurement
	 * that is represented by a value and a toUnit type.
	 * 
	 * @param margins The measurement to be converted.
	 * @param fromUnit The enumeration that specifies the units of the <b>Margins</b> parameter.
	 * @param toUnit The enumeration that specifies the units for the conversion of the margins parameter.
	 * @return The equivalent of the given <b>margins</b> in <b>toUnit</b> units.
	 */
	public static Margins convert(Margins margins, int fromUnit, int toUnit) {
		// Each edge is rounded on its own. The arguments follow the order left, right, top,
		// bottom.
		return new Margins(
			convert(margins.getLeft(), fromUnit, toUnit),
			convert(margins.getRight(), fromUnit, toUnit),
			convert(margins.getTop(), fromUnit, toUnit),
			convert(margins.getBottom(), fromUnit, toUnit));
	}

	/**
	 * Converts a measurement that is represented by a value and a fromUnit type to a result measurement
	 * that is represented by a value and a toUnit type.
	 * 
	 * @param point The measurement to be converted.
	 * @param fromUnit The enumeration that specifies the units of the <b>Point</b> parameter.
	 * @param toUnit The enumeration that specifies the units for the conversion of the point parameter.
	 * @return The equivalent of the given <b>point</b> in <b>toUnit</b> units.
	 */
	public static Point convert(Point point, int fromUnit, int toUnit) {
		return new Point(
			convert(point.getX(), fromUnit, toUnit),
			convert(point.getY(), fromUnit, toUnit));
	}

	/**
	 * Converts a measurement that is represented by a value and a fromUnit type to a result measurement
	 * that is represented by a value and a toUnit type.
	 * 
	 * @param rectangle The measurement to be converted.
	 * @param fromUnit The enumeration that specifies the units of the <b>Rectangle</b> parameter.
	 * @param toUnit The enumeration that specifies the units for the conversion of the rectangle parameter.
	 * @return The equivalent of the given <b>rectangle</b> in <b>toUnit</b> units.
	 */
	public static Rectangle convert(Rectangle rectangle, int fromUnit, int toUnit) {
		// X and width are converted separately, so X plus width can differ by one from converting
		// the right edge directly.
		return new Rectangle(
			convert(rectangle.getX(), fromUnit, toUnit),
			convert(rectangle.getY(), fromUnit, toUnit),
			convert(rectangle.getWidth(), fromUnit, toUnit),
			convert(rectangle.getHeight(), fromUnit, toUnit));
	}

	/**
	 * Converts a measurement that is represented by a value and a fromUnit type to a result measurement
	 * that is represented by a value and a toUnit type.
	 * 
	 * @param size The measurement to be converted.
	 * @param fromUnit The enumeration that specifies the units of the size parameter.
	 * @param toUnit The enumeration that specifies the units for the conversion of the size parameter.
	 * @return The equivalent of the given <b>size</b> in <b>toUnit</b> units.
	 */
	public static Size convert(Size size, int fromUnit, int toUnit) {
		return new Size(
			convert(size.getWidth(), fromUnit, toUnit),
			convert(size.getHeight(), fromUnit, toUnit));
	}
}
