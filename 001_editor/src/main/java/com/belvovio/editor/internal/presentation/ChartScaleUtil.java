package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;

class ChartScaleUtil extends PropertyBase {

	public ChartScaleUtil() {
	}

	///
	/// Truncates a number and converts it to an integer.
	/// @return
	/// the truncated value of a number as an integer.
	///
	static int truncateToInt(double value) {
		return TypeHelper.toInt(MathHelper.truncate(value), 14);
	}

	///
	/// Gets the floor value of a number as an integer.
	/// @return
	/// the floor value of a number as an integer.
	///
	static int floorToInt(double value) {
		return TypeHelper.toInt(MathHelper.floor(value), 14);
	}

	///
	/// Gets the round value of a number as an integer.
	/// @return
	/// the round value of a number as an integer.
	///
	static int roundToInt(double value) {
		return TypeHelper.toInt(value + 0.5, 14);
	}

	///
	/// Updates values for series to fit into axis area if logarithmic mode is on.
	/// 
	/// @param seriesList
	///            The all chart series.
	/// @param oneSeries
	///            One series.
	/// @param xAxis
	///            The X axis render.
	/// @param valueAxis
	///            The value axis render.
	///
	static void applyLogScale(List<ChartSeriesAdapter> seriesList, ChartSeriesAdapter oneSeries, AxisRenderer2 xAxis,
			AxisRenderer2 valueAxis) {
		// The series type check uses oneSeries only, but the logarithm is then applied to the
		// points of every series in seriesList.
		if (oneSeries != null && !ChartTypeCharacterizer.isLogScaleExcluded(oneSeries.getSeries().getType())
				&& !ChartTypeCharacterizer.isLogScaleUnsupported(oneSeries.getSeries().getType())) {

			// X values.
			if (xAxis.getAxis() != null && xAxis.getAxis().isLogarithmic()
					&& ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(oneSeries.getSeries().getType())) {
				for (int seriesNumber = 0; seriesNumber < seriesList.size(); seriesNumber++) {
					for (int pointNumber = 0; pointNumber < seriesList.get_Item(seriesNumber).getPoints()
							.size(); pointNumber++) {
						ChartDataPointView point = (ChartDataPointView) seriesList.get_Item(seriesNumber).getPoints()
								.get_Item(pointNumber);

						// Null points are skipped and get neither an override nor the flag.
						if (point == null)
							continue;

						// The logarithm needs a positive argument, so zero and negative values are
						// flagged with setHasCustomValue and get no override.
						if (point.getXValue() > 0) {
							point.setXOverride(MathHelper.log(point.getXValue(), xAxis.getAxis().getLogBase()));
						} else {
							point.setHasCustomValue(true);
						}
					}
				}
			}

			// Values.
			if (valueAxis.getAxis() != null && valueAxis.getAxis().isLogarithmic()) {
				for (int seriesNumber = 0; seriesNumber < seriesList.size(); seriesNumber++) {
					for (int pointNumber = 0; pointNumber < seriesList.get_Item(seriesNumber).getPoints()
							.size(); pointNumber++) {
						ChartDataPointView point = (ChartDataPointView) seriesList.get_Item(seriesNumber).getPoints()
								.get_Item(pointNumber);

						if (point == null)
							continue;

						if (point.getValue12() > 0) {
							point.setValueOverride(MathHelper.log(point.getValue12(), valueAxis.getAxis().getLogBase()));
						} else {
							point.setHasCustomValue(true);
						}
					}
				}
			}
		}
	}

