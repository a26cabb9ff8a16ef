package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.canvascontext.Canvas;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.graphics.state.GraphicsState;
import com.belvovio.editor.internal.system.AdjustValueConverter;
import com.belvovio.editor.internal.system.ObjectConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.system.ValueConverter;
import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.c.a.c.Color;

final class AxisTickRenderer
{
	private static int maxLabelInterval = 34;
	private static double epsilon = 1e-10;
	private static float LABEL_THRESHOLD = 0.01f;

	/**
	 * Returns the smallest label interval derived from the gaps between
	 * labelled categories, or 1 if there is none.
	 */
	private static int computeLabelInterval(Axis axis)
	{
		// Returns the smallest spacing between labelled categories, or 1 when labels are off,
		// there is one item, or a spacing of 1 or less occurs. Empty items before the first label
		// count into start and empty items after it into end. Each later label takes the smaller
		// of start and half of end as its share, e.g. ["A","","","B"] gives start 100 (first item
		// labelled), end 2, share min(100, 1) = 1, interval 1 + 1 + 1 = 3.
		ChartModel chart = axis.getChart();
		ArrayList items;
		boolean hasLabels;
		if (axis.getAxisType() == 0)
		{
			items = chart.getCategoryLabels().getPrimaryItems();
			chart.getCategoryLabels().getPrimaryLevels();
			hasLabels = chart.getCategoryLabels().primaryHasLabels;
		}
		else
		{
			items = chart.getCategoryLabels().getSecondaryItems();
			chart.getCategoryLabels().getSecondaryLevels();
			hasLabels = chart.getCategoryLabels().secondaryHasLabels;
		}
		if (hasLabels == false)
		{
			return 1;
		}
		if (items.size() == 1)
		{
			return 1;
		}
		int minInterval = Integer.MAX_VALUE;
		float start = 0;
		float end = 0;
		boolean isStart = true;
		int interval;
		for (int index = 0; index < items.size(); index++)
		{
			TreeItem item = (TreeItem) items.get(index);
			if (item.getValue() == null || item.getValue().equals(""))
			{
				if (isStart)
					start++;
				else
					end++;
				continue;
			}
			if (isStart == true)
			{
				if (index == 0)
					start = 100;
				if (!(start > 0))
				{
					return 1;
				}
				isStart = false;
			}
			else
			{
				if (index == items.size())
					end = 100;
				// The run of empty items is split between the two labels around it, and the share
				// is capped by the previous label's share.
				end = (start < (end / 2)) ? start : (end / 2);
				start = end;
				interval = MathUtils.toInt((double) (start + 1 + end));
				if (interval <= 1)
				{
					return 1;
				}
				if (interval < minInterval)
					minInterval = interval;
			}

		}
		// No labelled pair was found, so labels are spaced one per category.
		return minInterval == Integer.MAX_VALUE ? 1 : minInterval;
	}

