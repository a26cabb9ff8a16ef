/*
 * Lays out and paints a pie-style chart: it shrinks the plot bounds, derives each slice's color
 * and label text, and hands them to a PieChartPainter. drawPieChart drives the flow by resolving
 * colors and absolute values, building labels through formatDataLabel, then fitting the bounds
 * with fitPieBounds before painting. Bounds travel in one-element arrays, so the helpers resize
 * the very Bounds object they receive. Each point's depth is halved for the duration of painting
 * and put back afterwards through the depth's savedValue field.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.cells.model.shapes.system.util.graphics.drawing.GraphicsState;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

final class ChartLabelRenderer
{
	/**
	 * Insets the plot bounds in place, only for chart types 45 and 48 with the plot-area inset
	 * enabled; empty or negative bounds are left untouched.
	 */
	static void adjustPlotAreaInset(ChartRenderer chart, Bounds[] bounds, ChartSeries2 series) throws Exception
	{
		if (bounds[0].getWidth() <= 0 || bounds[0].getHeight() <= 0)
			return;
		if (chart.getChartType() == 45 || chart.getChartType() == 48)
		{
			if (chart.getPlotArea().isInsetEnabled())
			{
				// A fixed 4-unit margin per side, so width 200 becomes 192 and x moves right by 4.
				int numi = 4;
				bounds[0].setX((bounds[0].getX() + numi));
				bounds[0].setY((bounds[0].getY() + numi));
				bounds[0].setWidth((bounds[0].getWidth() - 2 * numi));
				bounds[0].setHeight((bounds[0].getHeight() - 2 * numi));
				// A further margin of 6% of the plot size: plot width 500 gives 30 per side, so
				// the width shrinks by another 60.
				if (series.isInsetNeeded() && (series.getBorder().getStyleCode() == 4 || series.getBorder().getStyleCode() == 0))
				{
					int numi2 = MathUtil.roundToInt((double) (chart.getPlotWidth() / 100F * 6F));
					int numi3 = MathUtil.roundToInt((double) (chart.getPlotHeight() / 100F * 6F));
					bounds[0].setX((bounds[0].getX() + numi2));
					bounds[0].setY((bounds[0].getY() + numi3));
					bounds[0].setWidth((bounds[0].getWidth() - 2 * numi2));
					bounds[0].setHeight((bounds[0].getHeight() - 2 * numi3));
				}

			}
		}
	}

	/**
	 * Shrinks the bounds by a 3/400 margin per side, then fits them to the tilted pie's projected
	 * aspect, keeping the result centred.
	 */
	private static void fitPieBounds(Bounds[] bounds, ChartRenderer chart)
	{
		// Width 400 gives a margin of 3 on each side, so the width becomes 394.
		int numi1 = MathUtil.roundToInt((double) (bounds[0].getWidth() / 400F * 3F));
		int numi2 = MathUtil.roundToInt((double) (bounds[0].getHeight() / 400F * 3F));
		bounds[0].setX((bounds[0].getX() + numi1));
		bounds[0].setY((bounds[0].getY() + numi2));
		bounds[0].setWidth((bounds[0].getWidth() - 2 * numi1));
		bounds[0].setHeight((bounds[0].getHeight() - 2 * numi2));
		// Per-unit depth factor; scaled by the chart's depth percent below to get the pie's
		// thickness relative to its width.
		double adouble2 = 1 / 7F;
		double adouble3 = Math.cos(0.17453292519943295);
		double adouble4 = adouble2 / adouble3;
		// Rotation angle converted from degrees to radians.
		double adouble5 = 3.1415926535897931 * chart.getRotationAngle() / 180.0;
		double adouble6 = adouble4 * chart.getDepthPercent() / 100.0;
		// adouble7 is the projected height needed for the current width, and adouble8 the width
		// allowed by the current height; at a rotation of 90 degrees (sin 1, cos 0) both equal the
		// other dimension, which gives a square.
		double adouble7 = bounds[0].getWidth() * (Math.sin(adouble5) + adouble6 * Math.cos(adouble5));
		double adouble8 = bounds[0].getHeight() / (Math.sin(adouble5) + adouble6 * Math.cos(adouble5));
		// If the needed height fits, the height is cut to it and centred vertically; otherwise the
		// width is cut to adouble8 and centred horizontally.
		if (adouble7 <= bounds[0].getHeight())
		{
			bounds[0].setY(MathUtil.toInt(bounds[0].getY() + bounds[0].getHeight() / 2.0F - adouble7 / 2.0));
			bounds[0].setHeight((MathUtil.toInt(adouble7)));
		}
		else
		{
			bounds[0].setX(MathUtil.toInt(bounds[0].getX() + bounds[0].getWidth() / 2.0F - adouble8 / 2.0));
			bounds[0].setWidth((MathUtil.toInt(adouble8)));
		}

		// Stores the pie's thickness as a fraction of the final height, for use when painting.
		chart.setBarWidth((float)(bounds[0].getWidth() * adouble4 * chart.getDepthPercent() / 100.0 * Math.cos(adouble5) / bounds[0].getHeight()));
	}

	/**
	 * Paints only the first series. Nothing is drawn when every value is zero, and that early
	 * return comes before the graphics state is saved.
	 */
	static void drawPieChart(DrawingCanvas graphics, ChartRenderer chart) throws Exception
	{
		ChartSeries2 series = (ChartSeries2)chart.getSeriesCollection().getSeriesList().get(0);
		PointSeries points = series.getPoints();
		Color[] colors = new Color[points.getCount()];
		// With vary-colors each point takes its own palette entry; otherwise every point copies
		// the series color. The color is also written back into the point's area.
		Color[] paletteColors = chart.getTheme().getColorScheme().getColors(chart.getStyleIndex(), points.getCount());
		for (int lmn = 0; lmn < points.getCount(); lmn++)
		{
			DataPoint2 point = points.getPoint(lmn);
			if (series.isVaryColors())
				point.getArea().setForegroundColor(paletteColors[lmn]);
			else
				point.getArea().setForegroundColor(series.getArea().getForegroundColor());
			colors[lmn] = point.getArea().getForegroundColor();
		}

		// Slices are sized from absolute values, so negative points count by their magnitude.
		double[] numbersAbs = new double[points.getCount()];
		for (int k = 0; k < points.getCount(); k++)
		{
			numbersAbs[k] = Math.abs(points.getPoint(k).getNumericValue());
		}

		String[] labels = new String[points.getCount()];
		double sum = 0;
		for (int m = 0; m < points.getCount(); m++)
		{
			sum += Math.abs(points.getAt(m).getNumericValue());
		}

		if (sum == 0)
			return;
		// Calculating Label For DataPoints
		for (int i = 0; i < points.getCount(); i++)
		{
			double r = Math.abs(points.getPoint(i).getNumericValue());
			double percent = 0;
			if (sum != 0)
				percent = r / sum;
			labels[i] = formatDataLabel(series, i, percent);
		}

		// The field is passed by reference, so fitPieBounds resizes the plot area's own bounds.
		Bounds tmpBound = chart.getPlotArea().bounds;
		Bounds[] tmpBounds = new Bounds[] { tmpBound };
		fitPieBounds(tmpBounds, chart);
		tmpBound = tmpBounds[0];

		// Factor that halves the depth of any point deeper than 1 while it is painted.
		double m = 0.5;
		for (int i = 0; i < points.getCount(); i++)
		{
			DataPoint2 point = points.getPoint(i);
			if (point.getEffectFormat().isEnabled() && point.getEffectFormat().getDepth().getValue() > 1)
			{
				// The original depth is kept in savedValue so the loop after painting can restore
				// it.
				point.getEffectFormat().getDepth().savedValue = point.getEffectFormat().getDepth().getValue();
				point.getEffectFormat().getDepth().setValue(point.getEffectFormat().getDepth().getValue() * m);
			}
		}
		
		PieChartPainter painter;
		GraphicsState gstate = graphics.save();
		graphics.setRenderingHint(4, true);
		painter = new PieChartPainter(tmpBound.getX(), tmpBound.getY(), tmpBound.getWidth(), tmpBound.getHeight(), numbersAbs,
		colors, chart.getStartAngle(), labels, points);

		// dispose runs in the finally block, so the painter is released even if preparing or
		// drawing fails.
		try
		{
			painter.prepare(series);
			painter.drawSlices(graphics);
			painter.drawLabels(graphics, series);
		}
		finally
		{
			if (painter != null)
				painter.dispose();
		}

		// restore the saved values
		for (int i = 0; i < points.getCount(); i++)
		{
			// Restores only the points whose savedValue is non-zero.
			DataPoint2 point = points.getPoint(i);
			if (point.getEffectFormat().isEnabled() && point.getEffectFormat().getDepth().savedValue != 0)
			{
				point.getEffectFormat().getDepth().setValue(point.getEffectFormat().getDepth().savedValue);
			}
		}

		graphics.restore(gstate);
	}

	/**
	 * Builds one point's label text, either by joining the enabled parts (series name, category,
	 * value, percentage) with the separator, or by filling placeholders in custom text. Hidden
	 * points get an empty string.
	 */
	private static String formatDataLabel(ChartSeries2 series, int idx, double percent)
	{
		ChartRenderer chart = series.getChart();
		DataPoint2 point = series.getPoints().getPoint(idx);
		ArrayList xdatas = chart.getSeriesCollection().getCategoryValues();
		AxisScale scale = chart.getCategoryScale();

		if (LabelVisibility.isHidden(point))
			return "";
		DataLabelFormat option = point.getDataLabelFormat();
		String seriesName = series.getName();
		// Showing the percentage forces the linked path, which takes the category text from the
		// source category values.
		boolean sourceLinked = option.isVisible();
		if (option.isShowPercentage())
			sourceLinked = true;
		String xformat = option.isShowPercentage() ? "" : option.getNumberFormat();
		String xstrValue = "";
		if (sourceLinked)
		{
			// An index outside the category list falls back to empty text and a non-external
			// source.
			String dataLabel = idx >= 0 && idx < xdatas.size() ? ((FormulaValueNode)xdatas.get(idx)).getText() : "";
			boolean isExternalSource = idx >= 0 && idx < xdatas.size()
			? ((FormulaValueNode)xdatas.get(idx)).isExternalSource() : false;
			xstrValue = idx >= 0 && idx < scale.values.size() ? LabelFormatter.format(chart.getCulture(),
			scale.values.get(idx), dataLabel, isExternalSource, chart.getFormatContext()) : chart.getCategory();
		}
		else
		{
			// Index -1 stands for no particular point and uses the chart's category text.
			xstrValue = idx == -1 ? chart.getCategory()
			: LabelFormatter
			.format(chart.getCulture(), scale.values.get(idx), xformat, option.isShowCategoryName(), chart.getFormatContext());
		}

		boolean valueSourceLinked = option.isVisible();
		if (option.isShowPercentage())
			valueSourceLinked = true;
		String valueformat = option.isShowPercentage() ? "" : option.getNumberFormat();
		String strValue = "";
		if (valueSourceLinked)
		{
			strValue = LabelFormatter.format(chart.getCulture(), point.getNumericValue(), point.getNumberFormat(), point.isNumberFormatLinked(), chart.getFormatContext());
		}
		else
		{
			strValue = LabelFormatter.format(chart.getCulture(), point.getNumericValue(), valueformat, option.isFormatLinked(), chart.getFormatContext());
		}

		String strPercentage = "";
		// A visible option or an empty or General number format uses the fixed pattern "0%";
		// otherwise the option's own format is used.
		if (option.isVisible() || "".equals(option.getNumberFormat()) || "General".equals(option.getNumberFormat()))
		{
			strPercentage = LabelFormatter.format(chart.getCulture(), percent, "0%"
			, false, chart.getFormatContext());
		}
		else
		{
			String pformat = "".equals(option.getNumberFormat()) ? "0%" : option.getNumberFormat();
			strPercentage = LabelFormatter.format(chart.getCulture(), percent, pformat, option.isFormatLinked(), chart.getFormatContext());
		}

		String separator = option.getSeparator();

		String text = "";
		// Parts are joined only between non-empty pieces, so showing just the value yields no
		// leading separator.
		if (option.getText() == null)
		{
			if (option.isShowSeriesName())
			{
				text += seriesName;
			}

			if (option.isShowCategoryName())
			{
				if (!"".equals(text))
				{
					text += separator;
				}

				text += (xstrValue);
			}
			if (option.isShowValue())
			{
				if (!"".equals(text))
				{
					text += separator;
				}

				text += strValue;
			}

			if (option.isShowPercentage())
			{
				if (!"".equals(text))
				{
					text += separator;
				}

				text += strPercentage;
			}
		}
		else
		{
			// For rich text, each run's name is rewritten in place. Only the first placeholder
			// kind found in a run is replaced.
			if (option.isRichText())
			{
				for (int i = 0; i < option.getTextRuns().getCount(); i++)
				{
					StyledElement hc = option.getTextRuns().getRun(i);
					if (hc.getName().indexOf("[SERIES NAME]") >= 0)
					{
						hc.setName(StringHelper.replace(hc.getName(), "[SERIES NAME]", seriesName));
					}

					else if (hc.getName().indexOf("[CATEGORY NAME]") >= 0)
					{
						hc.setName(StringHelper.replace(hc.getName(), "[CATEGORY NAME]", xstrValue));
					}

					else if (hc.getName().indexOf("[VALUE]") >= 0)
					{
						hc.setName(StringHelper.replace(hc.getName(), "[VALUE]", strValue));
					}

					else if (hc.getName().indexOf("[PERCENTAGE]") >= 0)
					{
						hc.setName(StringHelper.replace(hc.getName(), "[PERCENTAGE]", strPercentage));
					}

					// The label is all runs concatenated in order.
					text += hc.getName();
				}
			}
			else
			{
				text = option.getText();
				if ("".equals(text))
					return "";

				// Only the first matching placeholder in this if/else chain is substituted; later
				// kinds in the same text stay literal.
				if (text.indexOf("[SERIES NAME]") >= 0)
				{
					text = StringHelper.replace(text, "[SERIES NAME]", seriesName);
				}
				else if (text.indexOf("[CATEGORY NAME]") >= 0)
				{
					text = StringHelper.replace(text, "[CATEGORY NAME]", xstrValue);
				}
				else if (text.indexOf("[VALUE]") >= 0)
				{
					text = StringHelper.replace(text, "[VALUE]", strValue);
				}
				else if (text.indexOf("[XVALUE]") >= 0)
				{
					text = StringHelper.replace(text, "[XVALUE]", xstrValue);
				}
				else if (text.indexOf("[YVALUE]") >= 0)
				{
					text = StringHelper.replace(text, "[YVALUE]", strValue);
				}
			}
		}

		return text;
	}
}