	///
	/// Returns the number of significant digits
	/// @return the number of significant digits
	///
	static int countSignificantDigits(double value) {
		char sep = HexParser.toChar(CultureInfo2.getCulture().getDecimalSeparator()); // The decimal separator
		int result = 1;

		String[] sv;
		String si = DoubleUtils.toInvariantString(value);
		String rep = "";
		// A scientific-notation result is expanded into plain digits first, so the count below
		// sees the real fraction length. With '.' as the separator, "1.5E-05" becomes "0.000015"
		// and the result is 7.
		int upperExpIdx = StringHelper.indexOf(si, "E");
		int lowerExpIdx = StringHelper.indexOf(si, "e");
		if (upperExpIdx > 0 || lowerExpIdx > 0) {
			if (upperExpIdx > 0)
				sv = StringHelper.split(si, 'E');
			else
				sv = StringHelper.split(si, 'e');

			// The sign is dropped so that the separator index and padding count digits only.
			if (sv[0].charAt(0) == '-')
				sv[0] = StringHelper.substring(sv[0], 1);

			int delimIndex = StringHelper.indexOfChar(sv[0], sep);
			int index = MathHelper.abs(HexParser.toInt32(sv[1]));
			String fx;

			if (delimIndex > 0) {
				fx = StringHelper.concat(new String[] {
						StringHelper.substringRange(sv[0], 0, delimIndex),
						StringHelper.substring(sv[0], delimIndex + 1) });

				if (sv[1].charAt(0) == '-') {
					index = index - (delimIndex - 1);
					if (index > 0) {
						while (index > 0) {
							fx = StringHelper.concat(new String[] { "0", fx });
							index--;
						}
						fx = StringHelper.concatObjects(new Object[] {
								CharHelper.toString(fx.charAt(0)),
								sep,
								StringHelper.substring(fx, 1) });
					}
					else if (index < 0) {
						fx = StringHelper.concatObjects(new Object[] {
								StringHelper.substringRange(fx, 0, delimIndex + index),
								sep,
								StringHelper.substring(fx, delimIndex + index) });
					}
				}
				else {
					while (index > 0) {
						fx = StringHelper.concat(new String[] { fx, "0" });
						index--;
					}
				}
			}
			else {
				fx = sv[0];
				if (sv[1].charAt(0) == '-') {
					index = index - (fx.length() - 1);
					if (index > 0) {
						while (index > 0) {
							fx = StringHelper.concat(new String[] { "0", fx });
							index--;
						}
						fx = StringHelper.concatObjects(new Object[] {
								CharHelper.toString(fx.charAt(0)),
								sep,
								StringHelper.substring(fx, 1) });
					}
					else if (index < 0) {
						fx = StringHelper.concatObjects(new Object[] {
								StringHelper.substringRange(fx, 0, fx.length() + index),
								sep,
								StringHelper.substring(fx, fx.length() + index) });
					}
				}
				else {
					while (index > 0) {
						fx = StringHelper.concat(new String[] { fx, "0" });
						index--;
					}
				}
			}

			rep = fx;
		}
		else {
			rep = si;
		}

		int signIdx = StringHelper.indexOfCharFrom(rep, sep, 0);
		// The result is the number of characters after the separator plus one. Integers and
		// expanded positive exponents, which have no separator, give 1.
		if (signIdx > 0) {
			for (int dindex = signIdx + 1; dindex < rep.length(); dindex++) {
				result++;
			}
		}

		// The cap keeps the count between 1 and 15 when it is used as a rounding digit count.
		return result > 15 ? 15 : result;
	}

	///
	/// Subtracts values with correct precision.
	/// @return difference of values.
	///
	static double subtractWithPrecision(double first, double second) {
		int left = countSignificantDigits(first);
		int right = countSignificantDigits(second);

		// Rounds to the larger of the two counts. 0.3 - 0.1 uses 2 digits and gives 0.2 instead of
		// 0.19999999999999998.
		return MathHelper.round(first - second, left > right ? left : right);
	}

	///
	/// Adds values with precision.
	/// @return sum of values.
	///
	static double addWithPrecision(double first, double second) {
		int left = countSignificantDigits(first);
		int right = countSignificantDigits(second);

		int sum = left > right ? left : right;
		if (sum > 15)
			sum = 15;

		if (sum < 0)
			sum = 0;

		return MathHelper.round(first + second, sum);
	}

