package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.graphics.AdjustValueConverter;
import com.belvovio.editor.internal.shapes.graphics.FloatUtil;
import com.belvovio.editor.internal.shapes.graphics.ObjectCasts;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Static helpers that draw axis lines, tick marks and labels for a chart.
 */
final class ScaleHelper
{
	private static double spacingFactor = 0.98d;
	private static double epsilon = 1.0E-10d;
	private static float labelPadding = 2.2f;

	/**
	 Draws the tick marks of a date axis along the (possibly slanted) axis line.
	 
	 @param g DrawingCanvas
	 @param axis AxisModel
	 @param depthOffset vertical offset of a second row of tick marks
	*/
	private static void drawDateTickMarks(DrawingCanvas g, AxisModel axis, int depthOffset)
	{
		ChartRenderer chart = axis.getChart();
		chart.getPrimaryTicks();
		// Returns early when both positions are 2 or the graphics are disabled.
		if (axis.getLabelPosition() == 2 && axis.getSecondaryPosition() == 2 || !axis.getGraphics().isEnabled())
		{
			return;
		}

		// corners[0] and corners[1] are the ends of the axis line. A vertical line takes pi/2
		// directly so the slope never divides by zero, and Math.abs keeps the angle within
		// 0..pi/2.
		PointF2[] corners = LabelLayout.getCornerPoints(chart);
		// slope of the axis line
		double angle = corners[1].getX() == corners[0].getX() ? 1.5707963267948966
				: Math.atan(Math.abs((corners[0].getY() - corners[1].getY()) / (corners[1].getX() - corners[0].getX())));
		int max = (int)axis.getMax();
		int min = (int)axis.getMin();
		int baseUnit = axis.getBaseUnit();
		int tickCount;
		// An extra tick adds one interval. Otherwise the count is kept at least 1, so dx and dy
		// below never divide by zero.
		if (axis.hasExtraTick() || chart.hasExtraTick())
		{
			tickCount = countUnits(baseUnit, max, min, axis.getChart().isReversed()) + 1;
		}
		else
		{
			tickCount = countUnits(baseUnit, max, min, axis.getChart().isReversed());
			if (tickCount == 0)
			{
				tickCount = 1;
			}
		}
		// With a negative margin the shift is applied before the first pass and depthOffset is
		// cleared, so the tick marks are drawn only once, at the shifted position.
		if (chart.getMargin() < 0 && depthOffset > 0)
		{
			corners[0].setY(corners[0].getY() - depthOffset);
			corners[1].setY(corners[1].getY() - depthOffset);
			depthOffset = 0;
		}
		// Runs at most twice: once at the current corners and once more shifted up by depthOffset,
		// because depthOffset is cleared after the shift.
		while (true)
		{
			// Up to 45 degrees the axis counts as flat and gets vertical ticks; steeper axes get
			// horizontal ticks.
			if (angle <= 0.7853981633974483)
			{
				// flat axis: vertical tick lines
				boolean hasLeft = false, hasRight = false;
				switch (axis.getLabelPosition())
				{
					case 0:
						hasLeft = true;
						hasRight = true;
						break;
					case 1:
						// On a flat axis, cases 1 and 3 swap sides when the margin is negative.
						if (chart.getMargin() >= 0)
						{
							hasLeft = true;
							break;
						}
						hasRight = true;
						break;
					case 3:
						if (chart.getMargin() >= 0)
						{
							hasRight = true;
							break;
						}
						hasLeft = true;
						break;
					default:
						break;
				}
				PointF2 p1, p2;
				if (!axis.isReversed())
				{
					p1 = corners[0];
					p2 = corners[1];
				}
				else
				{
					p1 = corners[1];
					p2 = corners[0];
				}
				// dx and dy are one base unit of travel, e.g. an axis from x=100 to x=400 with
				// tickCount 6 gives dx=50.
				float dx = (p2.getX() - p1.getX()) / tickCount;
				float dy = (p2.getY() - p1.getY()) / tickCount;
				float x = p1.getX();
				float y = p1.getY();
				// Accepts x between p1 and p2 in either direction, plus rounded equality with
				// either end so the last tick survives float drift. The step added below must move
				// x away from p1 for the loop to end.
				while (p1.getX() <= x && x <= p2.getX() || p1.getX() >= x && x >= p2.getX() || FloatUtil.Round(x) == FloatUtil.Round(p1.getX()) || FloatUtil.Round(x) == FloatUtil.Round(p2.getX()))
				{
					if (hasLeft)
					{
						axis.getGraphics().drawLine(x, y - axis.getTickSize(), x, y);
					}
					if (hasRight)
					{
						axis.getGraphics().drawLine(x, y, x, y + axis.getTickSize());
					}
					// Advances by dx times the number of base units between min and min plus one
					// major step. Both x and y advance, so slanted axes are followed.
					x += dx * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMajorUnitScale(), (int)axis.getStep(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed());
					y += dy * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMajorUnitScale(), (int)axis.getStep(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed());
				}
				boolean hasSideLeft = false, hasSideRight = false;
				switch (axis.getSecondaryPosition())
				{
					case 0:
						hasSideLeft = true;
						hasSideRight = true;
						break;
					case 1:
						if (chart.getMargin() >= 0)
						{
							hasSideLeft = true;
							break;
						}
						hasSideRight = true;
						break;
					case 3:
						if (chart.getMargin() >= 0)
						{
							hasSideRight = true;
							break;
						}
						hasSideLeft = true;
						break;
					default:
						break;
				}
				// Minor ticks restart at p1, independently of the major ticks.
				float sideX = p1.getX();
				float sideY = p1.getY();
				while (p1.getX() <= sideX && sideX <= p2.getX() || p1.getX() >= sideX && sideX >= p2.getX() || FloatUtil.Round(sideX) == FloatUtil.Round(p1.getX()) || FloatUtil.Round(sideX) == FloatUtil.Round(p2.getX()))
				{
					if (hasSideLeft)
					{
						axis.getGraphics().drawLine(sideX, sideY - axis.getSideTickSize(), sideX, sideY);
					}
					if (hasSideRight)
					{
						axis.getGraphics().drawLine(sideX, sideY, sideX, sideY + axis.getSideTickSize());
					}
					sideX += dx * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMinorUnitScale(), (int)axis.getStepSecondary(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed());
					sideY += dy * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMinorUnitScale(), (int)axis.getStepSecondary(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed());
				}
			}
			else
			{
				// steep axis: horizontal tick lines
				boolean hasLeft = false, hasRight = false;
				switch (axis.getLabelPosition())
				{
					case 0:
						hasLeft = true;
						hasRight = true;
						break;
					case 1:
						// On a steep axis, cases 1 and 3 swap sides when the rotation is in
						// 90..224 or 270 and above.
						if (chart.getRotation() >= 90 && (chart.getRotation() < 225 || chart.getRotation() >= 270))
						{
							hasRight = true;
							break;
						}
						hasLeft = true;
						break;
					case 3:
						if (chart.getRotation() >= 90 && (chart.getRotation() < 225 || chart.getRotation() >= 270))
						{
							hasLeft = true;
							break;
						}
						hasRight = true;
						break;
					default:
						break;
				}
				PointF2 p1, p2;
				if (!axis.isReversed())
				{
					p1 = corners[0];
					p2 = corners[1];
				}
				else
				{
					p1 = corners[1];
					p2 = corners[0];
				}
				float dx = (p2.getX() - p1.getX()) / tickCount;
				float dy = (p2.getY() - p1.getY()) / tickCount;
				float x = p1.getX();
				// The loop is driven by y; x is carried along so slanted axes stay on the line.
				for (float y = p1.getY(); p1.getY() <= y && y <= p2.getY() || p1.getY() >= y && y >= p2.getY() || FloatUtil.Round(y) == FloatUtil.Round(p1.getY()) || FloatUtil.Round(y) == FloatUtil.Round(p2.getY()); y += dy * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMajorUnitScale(), (int)axis.getStep(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed()))
				{
					if (hasLeft)
					{
						axis.getGraphics().drawLine(x, y, x + axis.getTickSize(), y);
					}
					if (hasRight)
					{
						axis.getGraphics().drawLine(x - axis.getTickSize(), y, x, y);
					}
					x += dx * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMajorUnitScale(), (int)axis.getStep(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed());
				}
				boolean hasSideLeft = false, hasSideRight = false;
				switch (axis.getSecondaryPosition())
				{
					case 0:
						hasSideLeft = true;
						hasSideRight = true;
						break;
					case 1:
						if (chart.getRotation() >= 90 && (chart.getRotation() < 225 || chart.getRotation() >= 270))
						{
							hasSideRight = true;
							break;
						}
						hasSideLeft = true;
						break;
					case 3:
						if (chart.getRotation() >= 90 && (chart.getRotation() < 225 || chart.getRotation() >= 270))
						{
							hasSideLeft = true;
							break;
						}
						hasSideRight = true;
						break;
					default:
						break;
				}
				float sideX = p1.getX();
				for (float y = p1.getY(); p1.getY() <= y && y <= p2.getY() || p1.getY() >= y && y >= p2.getY() || FloatUtil.Round(y) == FloatUtil.Round(p1.getY()) || FloatUtil.Round(y) == FloatUtil.Round(p2.getY()); y += dy * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMinorUnitScale(), (int)axis.getStepSecondary(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed()))
				{
					if (hasSideLeft)
					{
						axis.getGraphics().drawLine(sideX, y, sideX + axis.getSideTickSize(), y);
					}
					if (hasSideRight)
					{
						axis.getGraphics().drawLine(sideX - axis.getSideTickSize(), y, sideX, y);
					}
					sideX += dx * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMinorUnitScale(), (int)axis.getStepSecondary(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed());
				}
			}
			if (depthOffset <= 0)
			{
				return;
			}
			// draw the tick marks once more, shifted by the offset
			corners[0].setY(corners[0].getY() - depthOffset);
			corners[1].setY(corners[1].getY() - depthOffset);
			depthOffset = 0;
		}
	}

