package com.belvovio.editor.internal.layout4;

/**
 * The error bars of a series (errBars): direction (0 x, 1 y), bar type (0 both, 1 minus,
 * 2 plus), value type (0 custom, 1 fixed value, 2 percentage, 3 standard deviation, 4 standard
 * error), the fixed value, the custom plus and minus values, the end cap and the line format.
 * Bound to a series, it works out where each bar ends, in the units of the series' values.
 */
class ChartErrorBars extends ExtensionHolder implements Cloneable
{
	private int direction = 1;
	private int barType;
	private int valueType = 1;
	private double value;
	private boolean noEndCap;
	private StyleValueHolder customPlus = new StyleValueHolder(new TextContent2());
	private StyleValueHolder customMinus = new StyleValueHolder(new TextContent2());
	private ShapeAppearanceImpl shapeProperties;
	private ChartSeries boundSeries;
	private PointSeries boundValues;
	private int boundRevision;
	private StyleValueHolder plusValues;
	private StyleValueHolder minusValues;
	private ComparableValue baseValue;

	final int getDirection()
	{
		return direction;
	}

	final void setDirection(int value)
	{
		direction = value;
		boundSeries = null;
	}

	final int getBarType()
	{
		return barType;
	}

	final void setBarType(int value)
	{
		barType = value;
	}

	final int getValueType()
	{
		return valueType;
	}

	final void setValueType(int value)
	{
		valueType = value;
		boundSeries = null;
	}

	final double getValue()
	{
		return value;
	}

	final void setValue(double value)
	{
		this.value = value;
		boundSeries = null;
	}

	final boolean hasNoEndCap()
	{
		return noEndCap;
	}

	final void setNoEndCap(boolean value)
	{
		noEndCap = value;
	}

	/**
	 * The custom plus values (plus), as read; the reader fills getSource().
	 */
	final StyleValueHolder getCustomPlus()
	{
		return customPlus;
	}

	final StyleValueHolder getCustomMinus()
	{
		return customMinus;
	}

	final ShapeAppearanceImpl getShapeProperties()
	{
		return shapeProperties;
	}

	final void setShapeProperties(ShapeAppearanceImpl value)
	{
		shapeProperties = value;
	}

	/**
	 * Works out the bar ends for the series' values along the bars' direction; kept until those
	 * values change or another series is bound.
	 */
	final void bind(ChartSeries series)
	{
		StyleValueHolder values = direction == 0 ? series.getXValues() : series.getYValues();
		PointSeries raw = values.getRawValue();
		if (series == boundSeries && raw == boundValues && (raw == null || raw.getRevision() == boundRevision))
			return;
		boundSeries = series;
		boundValues = raw;
		boundRevision = raw == null ? 0 : raw.getRevision();

		int count = series.getPointCount();
		double sum = 0;
		int n = 0;
		for (int i = 0; i < count; i++)
		{
			ComparableValue v = values.getValueForIndex(i);
			if (!ComparableValue.isNaNValue(v))
			{
				sum += v.getValue();
				n++;
			}
		}
		double mean = n == 0 ? 0 : sum / n;
		double squares = 0;
		for (int i = 0; i < count; i++)
		{
			ComparableValue v = values.getValueForIndex(i);
			if (!ComparableValue.isNaNValue(v))
				squares += (v.getValue() - mean) * (v.getValue() - mean);
		}
		// The sample standard deviation of the values.
		double deviation = n > 1 ? Math.sqrt(squares / (n - 1)) : 0;

		baseValue = valueType == 3 ? new RtfFixedBorder(0, mean) : null;
		plusValues = createHolder(count);
		minusValues = createHolder(count);
		for (int i = 0; i < count; i++)
		{
			ComparableValue v = values.getValueForIndex(i);
			if (ComparableValue.isNaNValue(v))
				continue;
			double plus;
			double minus;
			switch (valueType)
			{
				case 0:
					plus = customValue(customPlus, i);
					minus = customValue(customMinus, i);
					break;
				case 2:
					plus = minus = Math.abs(v.getValue()) * value / 100;
					break;
				case 3:
					plus = minus = value * deviation;
					break;
				case 4:
					plus = minus = n == 0 ? 0 : deviation / Math.sqrt(n);
					break;
				default:
					plus = minus = value;
					break;
			}
			// A standard deviation bar is drawn around the mean, the others around the point.
			double from = valueType == 3 ? mean : v.getValue();
			plusValues.getRawValue().addPoint(new RtfFixedBorder(i, from + plus));
			minusValues.getRawValue().addPoint(new RtfFixedBorder(i, from - minus));
		}
	}

	private static StyleValueHolder createHolder(int count)
	{
		StyleValueHolder holder = new StyleValueHolder(new TextContent2());
		holder.setValue(new PointSeries(2));
		holder.getRawValue().setLength(count);
		return holder;
	}

	private static double customValue(StyleValueHolder holder, int index)
	{
		if (holder.isEmpty())
			return 0;
		ComparableValue v = holder.getValueForIndex(index);
		return ComparableValue.isNaNValue(v) ? 0 : v.getValue();
	}

	/**
	 * True for a standard deviation bar, which starts at the mean rather than at the point.
	 */
	final boolean hasBaseValue()
	{
		return baseValue != null;
	}

	final ComparableValue getBaseValue()
	{
		return baseValue;
	}

	final boolean hasPlusValues()
	{
		return barType != 1 && plusValues != null;
	}

	/**
	 * Where each bar ends on the plus side (after bind).
	 */
	final StyleValueHolder getPlusValues()
	{
		return plusValues;
	}

	final boolean hasMinusValues()
	{
		return barType != 2 && minusValues != null;
	}

	final StyleValueHolder getMinusValues()
	{
		return minusValues;
	}

	final ChartErrorBars copy()
	{
		ChartErrorBars copy;
		try
		{
			copy = (ChartErrorBars)clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
		copy.customPlus = customPlus.copy();
		copy.customMinus = customMinus.copy();
		if (shapeProperties != null)
			copy.shapeProperties = shapeProperties.copy();
		copy.boundSeries = null;
		copy.plusValues = null;
		copy.minusValues = null;
		copy.baseValue = null;
		copy.setExtensions(copyExtensions());
		return copy;
	}
}