	///
	/// Changes stack value to fit into axis.
	/// 
	/// @param value
	///            The stack value to change.
	/// @param fullStackTotal
	///            The bars stack full value.
	/// @param seriesList
	///            The all chart series.
	/// @param seriesCount
	///            The all series number.
	/// @param rowIndex
	///            Index of the row in matrix.
	/// @param axeMaximum
	///            The maximum value of axis.
	/// @param axeMinimum
	///            The minimum value of axis.
	/// @return True if test passed; otherwise False.
	///
	static boolean tryAdjustStack(double[] value, double[] fullStackTotal, List<ChartSeriesAdapter> seriesList,
			int seriesCount, int rowIndex, double axeMaximum, double axeMinimum) {
		// value and fullStackTotal are one-element in/out holders. The total is rebuilt from zero
		// on every call.
		fullStackTotal[0] = 0;
		// Zero is handled by the positive branch.
		if (value[0] >= 0) {
			if ((value[0] > 0 && axeMaximum <= 0) || (value[0] == 0 && axeMaximum < 0)) {
				value[0] = 0;
				fullStackTotal[0] = 0;
				return false;
			}

			// Every series below seriesCount must have a point at rowIndex. Only points of the
			// same sign as value are stacked.
			for (int seriesNumber = 0; seriesNumber < seriesCount; seriesNumber++) {
				ChartDataPointView point = (ChartDataPointView) seriesList.get_Item(seriesNumber).getPoints()
						.get_Item(rowIndex);
				if (point == null)
					continue;

				double pointValue = point.getValue12();

				// Add the positive point values of the bars stack.
				if (pointValue >= 0) {
					if (fullStackTotal[0] + pointValue <= axeMaximum) {
						fullStackTotal[0] += pointValue;
					}
					else {
						// When the stack already overflows the axis, the total is pinned to the
						// limit and this value is dropped.
						fullStackTotal[0] = axeMaximum;
						value[0] = 0;
						return false;
					}
				}
			}

			// Check whether this point value is out of area limits.
			if (value[0] + fullStackTotal[0] <= axeMaximum) {
				fullStackTotal[0] += value[0];
			}
			else {
				// The value is clipped to the room that remains. Example: with maximum 10 and
				// stacked 3 and 4, a value of 5 becomes 3, the total becomes 10, and the method
				// returns true.
				value[0] = axeMaximum - fullStackTotal[0];
				fullStackTotal[0] = axeMaximum;
			}
		}
		else {
			if ((value[0] < 0 && axeMinimum >= 0) || (value[0] == 0 && axeMinimum > 0)) {
				value[0] = 0;
				fullStackTotal[0] = 0;
				return false;
			}

			for (int seriesNumber = 0; seriesNumber < seriesCount; seriesNumber++) {
				ChartDataPointView point = (ChartDataPointView) seriesList.get_Item(seriesNumber).getPoints()
						.get_Item(rowIndex);
				if (point == null)
					continue;

				double pointValue = point.getValue12();

				// Add the negative point values of the bars stack.
				if (pointValue < 0) {
					if (fullStackTotal[0] + pointValue >= axeMinimum) {
						fullStackTotal[0] += pointValue;
					}
					else {
						fullStackTotal[0] = axeMinimum;
						value[0] = 0;
						return false;
					}
				}
			}

			// Check whether this point value is out of area limits.
			if (value[0] + fullStackTotal[0] >= axeMinimum) {
				fullStackTotal[0] += value[0];
			}
			else {
				value[0] = axeMinimum - fullStackTotal[0];
				fullStackTotal[0] = axeMinimum;
			}
		}

		return true;
	}

	///
	/// Gets the sum of absolute data point values with the corresponding index in all chart series.
	/// @return the sum of data point values.
	///
	static double sumOfValues(List<ChartSeriesAdapter> seriesList, int indexPosition) {
		double total = 0.0;
		for (int seriesCount = 0; seriesCount < seriesList.size(); seriesCount++) {
			ChartDataPointView point = (ChartDataPointView) seriesList.get_Item(seriesCount).getPoints()
					.get_Item(indexPosition);
			if (point == null)
				continue;

			// Absolute values are used, so 3 and -2 add up to 5.
			total += MathHelper.abs(point.getValue12());
		}

		return total;
	}

	///
	/// Changes stack value to fit into axis with percent stack mode.
	/// 
	/// @param value
	///            The stack value to change.
	/// @param fullStackTotal
	///            The bars stack full value.
	/// @param seriesList
	///            The all chart series.
	/// @param seriesCount
	///            The all series number.
	/// @param rowIndex
	///            Index of the row in matrix.
	/// @param stackAmount
	///            Amount of values per bars stack.
	/// @param valueAxis
	///            The value axis renderer.
	/// @return True if test passed; otherwise False.
	///
	static boolean tryAdjustStackByPercent(double[] value, double[] fullStackTotal,
			List<ChartSeriesAdapter> seriesList, int seriesCount, int rowIndex, double stackAmount,
			AxisRenderer2 valueAxis) {
		// The axis limits are scaled by stackAmount. Example: maximum 100 with stackAmount 250
		// gives 250.
		double axeMaximum = valueAxis.getMaximum() * stackAmount / 100;
		double axeMinimum = valueAxis.getMinimum() * stackAmount / 100;

		// Percent limits are then applied as in the plain stack adjustment.
		return tryAdjustStack(value, fullStackTotal, seriesList, seriesCount, rowIndex, axeMaximum, axeMinimum);
	}

