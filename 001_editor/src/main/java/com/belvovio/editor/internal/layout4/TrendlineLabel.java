/*
 * Lays out and places the text label of a chart trendline. layout builds the label's text block
 * and fits its bounds to any border effect. It then puts the label to the left of the packed
 * anchor point, kept within the plot area, and adds the result to the chart's slot 25. The label
 * text is either the style's own frames or is generated. Generated text holds the fitted equation
 * for the trendline's type and an optional R² line. R² is computed in the same transformed space
 * in which the coefficients are applied.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TrendlineLabel
{
	private Trendline context;
	private ShapeResult canvas;
	private DrawingContext chart;
	private GraphicsContext2 plotArea;
	/**
	 * Set by layout and then rewritten in place by drawShape; clampX reads its width.
	 */
	private RectF bounds;
	/**
	 * Packs two floats: the low 32 bits hold x as float bits, and PointFactory unpacks y.
	 */
	private long anchor = 0;

	TrendlineLabel(Trendline context, DrawingContext chart, long anchor, GraphicsContext2 plotArea)
	{
		this.context = context;
		this.canvas = new ShapeResult();
		this.canvas.add(new Matrix3());
		this.chart = chart;
		this.anchor = anchor;
		this.plotArea = plotArea;
	}

	final void layout() throws Exception
	{
		BlockLayout blockLayout = buildLayout();
		this.canvas.add(blockLayout.getContent());
		ShapeResult slot = this.chart.getSlot(25);
		this.bounds = blockLayout.getBounds();

		if (context.getLabelStyle().hasBorderEffect())
		{
			RectF textBounds = measureText(this.chart, context.getLabelStyle());
			// Grows the bounds to the measured text size while keeping them centred on the block's
			// bounds.
			float x = blockLayout.getBounds().getX() - (textBounds.getWidth() - blockLayout.getBounds().getWidth()) / 2f;
			float y = blockLayout.getBounds().getY() - (textBounds.getHeight() - blockLayout.getBounds().getHeight()) / 2f;
			this.bounds = new RectF(x, y, textBounds.getWidth(), textBounds.getHeight());
		}

		long position = computeAnchorPosition();
		placeLabel(Float.intBitsToFloat((int) position), PointFactory.unpackY(position));
		// canvas is always set by the constructor, so whether the label is added depends on the
		// slot lookup.
		if (this.canvas != null && slot != null)
		{
			slot.add(this.canvas);
		}
	}

	private long computeAnchorPosition()
	{
		float xValue = Float.intBitsToFloat((int) this.anchor);
		float yValue = PointFactory.unpackY(this.anchor);

		// Puts the label's right edge a fixed offset left of the anchor and centres it vertically
		// on the anchor's y.
		float left = xValue - (this.bounds.getWidth() + MapUtil.getOffset(6));
		float top = yValue - this.bounds.getHeight() / 2f;
		float clampedX = clampX(left);
		// Keeps the top from rising above the plot area's top plus the same offset.
		float maxY = Math.max(top, plotArea.getTransform().getY() + MapUtil.getOffset(6));

		if (context.getLabelStyle().hasFontEffect())
		{
			RectF textBounds = measureText(this.chart, context.getLabelStyle());
			float shiftedX = clampedX + textBounds.getX();
			float shiftedY = maxY + textBounds.getY();

			clampedX = clampX(shiftedX);
			// After the font-effect shift, the floor for y becomes the negative ascent of the base
			// transform instead of the plot area's top.
			maxY = Math.max(-plotArea.getBaseTransform().getAscent(), shiftedY);
		}

		return PointFactory.pack(clampedX, maxY);
	}

	private void placeLabel(float x, float y)
	{
		Matrix3 matrix;
		(matrix = new Matrix3()).translate(x, y, 0);
		drawShape(matrix);
	}

	private void drawShape(Matrix3 matrix)
	{
		if (this.canvas == null)
		{
			return;
		}

		// Inserted at index 0, so the translation comes before the identity matrix that the
		// constructor added.
		this.canvas.getTransformStack().insert(matrix, 0);
		this.bounds = matrix.transformRect(this.bounds);
	}

	private TextElement getOrCreateChart()
	{
		if (context.getLabelStyle().getFrames() != null)
		{
			return context.getLabelStyle().getFrames();
		}
		TextElement text = ChartRenderHelper.createEmptyText();
		if (context.isDisplayEquation())
		{
			applyTrendlineType(text);
		}
		if (context.isDisplayRSquared())
		{
			String rSquared = computeRSquaredText();
			// The "2" segment alone gets the value 30000; the "R" and text segments get 0.
			String[] lines = {"R", "2", StringFormatter.format(" = {0}", rSquared)};
			double[] values = new double[3];
			values[1] = 30000;
			ChartRenderHelper.appendLineWithValues(text, lines, values);
		}
		return text;
	}

	private void applyTrendlineType(TextElement text)
	{
		// Other trendline types add no equation line.
		switch (context.getType())
		{
			case 1:
				addLinearEquation(text);
				break;
			case 0:
				addExponentialEquation(text);
				break;
			case 5:
				addPowerEquation(text);
				break;
			case 2:
				addLogarithmicEquation(text);
				break;
			case 4:
				addPolynomialEquation(text);
				break;
		}
	}

	private void addLinearEquation(TextElement text)
	{
		addEquationSeries(text, "y = {0}x", false);
	}

	private void addExponentialEquation(TextElement text)
	{
		addCurveSeries(text, "y = {0}e", "{0}x");
	}

	private void addLogarithmicEquation(TextElement text)
	{
		addEquationSeries(text, "y = {0}ln(x)", true);
	}

	private void addPowerEquation(TextElement text)
	{
		addCurveSeries(text, "y = {0}x", "{0}");
	}

	/**
	 * The first segment prints exp(coefficient 0). The second prints coefficient 1 in compact form
	 * and carries the value 3000.
	 */
	private void addCurveSeries(TextElement text, String firstFormat, String secondFormat)
	{
		double intercept = context.getCoefficients()[0][0];
		double slope = context.getCoefficients()[1][0];
		double scale;
		ChartRenderHelper.appendLineWithValues(text,
				new String[] {
						StringFormatter.format(firstFormat, formatNumber(scale = Math.exp(intercept), false)),
						StringFormatter.format(secondFormat, formatNumber(slope, true)), },
						new double[] {
								0,
								3000 });
	}

	private void addEquationSeries(TextElement text, String format, boolean compact)
	{
		StringBuilder builder = new StringBuilder();
		double slope = context.getCoefficients()[1][0];
		double intercept = context.getCoefficients()[0][0];
		MapUtil.append(builder, StringFormatter.format(format, formatNumber(slope, compact)));
		if (!NumberUtil.isNaN(intercept))
		{
			// A zero intercept prints as "-". The sign and the magnitude are written as separate
			// parts.
			String sign = intercept > 0 ? "+" : "-";
			double abs = Math.abs(intercept);
			MapUtil.append(builder, StringFormatter.format(" {0} {1}", sign, formatNumber(abs, false)));
		}
		ChartRenderHelper.appendLine(text, builder.toString());
	}

	private void addPolynomialEquation(TextElement text)
	{
		int last;
		// Since + binds tighter than <<, this is (last + 1) * 2: two slots per coefficient. Slots
		// that no exponent uses stay null.
		String[] lines = new String[(last = context.getCoefficients().length - 1) + 1 << 1];
		double[] values = new double[(last + 1) << 1];
		int index = 0;
		for (int power = last; power >= 0; power--)
		{
			double coef = context.getCoefficients()[power][0];
			String sign = coef > 0 ? "+" : "-";
			String coefText;
			String pattern;
			// For a quadratic (last = 2), the parts are "y = c2x", then "2" (value 3000), then " ±
			// |c1|x", then " ± |c0|". That uses 4 of the 6 slots.
			if (power == last)
			{
				coefText = formatNumber(coef, false);
				// The leading term skips the sign argument and prints the coefficient with its own
				// sign.
				pattern = "y = {1}x";
			}
			else
			{
				double absCoef;
				coefText = formatNumber(absCoef = Math.abs(coef), false);
				pattern = new StringBuilder(" {0} {1}").append(power == 0 ? "" : "x").toString();
			}
			lines[index] = StringFormatter.format(pattern, sign, coefText);
			index++;
			if (power > 1)
			{
				lines[index] = Integer.toString(power);
				values[index] = 3000;
				index++;
			}
		}
		ChartRenderHelper.appendLineWithValues(text, lines, values);
	}

	private String computeRSquaredText()
	{
		int min;
		// Arrays are sized by the shorter of the X and Y data. Only pairs where both values are
		// numbers are stored, packed from index 0.
		double[] xs = new double[min = Math.min(context.getSeries().getXValues().getData().size(),
				context.getSeries().getYValues().getData().size())];
		double[] ys = new double[min];
		double sum = 0d;
		int valid = 0;
		for (int k = 0; k < context.getSeries().getCount(); k++)
		{
			ComparableValue xv = context.getSeries().getXValues().getValueForIndex(k);
			ComparableValue yv = context.getSeries().getYValues().getValueForIndex(k);
			if (!ComparableValue.isNaNValue(xv) && !ComparableValue.isNaNValue(yv))
			{
				xs[valid] = transformX(xv.getValue());
				double transformedY = transformY(yv.getValue());
				ys[valid] = transformedY;
				sum += transformedY;
				valid++;
			}
		}
		double meanY = sum / valid;
		double ssRes = 0d;
		double ssTot = 0d;
		for (int k = 0; k < min; k++)
		{
			double residual = ys[k] - predictY(xs[k]);
			ssRes += residual * residual;
			double deviation = ys[k] - meanY;
			ssTot += deviation * deviation;
		}
		// R² = 1 − SSres/SStot, taken over the transformed values.
		double rSquared = 1d - ssRes / ssTot;
		return StringFormatter.format(formatNumber(rSquared, false));
	}

	/**
	 * Log-transforms x for types 2 and 5. Together with transformY, this makes every
	 * non-polynomial fit linear in the transformed space.
	 */
	private double transformX(double d)
	{
		switch (context.getType())
		{
			case 2:
			case 5:
				return Math.log(d);
		}
		return d;
	}

	private double transformY(double d)
	{
		switch (context.getType())
		{
			case 1:
			case 4:
			case 2:
				return d;
			case 0:
			case 5:
				return Math.log(d);
			default:
				return Double.NaN;
		}
	}

	private double predictY(double d)
	{
		double slope = context.getCoefficients()[1][0];
		double intercept = context.getCoefficients()[0][0];
		switch (context.getType())
		{
			case 1:
			case 0:
			case 5:
			case 2:
				return (slope * d) + intercept;
			case 4:
				// The polynomial sum is accumulated in float precision.
				float sum = 0.0F;
				for (int power = 0; power < context.getCoefficients().length; power++)
				{
					sum += (float)(context.getCoefficients()[power][0] * Math.pow(d, power));
				}
				return sum;
		}
		return Double.NaN;
	}

	private static String formatNumber(double d, boolean compact)
	{
		// Keeps about 5 significant digits, or 4 for a negative number in compact form. For
		// 123.456 there are 3 integer digits, so it rounds to 2 decimals. Numbers with 7 or more
		// integer digits use the "G1" format.
		int precision = d < 0 && compact ? 4 : 5;
		int integerDigits = countIntegerDigits(d);
		String result;
		return result = NumberFormatter.format(MathUtil.round(d, Math.max(0, precision - integerDigits)), integerDigits < 7 ? "" : "G1");
	}

	private static int countIntegerDigits(double d)
	{
		// Any |d| below 10, including 0 (whose log10 is -Infinity), counts as 1 integer digit.
		return Math.max(0, (int)Math.floor(Math.log10(Math.abs(d)))) + 1;
	}

	private static RectF measureText(DrawingContext chart, StyleProperties3 labelStyle)
	{
		RectF rect;
		return ChartRenderHelper.applyRectOffsets(rect = new RectF(0L, chart.getScale()), labelStyle.getRunFormat(), chart);
	}

	private float clampX(float f)
	{
		// The right limit is the chart scale's x minus the base offset, plus the base width.
		// Subtracting the label's width keeps its right edge inside.
		float baseX = Float.intBitsToFloat((int) chart.getScale()) - plotArea.getBaseTransform().getOffsetX();
		return Math.min(f, baseX + plotArea.getBaseTransform().getWidth() - this.bounds.getWidth());
	}

	private BlockLayout buildLayout() throws Exception
	{
		RectF empty = RectF.empty();
		// Uses the chart scale's x as the wrap width, or the measured text width when there is a
		// border effect.
		float width = Float.intBitsToFloat((int) chart.getScale());
		if (context.getLabelStyle().hasBorderEffect())
		{
			width = (empty = measureText(chart, context.getLabelStyle())).getWidth();
		}
		StyleContainer style = context.getLabelStyle().getTabs();
		InheritedStyle inheritedStyle = new InheritedStyle(style, context.getLabelStyle().getBorders(),
			chart.getMetrics().getFontMetrics().getAscent(),
			chart.getMetrics().getFontMetrics().getDescent(),
			chart.getMetrics().getExternalLeading(), width);
		TextElement text;
		return BlockLayout.layoutInBounds(text = getOrCreateChart(), inheritedStyle, chart, empty, 38100.0f, 38100.0f,
			19050.0f, 19050.0f);
	}
}