	/**
	 Draws the value labels beside the axis.
	 
	 @param g DrawingCanvas
	 @param axis AxisModel
	*/
	static void drawValueLabels(DrawingCanvas g, AxisModel axis) throws Exception
	{
		// Nothing is drawn when the secondary area is empty.
		if (axis.getChart().getSecondaryArea().isEmpty())
		{
			return;
		}

		ChartRenderer chart = axis.getChart();
		chart.prepareLayout();
		TextMetrics labelBounds = chart.getPrimaryTicks();
		PointF2[] corners = LabelLayout.getCornerPoints(chart);
		PointF2[] baseline = new PointF2[2];
		MathUtil.initPoints(baseline);

		// Position 2 puts the baseline on corners 2 and 3, raised by the tick area height;
		// otherwise it lies on the axis corners.
		if (axis.position == 2)
		{
			baseline[0].setX(corners[2].getX());
			baseline[0].setY(corners[2].getY() - labelBounds.getHeight());
			baseline[1].setX(corners[3].getX());
			baseline[1].setY(corners[3].getY() - labelBounds.getHeight());
		}
		else
		{
			baseline[0].setX(corners[0].getX());
			baseline[0].setY(corners[0].getY());
			baseline[1].setX(corners[1].getX());
			baseline[1].setY(corners[1].getY());
		}
		axis.getGraphics().drawLine(baseline[0], baseline[1]);

		TextStyle2 ts = axis.getTextStyle();
		// The first point of the first series supplies the label format. Without it the text is
		// empty and auto-format is on.
		CategoryItem seriesLabel = chart.getSeriesCollection().getSeriesAt(0).getDataPoints().getPointAt(0);
		String seriesLabelText = seriesLabel != null ? seriesLabel.getText() : "";
		boolean seriesLabelTextAutoFormat = seriesLabel != null ? seriesLabel.isAutoFormat() : true;
		boolean hasSeriesLabel = false;
		if (ts.isVisible() && seriesLabel != null)
		{
			hasSeriesLabel = true;
		}

		float labelX = 0.0f;
		float labelY = baseline[0].getY() + axis.getTickSize();
		// Labels for position 2 sit above the baseline, clear of the ticks.
		if (axis.position == 2)
		{
			labelY = baseline[0].getY() - axis.getTickSize() - axis.labelHeight;
		}

		// calculate value scale
		float valScale = (float)(chart.getPrimaryTicks().getLength() / (axis.getMax() - axis.getMin()));
		ArrayList values = axis.values;

		// On logarithmic axes positions are computed in log space; value0 converts back for
		// display.
		double max = axis.isLogarithmic() ? axis.toLogScale(axis.getMax()) : axis.getMax();
		double min = axis.isLogarithmic() ? axis.toLogScale(axis.getMin()) : axis.getMin();
		double step = axis.isLogarithmic() ? axis.toLogScale(axis.getStep()) : axis.getStep();

		// draw labels for each tick
		for (int i = 0; i < axis.values.size(); i++)
		{
			double value = ((Double)axis.values.get(i));
			double value0 = axis.isLogarithmic() ? axis.fromLogScale(value) : value;

			boolean hasTick = false;
			// Indexes 0 and 1 compare with the next value, later ones with the previous value, and
			// a single value is always labelled. The equality with step is exact.
			if (i - 1 > 0)
			{
				if (Math.abs(MathUtil.difference(value, AdjustValueConverter.toDouble(values.get(i - 1)))) == step)
				{
					hasTick = true;
				}
			}
			else if (i + 1 < values.size())
			{
				if (Math.abs(MathUtil.difference(value, AdjustValueConverter.toDouble(values.get(i + 1)))) == step)
				{
					hasTick = true;
				}
			}
			else
			{
				hasTick = true;
			}
			if (!hasTick)
			{
				continue; // draw label only for ticks on scale step size
			}

			// Pixel offset from the baseline start, e.g. min 0, max 100, value 25 and length 400
			// give 100. Reversed axes measure back from baseline[1].
			float valX = (float)(((value - min) / (max - min)) * chart.getPrimaryTicks().getLength());
			if (!axis.isReversed())
			{
				valX = baseline[0].getX() + valX;
			}
			else
			{
				valX = baseline[1].getX() - valX;
			}

			if (axis.getLabelMode() != 3)
			{
				String displayLabel = "";
				// seriesLabelText is overwritten, so "0%" also applies to every later label.
				if (axis.isPercent())
				{
					seriesLabelText = "0%";
				}
				else
				{
					// Scales by 10^decimalPlaces, e.g. 1.5 with 2 decimal places becomes 150.
					value0 = axis.isLogarithmic() ? value0 : value0 * Math.pow(10.0, axis.getNumberFormat().getDecimalPlaces());
				}
				// draw value labels
				Color textColor = ts.getColor();
				if (hasSeriesLabel)
				{
					displayLabel = LabelFormatter.formatLabel(chart.getLabelFormat(), Double.valueOf(value0), seriesLabelText, seriesLabelTextAutoFormat, chart.isReversed());
					textColor = LabelFormatter.labelColor(Double.valueOf(value0), seriesLabelText, textColor, axis);
				}
				else
				{
					displayLabel = formatValue(axis, Double.valueOf(value0));
					textColor = LabelFormatter.labelColor(Double.valueOf(value0), ts.getFormat(), textColor, axis);
				}
				// The label box is centred on valX.
				drawRotatedText(g, Bounds.fromRect(new RectF(valX - axis.labelWidth / 2.0f, labelY, axis.labelWidth, axis.labelHeight)), displayLabel, ts.getAngle(), ObjectCasts.cast(ts.getOptions(), TextOptions.class), ts.getFont(), textColor, 1, 9, chart.isDirty());
			}
		}

		drawTickMarks(g, axis);
	}