	///
	/// Find out is size of rectangle is degenerate (zero height or width).
	/// 
	/// @param rect
	///            Rectangle to test.
	/// @return True if test passed; otherwise False.
	///
	static boolean isDegenerateSize(Rectangle2 rect) {
		// A negative or NaN width or height also counts as degenerate, because the comparison is
		// false.
		return !(rect.getWidth() > 0 && rect.getHeight() > 0);
	}

	///
	/// Returns a copy of this Rectangle.
	/// @return a copy of this Rectangle.
	///
	static Rectangle2 copyRectangle(Rectangle2 rect) {
		return new Rectangle2(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	///
	/// Converts a serial date number to a date.
	///
	static DateTimeValue serialToDate(double date, boolean t1904) {
		// Serials above this limit return MAX_VALUE without going through fromOADate.
		if (date > 2958465.99)
			return DateTimeValue.MAX_VALUE;

		// The 1904 shift is applied before the check below, so any non-negative 1904 serial is at
		// least 1462 and never gets the extra day.
		if (t1904)
			date += 1462;

		// Serials below 60 move up one day and serials from 60 on do not. Serial 1 becomes OA date
		// 2.
		if (date < 60)
			date += 1;

		return DateTimeValue.fromOADate(date);
	}

	///
	/// Converts a date to a serial date number; returns -1 for dates out of range.
	///
	static double dateToSerial(DateTimeValue date, boolean t1904) {
		if (t1904) {
			DateTimeValue dt = new DateTimeValue(1904, 1, 1);
			double dif = DateTimeValue.subtract(date, dt).copy().getTotalDays();

			// Dates before 1 Jan 1904 have no 1904 serial and return -1.
			if (dif < 0)
				return -1;

			return dif;
		}

		DateTimeValue epochDate = new DateTimeValue();
		DateTimeValue maxDate = new DateTimeValue();
		DateTimeValue start178 = new DateTimeValue(1900, 3, 1);

		// Picks the epoch by position against 1 March 1900 midnight: after it, days count from 30
		// Dec 1899; on or before it, from 31 Dec 1899. Example: 1 Jan 1900 gives 1, and 2 March
		// 1900 gives 62.
		TimeSpan2 difff = DateTimeValue.subtract(date, start178).copy();
		if (difff.getTotalDays() > 0)
			epochDate = new DateTimeValue(1899, 12, 30);
		else
			epochDate = new DateTimeValue(1899, 12, 31);

		maxDate = new DateTimeValue(9999, 12, 31, 23, 59, 59, 999);

		DateTimeValue.subtract(maxDate, date).copyTo(difff);
		// Dates after the last representable moment return -1.
		if (difff.getTotalDays() < 0)
			return -1;

		DateTimeValue.subtract(date, epochDate).copyTo(difff);
		if (difff.getTotalDays() < 0)
			return -1;

		double diffDays = difff.getTotalDays();

		// 1 March 1900 gets one extra day.
		if (date.getYear() == 1900 && date.getMonth() == 3 && date.getDay() == 1) {
			diffDays++;
		}

		return diffDays;
	}

	/**
	 * Nothing is copied because the class holds no state.
	 */
	public void copyInto(ChartScaleUtil target) {
	}

	public ChartScaleUtil createCopy() {
		ChartScaleUtil copy = new ChartScaleUtil();
		copyInto(copy);
		return copy;
	}

	@Override
	public Object clone() {
		return createCopy();
	}

	/**
	 * The class has no fields, so any two instances are equal.
	 */
	private boolean equalsCore(ChartScaleUtil other) {
		return true;
	}

	@Override
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj)) {
			return false;
		}
		if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}
		if (!(obj instanceof ChartScaleUtil)) {
			return false;
		}
		return equalsCore((ChartScaleUtil) obj);
	}

	@Override
	public Object Clone() {
		return this.createCopy();
	}

	@Override
	public void CloneTo(Object target) {
		copyInto((ChartScaleUtil) target);
	}

}
