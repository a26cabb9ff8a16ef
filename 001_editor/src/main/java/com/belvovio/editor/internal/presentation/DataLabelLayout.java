/*
 * Lays out and draws chart data labels. layoutLabels measures each slot's label and derives its
 * anchor around the slot location, then passes the positioned bounds through placeLabel to
 * drawDataLabel. drawDataLabel skips hidden or out-of-range labels and builds the category, value
 * and bubble-size strings, using either the label's number format or the formats linked to the
 * source data. It then writes the framed bounds back into label.labelInfo, lays out an optional
 * legend key and draws the text. The methods communicate through label.labelInfo.bounds, which
 * each positioning step writes and the next step reads back.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class DataLabelLayout
{
	/**
	 * Each slot's row is the series index and its column the point index, and both index straight
	 * into the series list. Slots are handled in list order, and each label's bounds are set by
	 * the positioning call before being read back for drawing.
	 */
	static void layoutLabels(List<LayoutSlot> labels, ChartLayout layout)
	{
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();

		for (int index = 0; index < (labels) .size(); index++)
		{
			LayoutSlot slot = labels.get_Item(index);

			int series = slot.getRow();
			int point = slot.getColumn();

			PointF2 location = slot.getItems().getLocation();

			boolean weightSet = slot.isWeightSet();
			boolean wrapText = slot.isWrapText();

			ChartDataPointView currentPoint = layout.getAllSeries().get_Item(series).getPoints().get_Item(point);
			DataLabelFormatter label = currentPoint.getDataLabel();

			SizeF2 measured = NumberFormatter2.measureLabel(allSeries, series, point,
				TypeHelper.toInt(layout.getSeriesWall().getDepth(), 13), layout, layout.getPrimaryAxis()).toSize();

			// construction of the data label position
			float top = (location.getX() - (measured.getWidth() / 2));
			// By default the label is centred on the slot location. For example, location (100,
			// 50) with a 40x20 measured size gives top 80 and right 40. When a weight is set, the
			// box ends at the location's Y if wrapText is set (right 30) and starts at it
			// otherwise (right 50).
			float right = 	(location.getY() - (measured.getHeight() / 2));
			if (weightSet)
			{
				if (wrapText)
				{
					right = location.getY() - (measured.getHeight());
				}
				else
				{
					right = location.getY();
				}
			}

			NumberFormatter2.positionLabel(top, right, label, measured.toSize(), layout);

			float weight = slot.getWeight();

			// The bounds written by the positioning call are read back here and become the drawing
			// rectangle.
			Rectangle2 bounds = label.labelInfo.bounds.copy();
			placeLabel(allSeries, series, point, bounds, layout, layout.getPrimaryAxis(), weight);
		}
	}

	/**
	 * Returns the horizontal centre of the box and a point 4 units inside its height when
	 * weightSet, or 4 units beyond it otherwise. For example, x 10, width 20, y 0, height 30 with
	 * weightSet gives (20, 26).
	 */
	static PointF2 computeLabelPoint(float x, float width, float y, float height, boolean weightSet)
	{
		float xPos = width / 2;
		float yPos;
		final float map = 4;

		if (weightSet)
		{
			yPos = height - map;
		}
		else
		{
			yPos = height + map;
		}

		return new PointF2(x + xPos,  y + yPos);
	}

	/**
	 * Converts the integer rectangle to a float rectangle and forwards every other argument
	 * unchanged to drawDataLabel.
	 */
	static void placeLabel(List<ChartSeriesAdapter> allSeries, int series, int point, Rectangle2 bounds,
		ChartLayout layout, AxisRenderer2 axis, float weight)
	{
		drawDataLabel(allSeries, series, point,
			new RectangleF2(bounds.getX(), bounds.getY(), (float) bounds.getWidth(), (float)bounds.getHeight()).copyRect(), layout,
			axis, weight);
	}

	static void drawDataLabel(List<ChartSeriesAdapter> allSeries, int series, int point,
									  RectangleF2 dataLabelBounds, ChartLayout layout, AxisRenderer2 axis, float weight)
	{
		ChartSeriesAdapter seriesAdapter = (allSeries.get_Item(series));
		ChartDataPointView currentPoint = (seriesAdapter.getPoints().get_Item(point));
		DataLabelFormatter label = currentPoint.getDataLabel();
		// The label is skipped only when it is both hidden and has no text in its frame, so a
		// hidden label with custom text is still drawn.
		if (!label.getDataLabel().isVisible() &&
			StringHelper.isNullOrEmpty(label.getTextFrame().getText()))
		{
			return;
		}

		// Without a manual Y (NaN), a label that starts above zero or runs past the plot bottom
		// (Y4 + Height27) is dropped rather than clipped. With Y4 10 and Height27 200, a bottom of
		// 215 is dropped.
		if (SingleUtils.isNaN(label.getDataLabel().getY()) && (dataLabelBounds.getY() < 0 ||
			dataLabelBounds.getBottom() > layout.getY4() + layout.getHeight27()))
		{
			return;
		}

		RectangleF2 textBounds = dataLabelBounds;

		// For 3D charts the bounds are run through positionLabel again, and the text rectangle
		// comes from the resulting labelInfo bounds instead of the incoming ones.
		if (ChartTypeCharacterizer.is3DChart(layout.getChart().getType()))
		{
			positionLabel(dataLabelBounds.getX(), dataLabelBounds.getY(), label, dataLabelBounds.getSize().toSize(),
				layout);
			Rectangle2 fixedBounds = label.labelInfo.bounds.copy();
			textBounds = new RectangleF2(fixedBounds.getX(), fixedBounds.getY(), fixedBounds.getWidth(), fixedBounds.getHeight());
		}

		boolean hasCategoryName;
		List<CategoryTreeNode> categories;

		// Axis type 0 uses the primary categories and any other type the secondary ones.
		// hasCategoryName is true only for a non-null, non-empty collection.
		if (axis.getAxisType() == 0)
		{
			IChartCategoryCollection chartCategories = layout.getChart().getChartData().getCategories();
			hasCategoryName = ((((chartCategories) != null) && (chartCategories.size() > 0)));
			categories = layout.getCategories2();
		}
		else
		{
			IChartCategoryCollection chartCategories = layout.getChart().getChartData().getSecondaryCategories();
			hasCategoryName = (chartCategories != null) && chartCategories.size() > 0;
			categories = layout.getSecondaryCategories2();
		}

		String numberFormat = label.getDataLabel().getDataLabelFormat().getNumberFormat();
		boolean categoryIsLast = false;
		// a number format is "linked to source" when set so explicitly or left as "General"
		boolean sourceLinked =label.getDataLabel().getDataLabelFormat().isNumberFormatLinkedToSource() ||
				"General".equals(label.getDataLabel().getDataLabelFormat().getNumberFormat());

		// Despite its name, this holds the series name and supplies the ShowSeriesName part of the
		// text.
		String categoryName = seriesAdapter.getSeriesName();
		boolean numberFormatIsCustom = false;

		String categoryText ;
		String value;

		// Category text comes from one of three sources: the point's X value for series plotted by
		// X coordinate, the category node at the point index when categories exist, or else the
		// axis entries. A point index past the end of its list yields empty text.
		if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(seriesAdapter.getSeries().getType()))
		{
			Double xValue = currentPoint.getXValue();
			categoryText = NumberFormatter2.formatNumber(xValue, numberFormat, false);

			// When linked to source, the X value's own format replaces the label format, and the
			// point records whether that format counts as custom.
			if (sourceLinked)
			{
				categoryText = NumberFormatter2.formatNumber(xValue, currentPoint.getXNumberFormat(), false);
				numberFormatIsCustom = NumberFormatter2.isCustomFormat(xValue, currentPoint.getXNumberFormat());
			}
		}
		else if (hasCategoryName)
		{
			String nodeTransform =
						(point < (((categories)) .size()) ? categories.get_Item(point).getText() : "");
			boolean nodeLast = point < categories.size() && categories.get_Item(point).isLast();

			// When linked to source, the category node's text becomes the number format and its
			// isLast flag is passed to formatting. That numberFormat also feeds the value and
			// bubble-size formatting below.
			if (sourceLinked)
			{
				numberFormat = nodeTransform;
				categoryIsLast = nodeLast;
			}

			// A null format falls back to the axis number format.
			if (numberFormat == null)
			{
				numberFormat = axis.getAxis().getNumberFormat();
			}

			if (point < categories.size())
			{
				Object xValue = categories.get_Item(point).getValue();
				// A parse result of -1 leaves the category text empty instead of formatting the
				// value.
				int parseIndex = ChartAxisScaler.parseLabelValue(xValue, false);
				Object numValue = categories.get_Item(point).getValue();
				categoryText = (parseIndex == -1 ? StringHelper.empty : NumberFormatter2.formatValue(numValue, numberFormat, categoryIsLast));

				if (sourceLinked)
				{
					numberFormatIsCustom = NumberFormatter2.isCustomFormat(xValue, numberFormat);
				}
			}
			else
			{
				categoryText = StringHelper.empty;
			}
		}
		else
		{
			// With no categories, the axis entries supply the text by point index, and the
			// custom-format check runs only for an index in range.
			if (point >= axis.entries.size())
			{
				categoryText = StringHelper.empty;
			}
			else
			{
				categoryText = NumberFormatter2.formatValue((axis.entries.get_Item(point)), numberFormat, false);
			}

			if (point < axis.entries.size() && sourceLinked)
			{
				numberFormatIsCustom = NumberFormatter2.isCustomFormat(axis.entries.get_Item(point), numberFormat);
			}
		}

		AxisRenderer2 ar = AxisLabelLayout2.getAxisByType(axis);

		double yValue = currentPoint.getValue12();

		// On a logarithmic axis the value is converted with fromLog and used without display-unit
		// scaling. On a linear axis it is multiplied by the display-unit scale, so 2500 with a
		// scale of 0.001 gives 2.5.
		if (ar.getAxis().isLogarithmic())
		{
			yValue = ar.fromLog(yValue);
		}

		double yAxisDisplayUnit;
		if (ar.getAxis().isLogarithmic())
		{
			yAxisDisplayUnit = yValue;
		}
		else
		{
			yAxisDisplayUnit = yValue * AxisLabelLayout2.getDisplayUnitScale(ar);
		}

		value = NumberFormatter2.formatNumber(yAxisDisplayUnit, numberFormat, categoryIsLast);

		boolean autoGenYNumberFormat = false;
		// When linked to source, the value is reformatted with the point's display format if the
		// series' default label format is source-linked, and with the point's number format
		// otherwise. The custom-format flag is always checked against the point's number format.
		if (sourceLinked)
		{
			String yNumberFormat;

			if (label.getDataLabel().getParentSeries().getLabels().getDefaultDataLabelFormat().isNumberFormatLinkedToSource())
			{
				yNumberFormat = currentPoint.getDisplayFormat();
			}
			else
			{
				yNumberFormat = currentPoint.getNumberFormat();
			}
			value = NumberFormatter2.formatNumber(yAxisDisplayUnit, yNumberFormat, false);
			autoGenYNumberFormat = NumberFormatter2.isCustomFormat(yAxisDisplayUnit, currentPoint.getNumberFormat());
		}

		// Bubble size is first formatted with the label format. When linked to source, that
		// formatted text is then passed through the bubble-size format.
		String bubbleSize = NumberFormatter2.formatNumber(currentPoint.getBubbleSize(), numberFormat, categoryIsLast);
		if (sourceLinked)
		{
			bubbleSize = NumberFormatter2.formatText(bubbleSize, currentPoint.getBubbleSizeNumberFormat(), false);
		}

		// The separator defaults to a comma whenever the format's separator is null or empty.
		String delim = ",";
		if (!StringHelper.isNullOrEmpty(label.getDataLabel().getDataLabelFormat().getSeparator()))
		{
			delim = label.getDataLabel().getDataLabelFormat().getSeparator();
		}

		EditorFont font = label.getFont();
		Color2 color = label.getTextStyle().getColor();

		int rotation = TypeHelper.toInt(label.getRotation(), 13);

		SizeF2 labelSize = ChartLegendLayout.getBarLabelSize(layout).toSize();

		int left = TypeHelper.toInt(textBounds.getX(), 13);
		int top = TypeHelper.toInt(textBounds.getY(), 13);
		int width = TypeHelper.toInt(textBounds.getWidth(), 13);
		int height = TypeHelper.toInt(textBounds.getHeight(), 13);

		IDataLabelFormat dataLabelFormat = label.getDataLabel().getDataLabelFormat();
		// The label frame grows by 3 at the top and bottom, and at the sides only when a legend
		// key is shown. Text bounds (50, 20, 40, 15) give a frame of (50, 17, 40, 21) without a
		// key and (47, 17, 46, 21) with one.
		int margins = 3;

		// the label frame gets margins, the text rectangle keeps the plain bounds
		int labelLeft = dataLabelFormat.getShowLegendKey() ? left - margins : left;
		int labelTop = top - margins;
		int labelWidth = dataLabelFormat.getShowLegendKey() ? width + 2 * margins : width;
		label.labelInfo.bounds = new Rectangle2(labelLeft, labelTop, labelWidth, height + 2 * margins);
		label.labelInfo.updateLayout();

		// The legend key is laid out at the text origin using the bar label size. The text
		// rectangle then shifts right and narrows by the key's width.
		if (dataLabelFormat.getShowLegendKey())
		{
			ChartLegendLayout.layoutDataLabel(new RectangleF2(textBounds.getX(), textBounds.getY(), labelSize.getWidth(), labelSize.getHeight()).copyRect(),
				seriesAdapter, currentPoint);
			left += TypeHelper.toInt(labelSize.getWidth(), 13);
			width -= TypeHelper.toInt(labelSize.getWidth(), 13);
		}

		String text = StringHelper.empty;
		// Text in the label's frame replaces the generated text entirely. Otherwise the parts are
		// joined in the order series name, category, value and bubble size. A delimiter is added
		// only after non-empty text, and bubble size appears only for bubble chart types. For
		// example, category "Q1" and value "12" with separator "; " give "Q1; 12".
		if (StringHelper.isNullOrEmpty(label.getTextFrame().getText()))
		{
			if (dataLabelFormat.getShowSeriesName())
			{
				text = StringHelper.concat(text, categoryName);
			}
			if (dataLabelFormat.getShowCategoryName())
			{
				text = (!StringHelper.isNullOrEmpty(text)) ? StringHelper.concat(text, delim) : text;
				text = StringHelper.concat(text, categoryText);
			}
			if (dataLabelFormat.getShowValue())
			{
				text = (!StringHelper.isNullOrEmpty(text)) ? StringHelper.concat(text, delim) : text;
				text = StringHelper.concat(text, value);
			}
			if (dataLabelFormat.getShowBubbleSize())
			{
				if (ChartTypeCharacterizer.isChartTypeBubble(seriesAdapter.getSeries().getType()))
				{
					text = (!StringHelper.isNullOrEmpty(text)) ? StringHelper.concat(text, delim) : text;
					text = StringHelper.concat(text, bubbleSize);
				}
			}
		}
		else
		{
			text = label.getTextFrame().getText();
		}

		// The drawn text rectangle excludes the frame margins and any legend key.
		Rectangle2 textRect = new Rectangle2(left, top, width, height);

		if (autoGenYNumberFormat || numberFormatIsCustom)
		{
			Color2 temp = Color2.getEmpty();
			temp.copyFrom(color);
		}
		LabelDrawer.drawLabel(RectangleF2.fromBounds(textRect).copyRect(), text, rotation, font,
			color.getValue(), 1, 2, layout, weight);

	}

	/**
	 * With manual layout, x and y are rounded and used as given, and the width is trimmed so the
	 * right edge stays within the chart. For example, chart X 0 and width 500 with label x 480 and
	 * width 40 leave width 20. Otherwise the label is clamped into the plot area and offset by the
	 * data label's X and Y.
	 */
	private static void positionLabel(float x, float y, DataLabelFormatter label, SizeF2 size, ChartLayout layout)
	{
		if (label.isManualLayout())
		{
			label.labelInfo.bounds = new Rectangle2(ChartScaleUtil.roundToInt(x), ChartScaleUtil.roundToInt(y),
				ChartScaleUtil.truncateToInt(size.getWidth()), ChartScaleUtil.truncateToInt(size.getHeight()));

			float displayUnitLabelRightEdge = (float) label.labelInfo.bounds.getX() + label.labelInfo.bounds.getWidth();
			float displayUnitLabelMaxRightEdge = (layout.getChart().getX() + layout.getChart().getWidth());

			if (displayUnitLabelRightEdge > displayUnitLabelMaxRightEdge)
			{
				float newWidth = label.labelInfo.bounds.getWidth() - (displayUnitLabelRightEdge - displayUnitLabelMaxRightEdge);
				label.labelInfo.bounds.setWidth(TypeHelper.toInt(newWidth, 13));
			}
		}
		else
		{
			// Negative coordinates fall back to the plot origin. A box that would overrun the
			// plot's right or bottom edge is pulled back so that it ends exactly on that edge.
			float labelX = x >= 0 ? x : layout.getX4();
			float labelY = y >= 0 ? y : layout.getY4();
			labelX = labelX + size.getWidth() <= layout.getX4() + layout.getWidth41()
				? labelX
				: layout.getWidth41() - size.getWidth()
				+ layout.getX4();
			labelY = labelY + size.getHeight() <= layout.getY4() + layout.getHeight27()
				? labelY
				: layout.getHeight27() - size.getHeight()
				+ layout.getY4();

			float xPos = label.getDataLabel().getX();
			float yPos = label.getDataLabel().getY();

			// Bar and column charts swap which axis reversal flips which offset. For bars, a
			// reversed primary axis negates the vertical offset, and for columns it negates the
			// horizontal one.
			if (ChartTypeCharacterizer.isChartTypeBar(label.getSeries().getChart().getType()))
			{
				if (label.getSeries().getPrimaryAxis().getAxis() != null
						&& label.getSeries().getPrimaryAxis().getAxis().isPlotOrderReversed())
				{
					yPos *= (-1);
				}

				if (label.getSeries().getValueAxis().getAxis() != null
						&& label.getSeries().getValueAxis().getAxis().isPlotOrderReversed())
				{
					xPos *= (-1);
				}
			}
			if (ChartTypeCharacterizer.isChartTypeColumn(label.getSeries().getChart().getType()))
			{
				if (label.getSeries().getPrimaryAxis().getAxis() != null
						&& label.getSeries().getPrimaryAxis().getAxis().isPlotOrderReversed())
				{
					xPos *= (-1);
				}

				if (label.getSeries().getValueAxis().getAxis() != null
						&& label.getSeries().getValueAxis().getAxis().isPlotOrderReversed())
				{
					yPos *= (-1);
				}
			}

			// Offsets are fractions of the plot size: labelX 100 with Width41 400 and xPos 0.05
			// gives x 120.
			label.labelInfo.bounds = new Rectangle2(
				TypeHelper.toInt( (ChartScaleUtil.roundToInt(labelX) + layout.getWidth41() * xPos),13) ,
				(ChartScaleUtil.roundToInt(labelY) + TypeHelper.toInt((layout.getHeight27() * yPos),13)),
				ChartScaleUtil.truncateToInt(size.getWidth()),
				ChartScaleUtil.truncateToInt(size.getHeight()));
		}
	}
}