	private static void drawTickMarks(DrawingCanvas g, AxisModel axis)
	{
		ChartRenderer chart = axis.getChart();
		chart.getPrimaryTicks();
		if (axis.getLabelPosition() == 2 && axis.getSecondaryPosition() == 2 || !axis.getGraphics().isEnabled())
		{
			return;
		}

		PointF2[] corners = LabelLayout.getCornerPoints(chart);
		boolean hasLeft = false, hasRight = false;
		switch (axis.getLabelPosition())
		{
			case 0:
				hasLeft = true;
				hasRight = true;
				break;
			case 1:
				hasLeft = true;
				break;
			case 3:
				hasRight = true;
				break;
			default:
				break;
		}

		// get corner points of axis rectangle
		PointF2 p1, p2;
		if (!axis.isReversed())
		{
			p1 = corners[0];
			p2 = corners[1];
		}
		else
		{
			p1 = corners[1];
			p2 = corners[0];
		}

		// Pixels per axis unit, e.g. 300 px over 0..60 gives 5, so a step of 10 puts ticks 50 px
		// apart. Sides here do not depend on the margin.
		float dx = (float)((p2.getX() - p1.getX()) / (axis.getMax() - axis.getMin()));
		float x = p1.getX();
		float y = p1.getY();
		while ((p1.getX() <= x && x <= p2.getX()) || (p1.getX() >= x && x >= p2.getX()) || (FloatUtil.Round(x) == FloatUtil.Round(p1.getX())) || (FloatUtil.Round(x) == FloatUtil.Round(p2.getX())))
		{
			// draw axis tick line
			if (hasLeft)
			{
				axis.getGraphics().drawLine(x, y - axis.getTickSize(), x, y);
			}
			if (hasRight)
			{
				axis.getGraphics().drawLine(x, y, x, y + axis.getTickSize());
			}
			x += dx * (float)axis.getStep();
		}

		hasLeft = false;
		hasRight = false;
		switch (axis.getSecondaryPosition())
		{
			case 0:
				hasLeft = true;
				hasRight = true;
				break;
			case 1:
				hasLeft = true;
				break;
			case 3:
				hasRight = true;
				break;
			default:
				break;
		}
		x = p1.getX();
		y = p1.getY();
		while ((p1.getX() <= x && x <= p2.getX()) || (p1.getX() >= x && x >= p2.getX()) || (FloatUtil.Round(x) == FloatUtil.Round(p1.getX())) || (FloatUtil.Round(x) == FloatUtil.Round(p2.getX())))
		{
			// draw axis tick line
			if (hasLeft)
			{
				axis.getGraphics().drawLine(x, y - axis.getSideTickSize(), x, y);
			}
			if (hasRight)
			{
				axis.getGraphics().drawLine(x, y, x, y + axis.getSideTickSize());
			}
			x += dx * (float)axis.getStepSecondary();
		}
	}