	/**
	 * Checks if the axis labels should be displayed.
	 *
	 * @param axis Axis to check.
	 * @param chart Chart series associated with the axis.
	 * @return true if axis labels should be displayed; otherwise, false.
	 */
	static boolean shouldRenderLabels(Axis axis, ChartSeries chart)
	{
		// Label position 3 hides both labels and axis values.
		if (axis.isVisible() == false || axis.getLabelPosition() == 3)
		{
			return false;
		}
		if (axis.getAxisType() == 1 || axis.getAxisType() == 3
				|| chart.getChartType() == 60
				|| chart.getChartType() == 12)
		{
			return true;
		}
		if (axis.hasCustomRotation() == true
				|| axis.getLabelOptions().getRotation() != 0
				|| chart.getChartType() == 57
				|| chart.getChartType() == 59)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Checks if the axis values should be displayed.
	 *
	 * @param axis Axis to check.
	 * @param chart Chart series associated with the axis.
	 * @return true if axis values should be displayed; otherwise, false.
	 */
	static boolean shouldRenderAxisValues(Axis axis, ChartSeries chart)
	{
		if (axis.isVisible() == false || axis.getLabelPosition() == 3)
		{
			return false;
		}
		// Labels and values are exclusive, so values are never reported while labels are.
		if (AxisTickRenderer.shouldRenderLabels(axis, chart))
		{
			return false;
		}
		if (((axis.getAxisType() == 0) || (axis.getAxisType() == 2))
				&& ((axis.hasCustomRotation() == true
				&& (chart.getChartType() != 57
				&& chart.getChartType() != 59
				&& (Math.abs(axis.getLabelOptions().getRotation()) != 90
				&& axis.getLabelOptions().getRotation() != 0)))))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Width and height are maxima taken separately, so they may come from different labels. An
	 * empty list gives 0 x 0.
	 */
	private static Size2 measureLabels(DrawingCanvas g, List items, int angle, LabelOptions options, Canvas offset)
			throws Exception
	{
		ChartModel chart = options.getAxis().getChart();
		// Widens the caller's canvas by 4 before measuring. The change stays on the passed object.
		offset.setWidth(offset.getWidth() + 4.0f);
		int max1 = 0;
		int max2 = 0;
		for (int i = 0; i < items.size(); i++)
		{
			TreeItem item = (TreeItem) items.get(i);
			Size2 size = TextLayout3.measureRotated(g,
					LabelFormatter2.format(options.getAxis().getChart().getFormatSettings(), item.getValue(),
							item.getNumberFormat(), item.isLinkedToSource(),
							chart.is1904()),
					angle, options.getFont(), offset, 1, 1, chart.getRenderOptions());
			if (size.getWidth() > max1)
				max1 = size.getWidth();
			if (size.getHeight() > max2)
				max2 = size.getHeight();
		}
		return new Size2(max1, max2);
	}

	/**
	 * Measures the first and last axis labels and stores half of their
	 * extent as the label margins of the axis.
	 */
	static void drawAxisLabels(DrawingCanvas g, Axis axis, ChartSeries chartSeries, boolean categories)
			throws Exception
	{
		if (axis.getLabelPosition() == 3)
		{
			return;
		}
		ChartModel chart = axis.getChart();
		DrawingObject shape = chartSeries.getDataLabels().get(0);
		chartSeries.getChartType();
		LabelOptions options = axis.getLabelOptions();
		String strFormat = "";
		if (shape != null)
		{
			strFormat = shape.getNumberFormat();
		}
		boolean numbersWithoutFormat = true;
		if (shape != null)
		{
			numbersWithoutFormat = shape.isLinkedToSource();
		}
		boolean numericLabels = options.useSeriesFormat();
		if (numericLabels && shape != null)
		{
			numericLabels = true;
		}
		else
		{
			numericLabels = false;
		}
		int startMargin = 0;
		int endMargin = 0;
		// Only the first and last tick values are measured. An empty tick list leaves both margins
		// at 0.
		for (int i = 0; i < axis.tickValues.size(); i++)
		{
			if (i == 0 || i == (axis.tickValues.size() - 1))
			{
				Size2 size;

				String label = "";
				double d = (Double) axis.tickValues.get(i);
				// Scales by the display unit exponent, e.g. tick 2 with exponent 3 is measured as
				// 2000.
				d *= java.lang.Math.pow(10, axis.getDisplayUnits().getExponent());
				if (numericLabels)
				{
					// Once set, the percentage format stays in strFormat for the last tick as
					// well.
					if (axis.isPercentage())
						strFormat = "0%";
					label = LabelFormatter2.format(axis.getChart().getFormatSettings(), d, strFormat,
							numbersWithoutFormat, chart.is1904());

				}
				else
				{
					label = formatAxisLabel(axis, d);
				}
				size = TextLayout3.measureRotated(axis.getChart().getMeasureCanvas(), label, options.getRotation(),
						options.getFont(),
						new Canvas(axis.getChart().getLayout().size.getWidth(),
								axis.getChart().getLayout().size.getHeight()),
						1, 1, chart.getRenderOptions());
				// On a category axis the first label's half width goes to the end margin and the
				// last one's to the start margin. On a value axis heights are used in the opposite
				// order.
				if (i == 0)
				{
					if (categories)
					{
						endMargin = size.getWidth() / 2;
					}
					else
					{
						startMargin = size.getHeight() / 2;
					}
				}
				if (i == (axis.tickValues.size() - 1))
				{
					if (categories)
					{
						startMargin = size.getWidth() / 2;
					}
					else
					{
						endMargin = size.getHeight() / 2;
					}
				}
			}
		}
		// A reversed axis swaps which end each margin belongs to.
		if (axis.isReversed() == true)
		{
			int var = startMargin;
			startMargin = endMargin;
			endMargin = var;
		}
		axis.startLabelMargin = startMargin;
		axis.endLabelMargin = endMargin;
	}

	/**
	 * Converts from the date ordinal that is used by Excel to a date.
	 *
	 * @param ordinal Date ordinal number.
	 * @param is1904 If true dates are calculated relative to 1904 else to
	 * 1900 epoch.
	 * @return Date/time value represented by the the ordinal date.
	 */
	static DateTime toDateTime(double ordinal, boolean is1904)
	{
		return MathUtils.toDateTime(ordinal, is1904);
	}

	/**
	 * Converts from a date to the date ordinal that is used by Excel.
	 *
	 * @param time Date/time value to convert.
	 * @param is1904 If true dates are calculated relative to 1904 else to
	 * 1900 epoch.
	 * @return Excel date ordinal.
	 */
	static int toDateSerial(DateTime time, boolean is1904)
	{
		// The cast drops any fractional part of the serial.
		return (int) MathUtils.toSerial(time, is1904);
	}

	static String formatAxisLabel(Axis axis, Object value)
	{
		String strFormat = axis.getLabelOptions().getNumberFormat();
		boolean numbersWithoutFormat = axis.getLabelOptions().isLinkedToSource();
		String label;
		boolean is1904 = axis.getChart().is1904();
		String cellFormat = "";
		String result = "";
		ChartModel chart = axis.getChart();
		// Only axis types 0 and 2 with category type 2 are formatted as dates. All others go
		// through the plain label formatter.
		if ((axis.getAxisType() == 0 || axis.getAxisType() == 2) && axis.getCategoryType() == 2)
		{

			DateTime time = toDateTime(ValueConverter.toDouble(ObjectConverter.toNumber(value)),
					axis.getChart().is1904());
			cellFormat = strFormat;

			if ("".equals(cellFormat))
			{
				// Default format by base unit: 1 gives day precision, 2 gives month and year,
				// anything else the year alone.
				if (axis.getBaseUnit() == 1)
					cellFormat = "M/d/yyyy";
				else if (axis.getBaseUnit() == 2)
					cellFormat = "MMM-yy";
				else
					cellFormat = "yyyy";
			}
			else
			{
				// Falls back to the base unit's format if the date cannot be formatted with this one.
				try
				{
					// This call only tests the format. Its result is discarded, and the label is
					// produced again below.
					CellValueFormatter2.formatDate(axis.getChart().getFormatSettings(), time, cellFormat,
							chart.is1904());
				}
				catch (java.lang.Exception e)
				{
					if (axis.getBaseUnit() == 1)
						cellFormat = "M/d/yyyy";
					else if (axis.getBaseUnit() == 2)
						cellFormat = "MMM-yy";
					else
						cellFormat = "yyyy";
				}
			}
			// Values of type code 60 are formatted as they are; a day of 28 is shown as 29.
			if (AdjustValueConverter.getTypeCode(value) == 60)
			{
				label = CellValueFormatter2.format(axis.getChart().getFormatSettings(), value, cellFormat);
				if (cellFormat.indexOf("d") >= 0 && label.indexOf("28") >= 0)
				{
					result = StringHelper.replace(label, "28", "29");
				}
				else
				{
					result = label;
				}
			}
			else
			{
				result = CellValueFormatter2.formatDate(axis.getChart().getFormatSettings(), time, cellFormat,
						is1904);
			}
		}
		else
		{
			result = LabelFormatter2.format(axis.getChart().getFormatSettings(), value, strFormat,
					numbersWithoutFormat,
					chart.is1904());
		}
		return result;
	}

	/**
	 * Gets the difference between two dates for the specified interval.
	 *
	 * @param interval Describes the interval to return for the difference
	 * between the specified dates.
	 * @param date1 Date to subtract from.
	 * @param date2 Date to subtract.
	 * @param is1904 If true dates are calculated relative to 1904 else to 1900 epoch.
	 * @return Number of intervals between date2 and date1.
	 */
	static int dateDifference(int interval, int date1, int date2, boolean is1904)
	{
		DateTime dt1 = toDateTime(date1, is1904);
		DateTime dt2 = toDateTime(date2, is1904);

		int result = 0;

		// Interval 1 is the raw difference of serials in days. Interval 2 counts months from the
		// calendar fields only, so Jan 31 to Feb 1 is 1. Any other value counts years.
		if (interval == 1)
		{
			result = date1 - date2;
		}
		else if (interval == 2)
		{
			result = (dt1.getYear() - dt2.getYear()) * 12
					+ dt1.getMonth() - dt2.getMonth();
		}
		else
		{
			result = dt1.getYear() - dt2.getYear();
		}

		return result;
	}

	/**
	 * Gets the difference between two dates for the specified interval. 
	 * Round off to next date unit if not equal.
	 *
	 * @param interval Describes the interval to return for the difference
	 * between the specified dates.
	 * @param date1 Date to subtract from.
	 * @param date2 Date to subtract.
	 * @param is1904 If true dates are calculated relative to 1904 else to 1900 epoch.
	 * @return Number of intervals between date2 and date1.
	 */
	static int dateDifferenceRounded(int interval, int date1, int date2, boolean is1904)
	{
		DateTime dt1 = toDateTime(date1, is1904);
		DateTime dt2 = toDateTime(date2, is1904);

		int result = 0;

		if (interval == 1)
		{
			result = date1 - date2;
		}
		else if (interval == 2)
		{
			result = (dt1.getYear() - dt2.getYear()) * 12
					+ dt1.getMonth() - dt2.getMonth();
			// A later day in date1 rounds up, e.g. Jan 10 to Mar 15 gives 2 + 1 = 3 months.
			if (dt1.getDay() - dt2.getDay() > 0)
			{
				result++;
			}
		}
		else
		{
			result = dt1.getYear() - dt2.getYear();
			// Any later month, or any later day, in date1 adds one more year.
			if ((dt1.getMonth() - dt2.getMonth()) > 0 || (dt1.getDay() - dt2.getDay()) > 0)
			{
				result++;
			}
		}

		return result;
	}

	/**
	 * Returns a date to which a specified time interval has been added.
	 *
	 * @param interval Base unit of the axis.
	 * @param number Unit of the interval to add.
	 * @param date1 Number of units to add.
	 * @param date2 Start date.
	 * @param is1904 If true dates are calculated relative to 1904 else to 1900 epoch.
	 * @return New date.
	 */
	static int addDateInterval(int interval, int number, int date1, int date2, boolean is1904)
	{
		// Here date2 is the start date, date1 the count to add, and number the unit. Under
		// interval 1 all three units are allowed. Under interval 2 any unit other than 2 adds
		// years. Other intervals always add years.
		DateTime dt = toDateTime(date2, is1904);
		DateTime dt1;

		if (interval == 1)
		{
			if (number == 1)
			{
				dt1 = dt.addDays(date1);
			}
			else if (number == 2)
			{
				dt1 = dt.addMonths(date1);
			}
			else
			{
				dt1 = dt.addYears(date1);
			}
		}

		else if (interval == 2)
		{
			if (number == 2)
			{
				dt1 = dt.addMonths(date1);
			}
			else
			{
				dt1 = dt.addYears(date1);
			}
		}
		else
		{
			dt1 = dt.addYears(date1);
		}

		return toDateSerial(dt1, is1904);
	}

	/**
	 * Returns start of current month or year.
	 *
	 * @param interval Describes a time interval to be returned.
	 * @param date1 Start date. 
	 * @param is1904 If true dates are calculated relative to 1904 else to 1900 epoch.
	 * @return Start of month of year of date1.
	 */
	static int startOfDatePeriod(int interval, int date1, boolean is1904)
	{
		// Interval 1 means days, so the date is already the start of its period.
		if (interval == 1)
		{
			return date1;
		}
		else if (interval == 2)
		{
			DateTime dt1 = toDateTime(date1, is1904);
			DateTime dt = new DateTime(dt1.getYear(), dt1.getMonth(), 1);
			return toDateSerial(dt, is1904);
		}
		else
		{
			DateTime dt1 = toDateTime(date1, is1904);
			DateTime dt = new DateTime(dt1.getYear(), 1, 1);
			return toDateSerial(dt, is1904);
		}
	}

	/**
	 * Returns number of last level items in Tree data structure.
	 *
	 * @param item Item to measure.
	 * @return Number of elements in last level.
	 */
	static int countLeafItems(TreeItem item)
	{
		// A leaf counts as 1, so the result is at least 1 for any item.
		int result = 0;

		if (item.getChildren() == null || item.getChildren().getCount() == 0)
		{
			return 1;
		}
		else
		{
			for (int i = 0; i < item.getChildren().getCount(); i++)
			{
				result += AxisTickRenderer.countLeafItems((TreeItem) item.getChildren().get(i));
			}
		}

		return result;
	}

	/**
	 * Draws the levels of a multi-level category label together with the
	 * separator lines between the items.
	 *
	 * @param groups Items of each level, one list per level.
	 * @param startPos Position of the first item along the axis.
	 * @param labelLine Line at which the first level of labels starts.
	 * @param spacing Gap between two levels.
	 * @param below True if the levels follow each other with growing
	 * coordinates.
	 * @param axis Axis object.
	 * @param space Length of one last level item along the axis.
	 * @param vAlign The vertical alignment of the labels.
	 * @param origin Coordinate at which the separator lines start.
	 * @param ext Area available for the labels.
	 * @param vertical True if the items follow each other vertically.
	 */
	private static void drawLabelGroups(DrawingCanvas g, ArrayList[] groups, float startPos,
			float labelLine, float spacing, boolean below, Axis axis, double space,
			LabelOptions options, int vAlign, float origin, Bounds ext, boolean vertical) throws Exception
	{
		float pos;
		int angleLbl = 0;
		ChartModel chart = axis.getChart();
		// Each entry of groups is one level. All labels in a level share that level's largest
		// size, so they line up.
		for (int i = 0; i < groups.length; i++)
		{
			List group = groups[i];
			Size2 size;
			// Each label gets an equal slice of the area along the axis and half of it across.
			Canvas offset = new Canvas(0, 0);

			if (vertical)
			{
				offset.setHeight((float) ext.getHeight() / group.size());
				offset.setWidth(ext.getWidth() * (float) 0.5);
			}
			else
			{
				offset.setWidth((float) ext.getWidth() / group.size());
				offset.setHeight(ext.getHeight() * (float) 0.5);
			}

			size = measureLabels(g, group, angleLbl, options, offset);

			pos = startPos;

			for (int j = 0; j < group.size(); j++)
			{
				String label;

				TreeItem item = (TreeItem) group.get(j);

				label = LabelFormatter2.format(axis.getChart().getFormatSettings(), item.getValue(),
						item.getNumberFormat(), item.isLinkedToSource(),
						chart.is1904());

				Bounds pnt;

				// An item spans its leaf count times space, e.g. 3 leaves at 20 give 60. A 30-wide
				// label then starts at pos + 30 - 15 = pos + 15.
				float span = (float) (AxisTickRenderer.countLeafItems(item) * space);

				float newPos;
				if (axis.isReversed() == false)
				{
					newPos = pos + span / 2 - size.getWidth() / 2;
				}
				else
				{
					newPos = pos - span / 2 - size.getWidth() / 2;
				}

				if (below)
				{
					pnt = Bounds.fromRect(new RectF(newPos, labelLine, size.getWidth(), size.getHeight()));
				}
				else
				{
					pnt = Bounds.fromRect(new RectF(newPos, labelLine - size.getHeight(), size.getWidth(),
							size.getHeight()));
				}

				drawText(g, pnt, label, angleLbl, options.getFont(),
						options.getColor(), 1, vAlign);

				// Separator at the leading edge of each item. The trailing edge of the last item
				// is drawn after the loop.
				BorderPainter.strokeLine(g, pos, origin, pos, labelLine, axis.getAxisLine());

				if (axis.getMajorTickMark() != 2)
				{
					float tickHeight;

					if (below)
					{
						tickHeight = labelLine + (spacing + size.getHeight());
					}
					else
					{
						tickHeight = labelLine - (spacing + size.getHeight());
					}

					// Child separators reach past this level's labels to where the next level
					// starts.
					AxisTickRenderer.drawTickMarks(g, item.getChildren(), pos, origin, tickHeight, below, axis,
							space);
				}

				// On a reversed axis the position moves backwards, so space is expected as a
				// positive length.
				if (axis.isReversed() == false)
				{
					pos += span;
				}
				else
				{
					pos -= span;
				}
			}
			BorderPainter.strokeLine(g, pos, origin, pos, labelLine, axis.getAxisLine());
			if (below)
			{
				// The next level begins after this level's height plus the gap.
				labelLine += spacing + size.getHeight();
			}
			else
			{
				labelLine -= spacing + size.getHeight();
			}

		}
	}

	/**
	 * Draws the separator lines between the child items of one level.
	 *
	 * @param children List of items in one level.
	 * @param pos Start position.
	 * @param startHeight Coordinate at which the lines start.
	 * @param endHeight Coordinate at which the lines end.
	 * @param axis Axis object.
	 * @param space Length of one last level item along the axis.
	 */
	private static void drawTickMarks(DrawingCanvas g, CellCollection2 children, float pos, float startHeight,
			float endHeight, boolean vertical, Axis axis, double space)
	{
		// The position is advanced before drawing, so each line marks the end of a child, not its
		// start.
		for (int i = 0; i < children.getCount(); i++)
		{
			float span = (float) (space * AxisTickRenderer.countLeafItems((TreeItem) children.get(i)));
			if (axis.isReversed() == false)
			{
				pos += span;
			}
			else
			{
				pos -= span;
			}

			BorderPainter.strokeLine(g, pos, startHeight, pos, endHeight, axis.getAxisLine());
		}
	}

	/**
	 * Pairs type 0 with the primary value axis, 2 with the secondary value axis, 1 with the
	 * primary category axis and 3 with the secondary category axis. Any other type gives null.
	 */
	static Axis getRelatedAxis(Axis axis)
	{
		Axis axis2 = null;
		if (axis.getAxisType() == 0)
		{
			axis2 = axis.getChart().getPrimaryValueAxis();
		}
		else if (axis.getAxisType() == 2)
		{
			axis2 = axis.getChart().getSecondaryValueAxis();
		}
		else if (axis.getAxisType() == 1)
		{
			axis2 = axis.getChart().getPrimaryCategoryAxis();
		}
		else if (axis.getAxisType() == 3)
		{
			axis2 = axis.getChart().getSecondaryCategoryAxis();
		}
		return axis2;
	}

	/**
	 * Draws the base text object to the specified canvas.
	 *
	 * @param g Render canvas.
	 * @param bounds Rectangle that represents the location and size of the
	 * drawing area.
	 * @param s The text to draw.
	 * @param angle Rotation angle.
	 * @param font Determines the font parameters.
	 * @param color Font color.
	 * @param h_align The horizontal alignment.
	 * @param v_align The vertical alignment.
	 */
	public static void drawText(DrawingCanvas g, Bounds bounds, String s, int angle, Border2 font, Color color,
			int h_align, int v_align)
	{
		drawTextStyled(g, bounds, s, angle, font, color, h_align, v_align, null);
	}

	/**
	 * Draws the base text object to the specified canvas with a copy of the
	 * given RenderHints.
	 *
	 * @param h_align The horizontal alignment.
	 * @param v_align The vertical alignment.
	 */
	public static void drawTextStyled(DrawingCanvas g, Bounds bounds, String s, int angle, Border2 font,
			Color color, int h_align, int v_align, RenderHints renderHints)
	{
		if (renderHints == null)
		{
			renderHints = new RenderHints();
		}
		else
		{
			renderHints = new RenderHints(renderHints);
		}

		renderHints.setAlignment(TextLayout3.toQuadrant(h_align));
		renderHints.setLineAlignment(TextLayout3.toQuadrant(v_align));

		// The save and restore pair undoes the translate and rotate, so later drawing on g is
		// unaffected.
		GraphicsState oldState = g.save();

		switch (Math.abs(angle))
		{
			case 0:
				{
					g.drawString(s, font, new SolidBrush2(color), bounds, renderHints);
					break;
				}
			// Rotates about the centre of the bounds. Width and height are swapped so the turned
			// text fills the original box.
			case 90:
				{
					g.translateTransform(bounds.getX() + bounds.getWidth() / 2,
							bounds.getY() + bounds.getHeight() / 2);
					// The negated angle means positive angles turn counter-clockwise on screen.
					g.rotateTransform(-angle);
					bounds = new Bounds(-bounds.getHeight() / 2, -bounds.getWidth() / 2, bounds.getHeight(),
							bounds.getWidth());
					g.drawString(s, font, new SolidBrush2(color), bounds, renderHints);
					break;
				}
			default:
				{
					// The diagonal is the longest line that fits the box at any angle, so it
					// bounds the wrap width.
					double diag = java.lang.Math.sqrt(Math.pow(bounds.getWidth(), 2) + Math.pow(bounds.getHeight(), 2));
					renderHints.setFormatFlags(4096);
					Canvas size = g.measureString(s, font, (int) diag, renderHints);

					g.translateTransform(bounds.getX() + bounds.getWidth() / 2,
							bounds.getY() + bounds.getHeight() / 2);
					g.rotateTransform(-angle);
					// The measured text is centred on the rotated origin, which is the centre of
					// the bounds.
					RectF rect = new RectF(-size.getWidth() / 2, -size.getHeight() / 2, size.getWidth(),
							size.getHeight());

					g.drawStringInRect(s, font, new SolidBrush2(color), rect, renderHints);
					break;
				}

		}

		g.restore(oldState);
	}

	public static void drawTextInRect(DrawingCanvas g, RectF rc, String s, int angle, Border2 font, Color color,
			int h_align, int v_align)
	{
		drawTextAtStyled(g, Bounds.fromRect(rc), s, angle, font, color, h_align, v_align, null);
	}

	public static void drawTextAt(DrawingCanvas g, Bounds bounds, String s, int angle, Border2 font, Color color,
			int h_align, int v_align)
	{
		drawTextAtStyled(g, bounds, s, angle, font, color, h_align, v_align, null);
	}

	public static void drawTextAtStyled(DrawingCanvas g, Bounds bounds, String s, int angle, Border2 font,
			Color color, int h_align, int v_align, RenderHints renderHints)
	{
		RenderHints renderHints_almost = new RenderHints(RenderHints.getDefault());

		renderHints_almost.setAlignment(TextLayout2.mapAlignment(h_align));
		renderHints_almost.setLineAlignment(TextLayout2.mapAlignment(v_align));

		GraphicsState oldState = g.save();

		// Same three cases as drawTextStyled, but alignment goes through TextLayout2.mapAlignment
		// and starts from the default hints.
		switch (Math.abs(angle))
		{
			case 0:
				{
					g.drawString(s, font, new SolidBrush2(color), bounds, renderHints_almost);
					break;
				}
			case 90:
				{
					g.translateTransform(bounds.getX() + bounds.getWidth() / 2,
							bounds.getY() + bounds.getHeight() / 2);
					g.rotateTransform(-angle);
					bounds = new Bounds(-bounds.getHeight() / 2, -bounds.getWidth() / 2, bounds.getHeight(),
							bounds.getWidth());
					g.drawString(s, font, new SolidBrush2(color), bounds, renderHints_almost);
					break;
				}
			default:
				{
					double diag = java.lang.Math.sqrt(Math.pow(bounds.getWidth(), 2) + Math.pow(bounds.getHeight(), 2));
					renderHints_almost.setFormatFlags(4096);
					Canvas size = g.measureString(s, font, (int) diag, renderHints_almost);

					g.translateTransform(bounds.getX() + bounds.getWidth() / 2,
							bounds.getY() + bounds.getHeight() / 2);
					g.rotateTransform(-angle);
					RectF rect = new RectF(-size.getWidth() / 2, -size.getHeight() / 2, size.getWidth(),
							size.getHeight());

					g.drawStringInRect(s, font, new SolidBrush2(color), rect, renderHints_almost);
					break;
				}

		}

		g.restore(oldState);
	}
}
