/*
 * Computes the tick values of a value axis. initRange first derives working bounds, bound flags
 * and a major unit from the axis scaling and the first and last input items. layoutTicks then
 * repeatedly extends the bounds to unit multiples, counts and builds the ticks, and coarsens the
 * unit with niceStep until the estimated label length fits the axis cell or four attempts are
 * spent. All methods share the mutable bound, flag, unit and epsilon fields, so initRange must run
 * before any other step, and each attempt starts from the bounds the previous attempt left.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class ValueAxisScaler extends AxisScale2
{
	/**
	 * True when the scaling minimum is not marked auto, so the bound is taken from the scaling
	 * value; the fix-up steps in initRange also set it to freeze a bound they have chosen.
	 */
	private boolean minAuto;
	/**
	 * Mirror of minAuto for the maximum: true means the maximum is treated as fixed, and
	 * extendRange leaves it alone.
	 */
	private boolean maxAuto;
	/**
	 * True when the axis reports that its major unit is not auto; the unit then comes from
	 * axis.getMajorUnit, and the tick loop never coarsens it on the first branch.
	 */
	private boolean majorUnitAuto;
	private double minimum;
	private double maximum;
	/**
	 * Current step between ticks; niceStep, computeTickCount and the zero-range fitting all
	 * rewrite it, so its value depends on how far layout has progressed.
	 */
	private double majorUnit2;
	/**
	 * Snapshot of the bounds chosen before any fix-up: the fixed scaling value when set, otherwise
	 * the last or first item value.
	 */
	private double dataMax;
	private double dataMin;
	/**
	 * Comparison tolerance; updateEpsilon can only lower it, and only for unit exponents below
	 * -10.
	 */
	private double epsilon = 1e-10;

	ValueAxisScaler(ChartAxis axis)
	{
		super(axis);
	}

	@Override
	protected final ComparableValue[] layoutTicks(final ComparableValue[] items) throws Exception
	{
		initRange(items);

		ComparableValue[] ticks = null;

		for (int attempt = 0; attempt < 4; attempt++)
		{
			final boolean allowOverflow = attempt != 0 || axis.isMultiLevel();
			// Runs on every attempt and builds on the bounds the previous attempt produced.
			extendRange(allowOverflow);

			if (!maxAuto && axis.isMultiLevel() && NumberUtil.isLessOrEqual(dataMax, majorUnit2))
			{
				maximum = majorUnit2;
			}

			int totalTicks;
			// More than 11 ticks with a computed unit and no range adjustment means the step is
			// too fine, so coarsen it and retry without building ticks.
			if ((totalTicks = computeTickCount()) > 11 && !shouldAdjustRange() && !majorUnitAuto && attempt < 3)
			{
				majorUnit2 = niceStep(majorUnit2);
			}
			else
			{
				if (totalTicks > 10 && !allowOverflow)
				{
					// On a tight first attempt, bounds that sit too close to the data are widened
					// before the count is taken again.
					adjustRangeBounds();
					totalTicks = computeTickCount();
				}

				final int maxDecimals;
				maxDecimals = Math.max(decimalPlaces(majorUnit2), decimalPlaces(minimum));
				// The last tick value is passed in so createTicks can tell whether a fixed maximum
				// lies beyond the regular grid.
				ticks = createTicks(totalTicks, tickValue(totalTicks - 1, maxDecimals), maxDecimals);

				if (shouldStopTicks(ticks, attempt))
				{
					return ticks;
				}

				majorUnit2 = niceStep(majorUnit2);
			}
		}

		return ticks;
	}

	private void adjustRangeBounds()
	{
		final double maxDist;
		final double minDist;
		maxDist = Math.abs(maximum - dataMax);
		minDist = Math.abs(minimum - dataMin);
		final boolean maxShift;
		maxShift = !NumberUtil.isZero(maxDist) && NumberUtil.isLessOrEqual((double) (maxDist / majorUnit2), 0.4f) && !maxAuto;
		final boolean minShift;
		minShift = !NumberUtil.isZero(minDist) && NumberUtil.isLessOrEqual((double) (minDist / majorUnit2), 0.4f) && !minAuto;
		maximum += maxShift ? majorUnit2 : 0;
		minimum -= minShift ? majorUnit2 : 0;
	}

	private boolean shouldStopTicks(final ComparableValue[] ticks, final int attempt) throws Exception
	{
		if (majorUnitAuto)
		{
			return true;
		}
		if (axis.isAutoZeroDisplay())
		{
			return true;
		}
		return checkCompletion(ticks, attempt);
	}

	private ComparableValue[] createTicks(final int totalTicks, final double lastTick, final int decimals)
	{
		final ComparableValue[] ticks;

		// A fixed maximum above the last grid tick gets an extra trailing border tick placed
		// exactly at the maximum.
		if (maxAuto && lastTick < maximum)
		{
			ticks = new ComparableValue[totalTicks + 1];
			ticks[totalTicks] = new RtfFixedBorder(totalTicks, maximum, false);
		}
		else
		{
			ticks = new ComparableValue[totalTicks];
		}

		// With an auto minimum and a fixed maximum, the minimum is lowered if needed so that
		// totalTicks steps end at the maximum; this happens after lastTick was computed from the
		// old minimum.
		if (axis.getScaling().getMinimum().isAuto() && !axis.getScaling().getMaximum().isAuto())
		{
			minimum = Math.min(maximum - (totalTicks - 1) * majorUnit2, minimum);
		}

		for (int i = 0; i < totalTicks; i++)
		{
			final boolean isValueAxis;
			isValueAxis = (!axis.isNumericAxis()) &&
				!axis.getDisplayUnit().hasUnit() &&
				NumberUtil.isZero(axis.getOffsetInMinutes());

			final double tvalue;
			tvalue = tickValue(i, decimals);

			// Grid ticks that would overshoot a fixed maximum become border ticks clamped to it.
			if (maxAuto && tvalue > maximum)
			{
				ticks[i] = new RtfFixedBorder(i, maximum, false);
			}
			else
			{
				ticks[i] = new FormattedNumber(i, tvalue, axis.getFormatCode(),
					isValueAxis ? 1 : axis.getDisplayUnit().getDivisor());
			}
		}

		return ticks;
	}

	private int computeTickCount()
	{
		final int skip;
		skip = axis.getTickLabelSpacingIsAuto() ? 1 : axis.getTickLabelSpacing();

		final int rawCount;
		rawCount = (int) MathUtil.round(Math.abs(maximum - minimum) / majorUnit2, 0, 1) + 1;

		final int totalTicks;
		totalTicks = clampTickCount(rawCount, skip);

		majorUnit2 = totalTicks != rawCount ? (maximum - minimum) / totalTicks : majorUnit2;

		return totalTicks;
	}

	private double tickValue(final int ti, final int decimals)
	{
		final double t;
		t = minimum + majorUnit2 * ti;

		if (decimals < 16)
		{
			return MathUtil.round(t, decimals);
		}

		return t;
	}

	@Override
	protected final double defaultCrossing() throws Exception
	{
		if (NumberUtil.isLess(getMaxValue(), 0.0, epsilon))
		{
			return getMaxValue();
		}
		if (NumberUtil.isGreater(getMinValue(), 0.0, epsilon))
		{
			return getMinValue();
		}
		return 0.0;
	}

	private boolean checkCompletion(final ComparableValue[] ticks, final int attempt) throws Exception
	{
		final double cellWidth;
		if (axis.isNumericAxis())
			cellWidth = axis.getCacheSource().getHeight();
		else
			cellWidth = axis.getCacheSource().getWidth();

		final double estWidth;
		estWidth = computeLabelWidth(ticks);

		if (cellWidth >= estWidth)
		{
			return true;
		}

		return false;
	}

	private double computeLabelWidth(final ComparableValue[] ticks) throws Exception
	{
		final long span;
		span = computeSpan(ticks);

		final float labelW;
		labelW = Float.intBitsToFloat((int) span);

		final float labelH;
		labelH = UnitConverter.getHeight(span);

		int visibleTicks;
		visibleTicks = 0;
		for (final ComparableValue item : ticks)
			if (item.isVisible())
				visibleTicks++;

		return estimateLength(labelH, visibleTicks, labelW);
	}

	private long computeSpan(final ComparableValue[] ticks) throws Exception
	{
		final float lineSpacing;
		lineSpacing = axis.getParagraphFormat().getLineSpacingPoints();

		long packed;
		packed = UnitConverter.pack(lineSpacing, lineSpacing);

		boolean isLabel;
		isLabel = isLabelAxis();

		if (isLabel)
		{
			final String fmt;
			fmt = buildFormatCode(ticks);

			final long textPacked;
			textPacked = measureText(fmt);

			packed = maxPacked(textPacked, packed);
		}
		else
		{
			for (final ComparableValue item : ticks)
				if (item.isVisible())
				{
					final long textPacked;
					textPacked = measureText(item.getStringValue());

					packed = maxPacked(textPacked, packed);
				}
		}

		final float snappedW;
		snappedW = (float) ChartRenderHelper.snapToGrid635(Float.intBitsToFloat((int) packed));

		final float h;
		h = UnitConverter.getHeight(packed);

		return UnitConverter.pack(snappedW, h);
	}

	private static String buildFormatCode(final ComparableValue[] ticks)
	{
		String formatCode;

		final double maxVal;
		maxVal = Math.max(Math.abs(ticks[0].getValue()), Math.abs(ticks[ticks.length - 1].getValue()));

		final int decades;
		decades = NumberUtil.isZero(maxVal) ? 0 : (int) Math.log10(maxVal) - 5;

		if (decades > 0)
		{
			final StringBuilder fmt = new StringBuilder();
			for (int i = 0; i < decades; i++)
			{
				MapUtil.append(fmt, "0");
			}
			fmt.append("123456/7");
			formatCode = fmt.toString();
		}
		else
		{
			formatCode = "123456.7";
		}

		return formatCode;
	}

	private static long maxPacked(final long p1, final long p2)
	{
		return UnitConverter.pack(
			Math.max(Float.intBitsToFloat((int) p1), Float.intBitsToFloat((int) p2)),
			Math.max(UnitConverter.getHeight(p1), UnitConverter.getHeight(p2)));
	}

	private long measureText(final String text) throws Exception
	{
		final FormattingProperties fp;
		fp = axis.getContext().getChart().getTextStyle().getFormattingProperties();

		final ParagraphProperties2 cp;
		cp = axis.getContext().getChart().getTextStyle().getParagraphProperties();

		final float fontScale;
		fontScale = axis.getCacheSource().getWidth();

		final ChartStyleDefaults csd;
		csd = axis.getContext().getChart().getStyleDefaults();

		final TextElement block;
		block = ChartRenderHelper.parseLinesToText(text);

		final InheritedStyle s;
		s = new InheritedStyle(axis.getTextProperties(),
			axis.getShapeProperties(), fp, cp, csd, fontScale);

		final BlockLayout layout;
		layout = BlockLayout.layout(block, s, axis.getContext(), true);

		return layout.getBounds().getSizePacked();
	}

	private boolean isLabelAxis() throws Exception
	{
		if (axis.getType() != 2)
		{
			return false;
		}
		if (axis.isNumericAxis())
		{
			return false;
		}
		if (axis.isTimeScaled())
		{
			return false;
		}
		return true;
	}

	private double estimateLength(final float labelH, final int labelCount, final float labelW)
	{
		double residual;

		if (axis.isNumericAxis())
		{
			final boolean valueConflict;
			valueConflict = !NumberUtil
				.isEven(labelCount) && !axis.isMultiLevel() && maximum > 0.0 && minimum < 0.0;

			final boolean compactLevels;
			compactLevels = axis.isMultiLevel() && axis.getChartSpace().isCompact();

			final float containerOffset;
			containerOffset = compactLevels ? 0.0F : 152400.0F;

			residual = MapUtil.roundUnits(labelH * (labelCount + (!compactLevels && !valueConflict ? 1 : 0)))
				+ containerOffset;
		}
		else
		{
			residual = labelW * (labelCount - 1)
				+ (axis.isMultiLevel() && !axis.getChartSpace().isCompact() ? getPaddingPoints() : 0.0F);

			final Angle angle;
			angle = (Angle) this.axis.getTextProperties().getProperties()
				.get(8);

			if (angle != null && !NumberUtil.isZero(angle.toRadians()))
			{
				residual = residual * Math.cos(angle.toRadians());
			}
		}

		return residual;
	}

	private float getPaddingPoints()
	{
		float result;

		final double fontSizePt;
		fontSizePt = axis.getCacheSource().getWidth();

		if (fontSizePt > 3.7E6F)
		{
			result = 31F;
		}
		else
			result = 18F;

		return MapUtil.fromPoints(result);
	}

	private void extendRange(final boolean isReachingValuesInRange)
	{
		if (!maxAuto)
		{
			final boolean invertNegativeRange;
			invertNegativeRange = shouldUseDataRange() && NumberUtil.isGreaterOrEqual(dataMax, 0.0);

			final boolean getNewMaxValue2;
			getNewMaxValue2 = invertNegativeRange ? !isReachingValuesInRange : isReachingValuesInRange;

			maximum = findExtreme(true, (invertNegativeRange && isReachingValuesInRange ? dataMax : maximum),
				getNewMaxValue2);
		}

		if (!minAuto)
		{
			final boolean invertPositiveRange;
			invertPositiveRange = shouldUseDataRange() && dataMax < 0.0;

			final boolean getNewMinValue2;
			getNewMinValue2 = invertPositiveRange ? !isReachingValuesInRange : isReachingValuesInRange;

			minimum = findExtreme(false, (invertPositiveRange && isReachingValuesInRange ? dataMin : minimum),
				getNewMinValue2);
		}
	}

	private void initRange(final ComparableValue[] ticks)
	{
		minAuto = !axis.getScaling().getMinimum().isAuto();
		maxAuto = !axis.getScaling().getMaximum().isAuto();

		majorUnitAuto = !axis.getMajorUnitIsAuto();

		minimum = minAuto ? axis.getScaling().getMinimum().getValue() : ticks[0].getValue();
		maximum = maxAuto ? axis.getScaling().getMaximum().getValue() : ticks[ticks.length - 1].getValue();

		dataMax = maximum;
		dataMin = minimum;

		applyFixedBounds();
		fillMissingBounds();
		fixInvertedAuto();
		fixEqualBounds();
		fixDegenerateRange();

		// An auto-layout minimum strictly between 0 and 1 is rounded to two places and frozen,
		// e.g. 0.456 becomes 0.46.
		if (axis.isAutoLayout() && minimum < 1
			&& minimum > 0)
		{
			minimum = roundTwoDecimals(minimum, 2);
			minAuto = true;
		}

		computeMajorUnit();
		adjustForZero();
	}

	private void adjustForZero()
	{
		if (isDegenerate())
		{
			if (isSpecialType())
			{
				return;
			}
			if (majorUnitAuto)
			{
				setRange(0, (int) (getSpan() / (2 * majorUnit2)));
			}
			else if (axis.isNumericAxis())
			{
				fitUnitToSpan();
			}
			else if (axis.getCrossAxis().getType() != 2)
			{
				setRange(0, 2);
			}
		}
	}

	private void computeMajorUnit()
	{
		if (majorUnitAuto)
		{
			majorUnit2 = axis.getMajorUnit();
		}
		else if (shouldUseDataRange())
		{
			chooseUnitFromLog();
		}
		else
		{
			majorUnit2 = autoMajorUnit();
		}

		updateEpsilon(majorUnit2);
	}

	private void fixDegenerateRange()
	{
		if (NumberUtil.isZero(maximum)
			&& NumberUtil.isZero(minimum))
		{
			maximum = 1;
			maxAuto = true;
			minAuto = true;
		}
	}

	private void fixEqualBounds()
	{
		if (!NumberUtil.approxEquals(minimum, maximum, epsilon))
		{
			return;
		}

		if (NumberUtil.isGreater(minimum, 0, epsilon))
		{
			minimum = 0;
			minAuto = true;
			return;
		}

		maximum = 0;
		maxAuto = true;
	}

	private void fixInvertedAuto()
	{
		if (minimum > maximum && majorUnitAuto && minAuto != maxAuto)
		{
			maximum = maxAuto ? maximum : minimum + axis.getMajorUnit();
			minimum = minAuto ? minimum : maximum - axis.getMajorUnit();

			minAuto = maxAuto = true;
		}
	}

	private void setRange(final double min, final double maj)
	{
		if (this.maximum > 0)
		{
			this.maximum = dataMin + min;
			this.minimum = dataMin - majorUnit2 * maj;
			return;
		}

		this.maximum = dataMax + majorUnit2 * maj;
		this.minimum = dataMax - min;
	}

	private void chooseUnitFromLog()
	{
		final int orderOfMagnitude;
		orderOfMagnitude = (int) MathUtil.round(Math.log10(getSpan()));

		for (int e = orderOfMagnitude + 1; e >= orderOfMagnitude - 1; e--)
		{
			final double interval;
			interval = Math.pow(10, e);

			final double majorThreshold;
			majorThreshold = interval * 0.31746031746031744;

			majorUnit2 = interval / 10.0;

			final double ratio;
			ratio = getSpan() / majorThreshold;

			if (ratio >= 1.0)
			{
				for (final int v : new int[] { 4, 2, 1 })
				{
					if (ratio > v)
					{
						majorUnit2 *= v == 4 ? 5 : v;
						return;
					}
				}
			}
		}
	}

	private void fitUnitToSpan()
	{
		double exp;
		double base;
		exp = Math.log10(majorUnit2);

		base = exp < 0.0 ? -Math.ceil(-exp) : Math.floor(exp);

		final double denominator;
		denominator = Math.pow(10.0, base);

		final double aspectBase;
		aspectBase = (denominator * 10.0);

		final double aspectRatio;
		aspectRatio = getSpan() / aspectBase;

		final double[] candidates;
		candidates = new double[] { 0.6, 0.5581395348837209, 0.46511627906976744,
			0.39999999999999997, 0.37209302325581395, 0.27906976744186046, 0.31746031746031744 };

		final int unitInt;
		unitInt = (int) (majorUnit2 / denominator);

		final double offsetAdj;
		offsetAdj = offsetFromOrigin(base) * 0.9302325581395349;

		final double range;
		range = denominator * 10.0 * 1.0001;

		double lo;
		lo = 0.0;

		final double maxRange;
		maxRange = candidates[6] * (unitInt == 5 ? 4 : unitInt);

		for (int i = 0; i < candidates.length; i++)
		{
			final double val;
			val = candidates[i] * unitInt;

			double hi = val - offsetAdj;
			if (i == 0)
			{
				hi = Math.min(hi, 3.1746031746031744);
			}

			if (!(i != 6 && hi < maxRange))
			{
				if (i == 6)
				{
					hi = maxRange;
				}

				if (!NumberUtil.isLess(aspectRatio, hi, 1e-14))
				{
					setRange(lo, factorFor(i));
					return;
				}

				lo = hi * range;
			}
		}
	}

	private double offsetFromOrigin(final double exponent)
	{
		if (exponent > 0.0)
		{
			return 0.0;
		}
		else
		{
			final double regionWidth;
			regionWidth = Math.pow(10.0, exponent);

			final double jScaleBase;
			jScaleBase = exponent < 0.0 ? Math.pow(10.0, -exponent + 1.0) : 1.0;

			final double n;
			n = dataMin * jScaleBase;

			final double k;
			k = Math.floor(n / (majorUnit2 * jScaleBase));

			return (dataMin - (k * majorUnit2)) / (regionWidth * 10.0);
		}
	}

	private static double factorFor(final int v)
	{

		final double factor;
		if (v == 0)
		{
			factor = 3.0;
		}
		else if (v > 0 && v <= 3)
		{
			factor = 2.0;
		}
		else
		{
			factor = 1.0;
		}
		return factor;
	}

	private void applyFixedBounds()
	{
		if (!axis.isFormatLinked())
		{
			return;
		}

		if (NumberUtil.approxEquals(maximum, 1.0, epsilon))
		{
			maxAuto = true;
		}

		if (NumberUtil.approxEquals(minimum, -1.0, epsilon))
		{
			minAuto = true;
		}
	}

	private void fillMissingBounds()
	{
		if (isDegenerate())
		{
			return;
		}

		if (!minAuto && minimum > 0)
		{
			minimum = !axis.getMajorUnitIsAuto() && !axis.getScaling().getMaximum().isAuto() ?
				roundedBound(true) : 0.0;

			minAuto = true;
		}

		if (!maxAuto && maximum < 0)
		{
			maximum = !axis.getMajorUnitIsAuto() && !axis.getScaling().getMinimum().isAuto() ?
				roundedBound(false) : 0.0;

			maxAuto = true;
		}
	}

	private double roundedBound(final boolean isMax)
	{
		final double bound = isMax ? axis.getScaling().getMaximum().getValue() :
			axis.getScaling().getMinimum().getValue();

		final double offset =
			Math.abs(Math.ceil(bound / axis.getMajorUnit())) * axis.getMajorUnit() *
				(isMax ? -1 : 1);

		return bound + offset;
	}

	private static double roundTwoDecimals(final double value, final double x)
	{
		final double p;
		p = Math.pow(10.0, 2.0);
		return MathUtil.round(value * p) / p;
	}

	private int decimalPlaces(final double value)
	{
		if (value >= 1.0 && NumberUtil.isZero(value - (int) value))
		{
			return 0;
		}

		if (NumberUtil.approxEquals(value, 0.0, epsilon))
		{
			return 0;
		}

		int places;
		double frac;
		places = 0;
		frac = value;

		final int logE;
		logE = NumberUtil.getExponent(value);

		if (logE < 0)
		{
			return -logE;
		}

		while (!NumberUtil.isEqual(frac, MathUtil.round(frac)) && places < 9)
		{
			places++;
			frac = value * Math.pow(10.0, places);
		}

		return places;
	}

	private double findExtreme(final boolean max, final double seedValue,
		final boolean padOutward)
	{
		final double bound;
		bound = max ? minimum : maximum;

		final boolean isAuto;
		isAuto = max ? minAuto : maxAuto;

		final double dataSide;
		dataSide = max ? dataMax : dataMin;

		final double rawStart;
		rawStart = isAuto && !NumberUtil.isZero(bound) ?
			dataSide : seedValue;

		if (NumberUtil.isZero(rawStart))
		{
			return 0.0;
		}

		final double anchor;
		anchor = isAuto ? bound : 0.0;

		final double sign;
		sign = max ? 1.0 : -1.0;

		final int steps;
		steps = (int) ((rawStart - anchor) / majorUnit2);

		double result;
		result = anchor + majorUnit2 * steps;

		final double target;
		target = extremeLimit(bound, padOutward, dataSide, sign, rawStart);

		while (sign * result < sign * target
			|| NumberUtil.isLess(sign * result, sign * dataSide, epsilon) && !axis.isMultiLevel())
		{
			result += sign * majorUnit2;
		}

		return result;
	}

	private double extremeLimit(final double bound, final boolean padOutward,
		final double dataSide, final double sign,
		final double rawStart)
	{
		final double target;
		// With a zero opposite bound and outward padding on a single-level axis, the target is 5%
		// beyond the data extreme. Otherwise non-outward, non-date axes are padded by paddingFor,
		// and the rest use the seed itself.
		if (NumberUtil.isZero(bound)
			&& padOutward && !axis.isMultiLevel())
		{
			target = dataSide * 1.05;
		}
		else
		{
			final boolean isDate;
			isDate = axis.isNumericAxis() && axis.getChartModel().isDateBased();
			final boolean noPadding;
			noPadding = !padOutward && !isDate;

			final double padding;
			padding = noPadding ? paddingFor(majorUnit2) : 0.0;

			target = rawStart + sign * padding;
		}
		return target;
	}

	private void updateEpsilon(final double majorUnitVal)
	{
		final int neg;
		neg = NumberUtil.getExponent(majorUnitVal);

		if (neg >= 0)
		{
			return;
		}

		final double scale;
		scale = Math.pow(10.0, neg);
		epsilon = Math.min(epsilon, scale);
	}

	private double paddingFor(final double unit)
	{
		final double lo;
		lo = minAuto ? minimum : dataMin;

		final double hi;
		hi = maxAuto ? maximum : dataMax;

		final int cells;
		cells = (int) MathUtil.round((hi - lo) / unit);

		return unit * spacingFactor(Math.abs(cells));
	}

	private static double spacingFactor(final int axisLength)
	{
		return 0.0475 * axisLength + 0.001;
	}

	private static double niceStep(final double step)
	{
		final double magnitude;
		magnitude = Math.pow(10.0, (int) Math.floor((Math.log10(step))));

		final int index;
		index = (int) (step / magnitude);

		final double result;

		if (index == 1)
		{
			result = magnitude * 2.0;
		}
		else if (index == 2)
		{
			result = magnitude * 5.0;
		}
		else
		{
			result = magnitude * 10.0;
		}

		return result;
	}

	private double autoMajorUnit()
	{
		final double span;
		span = Math.abs(maximum - minimum);

		final boolean hasZero;
		hasZero = isSpecialType() && minimum != 0.0 && maximum != 0.0;

		final double minStep;
		minStep = roundedStep(span, hasZero);

		final double s1;
		s1 = span / (minStep * 10.0);

		final double factor;
		factor = maxAuto && minAuto ? 1.0 :
			hasZero || (maximum > 0.0 && minimum < 0.0) ? 0.9090909090909091 : 0.9523809523809523;

		final double t1;
		t1 = factor * 2;

		final double t2;
		t2 = factor * 5;

		// Thresholds apply unless the step ratio already is 1, 2 or 5.
		boolean useThresholds;
		useThresholds = !maxAuto && (!axis.isMultiLevel() || axis.isAutoZeroDisplay())
			|| !(minStep > 0.001)
			|| !NumberUtil.isEqual(s1, 1.0)
				&& !NumberUtil.isEqual(s1, 2.0)
				&& !NumberUtil.isEqual(s1, 5.0);

		if (useThresholds)
		{
			if (NumberUtil.isGreaterOrEqual(s1, factor) && s1 < t1)
			{
				return minStep * 2;
			}

			if (NumberUtil.isGreaterOrEqual(s1, t1) && s1 < t2)
			{
				return minStep * 5;
			}

			if (NumberUtil.isGreaterOrEqual(s1, t2) && s1 < 10.0)
			{
				return minStep * 10;
			}
		}

		return span / 10.0;
	}

	private static double roundedStep(final double span, final boolean hasStrongZero)
	{
		final int logSpan;
		logSpan = (int) Math.log10(span);

		final double pow;
		pow = Math.pow(10.0, logSpan);

		final double candidate;
		candidate = span / 10.0;

		int exponent;
		exponent = logSpan;

		if (span * pow < 1.0)
		{
			exponent--;
		}

		if (hasStrongZero && candidate > pow * 0.9090909090909091 && candidate < pow)
		{
			exponent++;
		}

		return Math.pow(10.0, exponent - 1);
	}

	private boolean isSpecialType()
	{
		if (axis.getChartModel() != null &&
			(axis.getChartModel().getChartType() == 6
				|| axis.getChartModel().getChartType() == 15))
		{
			return true;
		}
		return false;
	}

	private boolean isDegenerate()
	{
		if ((minAuto || maxAuto) && !isSpecialType())
		{
			return false;
		}

		if (NumberUtil.isZero(getSpan()))
		{
			return false;
		}

		if ((dataMin > 0.0 && NumberUtil.isLessOrEqual(dataMax, dataMin * 1.2))
			|| (dataMax < 0.0 && NumberUtil.isGreaterOrEqual(dataMin, dataMax * 1.2)))
		{
			return true;
		}

		return false;
	}

	private double getSpan()
	{
		return Math.abs(dataMax - dataMin);
	}

	private boolean shouldUseDataRange()
	{
		return isDegenerate() && axis.isNumericAxis() &&
			!isSpecialType() && !majorUnitAuto;
	}

	private boolean shouldAdjustRange()
	{
		if (dataMin < 0.0 && dataMax > 0.0)
		{
			final double logSpan;
			logSpan = dataMax - dataMin;

			final int exp;
			exp = (int) Math.log10(logSpan);

			final double v;
			v = 0.9090909090909091 * Math.pow(10.0, exp + 1);

			if (logSpan < v)
			{
				return true;
			}
			return false;
		}
		else if (isDegenerate())
		{
			return true;
		}
		else if (!(axis.getMajorUnitIsAuto() &&
			axis.getScaling().getMaximum().isAuto() &&
			axis.getScaling().getMinimum().isAuto()))
		{
			return true;
		}
		return false;
	}
}