	/**
	 Draws the line representing the axis to the graph.
	 
	 @param g DrawingCanvas
	 @param axis AxisModel
	 @param perLabelLine int
	 @param lastBounds bounds
	*/
	static void drawAxis(DrawingCanvas g, AxisModel axis, int perLabelLine, Bounds lastBounds) throws Exception
	{
		if (axis.getChart().getSecondaryArea().isEmpty())
		{
			return;
		}

		// Type 2 axes are drawn entirely by drawTickLabels.
		if (axis.getType() == 2)
		{
			drawTickLabels(g, axis);
			return;
		}

		ChartRenderer chart = axis.getChart();
		chart.getPrimaryTicks();
		PointF2[] corners = LabelLayout.getCornerPoints(chart);
		LabelLayout.getAnchorPoint(chart);

		// draw axis line
		double currentPoint;
		// Distance of the crossing value from the axis start; reversed axes measure it from max.
		if (chart.getAxisTop().isReversed())
		{
			currentPoint = chart.getAxisTop().getMax() - chart.getAxisTop().getCurrent();
		}
		else
		{
			currentPoint = chart.getAxisTop().getCurrent() - chart.getAxisTop().getMin();
		}
		// Truncated to whole pixels, e.g. min 0, max 10, current 5 and length 400 give 200.
		int offset = (int)((currentPoint / (double)(chart.getAxisTop().getMax() - chart.getAxisTop().getMin())) * chart.getPrimaryTicks().getLength());
		// A zero offset means the crossing lies on the edge, so no extra line is drawn.
		if (offset != 0) // crossing
		{
			axis.getGraphics().drawLine(corners[0].getX() + offset, corners[0].getY(), corners[0].getX() + offset, corners[0].getY() - chart.getPrimaryTicks().getHeight());
		}

		if (chart.getMargin() >= 0)
		{
			axis.getGraphics().drawLine(corners[0].getX(), corners[0].getY(), corners[0].getX(), corners[0].getY() - chart.getPrimaryTicks().getHeight());
		}

		String text = "";

		if (axis.getLabelMode() == 2)
		{
			// Moves the label and tick anchor to the crossing line; labelX below depends on this.
			corners[0].setX(corners[0].getX() + offset);
		}

		float labelX, labelY;
		float tickWidth = 0;
		// Text height plus both tick sizes when labels are drawn; labels are pushed left by this
		// much.
		tickWidth = axis.getTextStyle().getTextHeight();
		// if drawing tick labels
		if (axis.getLabelMode() != 3)
		{
			tickWidth += (float)(axis.getTickSize() + axis.getSideTickSize());
		}

		int horizontalAlignment = 8;
		labelX = corners[0].getX() - axis.itemWidth - tickWidth;
		// Splits the plot height into perLabelLine equal slots.
		float itemHeight = chart.getPrimaryTicks().getHeight() / perLabelLine;

		// draw value labels
		TextStyle2 ts = axis.getTextStyle();
		ArrayList values = axis.getChart().getSeriesCollection().getCategories();
		boolean hasLabels = false;
		if (ts.isVisible())
		{
			// display values only if categories are available
			if (values.size() > 0)
			{
				hasLabels = true;
			}
		}
		for (int i = 0; i < perLabelLine; i++)
		{
			// Centre of slot i, e.g. height 300 with 3 slots gives 50, 150 and 250. Reversed axes
			// count down from the top edge.
			double offsetAxis = (double)(i * itemHeight) + (itemHeight / 2.0f);
			if (axis.isReversed())
			{
				labelY = (float)(corners[0].getY() - chart.getPrimaryTicks().getHeight() + offsetAxis) - axis.itemHeight / 2.0f;
			}
			else
			{
				labelY = (float)(corners[0].getY() - offsetAxis) - axis.itemHeight / 2.0f;
			}

			// Only every labelInterval-th slot that has a value is labelled.
			if (axis.getLabelMode() != 3 && i % axis.getLabelInterval() == 0 && i < axis.values.size())
			{
				text = "";
				// draw value labels
				Color textColor = ts.getColor();
				if (!hasLabels)
				{
					text = formatValue(axis, axis.values.get(i));
					textColor = LabelFormatter.labelColor(axis.values.get(i), ts.getFormat(), textColor, axis);
				}
				else
				{
					// Categories shorter than the value list give empty text with auto-format off.
					String categoryLabel = i < values.size() ? ((FormulaValueNode)values.get(i)).getLabel() : "";
					boolean categoryLabelAutoFormat = i < values.size() ? ((FormulaValueNode)values.get(i)).isAutoFormat() : false;
					text = LabelFormatter.formatLabel(chart.getLabelFormat(), axis.values.get(i), categoryLabel, categoryLabelAutoFormat, chart.isReversed());
					textColor = LabelFormatter.labelColor(axis.values.get(i), categoryLabel, textColor, axis);
				}
				drawRotatedText(g, Bounds.fromRect(new RectF(labelX, labelY, axis.itemWidth, axis.itemHeight)), text, ts.getAngle(), ObjectCasts.cast(ts.getOptions(), TextOptions.class), ts.getFont(), textColor, horizontalAlignment, 1, chart.isDirty());
			}
		}

		drawCategoryTickMarks(g, axis, offset, perLabelLine);

		chart.getAxisTop().isReversed();
		ArrayList[] labels = chart.getSeriesCollection().getLabelLists();
		if (labels != null && labels.length > 0 && values.size() > 0 && axis.getLabelMode() != 3)
		{
			FormulaValueNode extra = (FormulaValueNode)labels[0].get(0);
			String fullText = LabelFormatter.formatLabel(chart.getLabelFormat(), extra.getValue(), extra.getLabel(), extra.isAutoFormat(), chart.isReversed());
			TextLayout2.measureTextInBounds(axis.getChart().getCanvas(), fullText, 0, ts.getFont(), new SizeF2(lastBounds.getWidth(), lastBounds.getHeight()), 1, 1, ts.getWrapWidth(), chart.isDirty());
			labelX = 0;

			float fixY = (!axis.isReversed()) ? corners[0].getY() : corners[0].getY() - chart.getPrimaryTicks().getHeight();

			// Each label list takes one more tickWidth further left, plus one for the labels
			// themselves.
			labelX = corners[0].getX() - (tickWidth * (labels.length + 1)) - axis.labelWidth;

			drawLabelLists(g, labels, true, axis, ts, itemHeight, lastBounds, tickWidth, corners[0].getX(), labelX, fixY);
		}
	}
}
