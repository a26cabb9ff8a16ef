/*
 * Measures the tick labels of one chart axis and returns the size of the block they need, storing
 * per-label sizes, largest sizes, the step and start and end overhangs on the axis. Each value
 * becomes text through LabelFormatter with its category label or through formatValue, and one of
 * four paths measures it: wrapped labels, unwrapped labels at 0 or ±90 degrees, other angles, and
 * rotation 255. The first two repeat a measuring pass while adjusting step, rotation or the clip
 * share. Series value lists then add item blocks. Step, rotation and spacing change in place on
 * the axis and its label style.
 */
package com.belvovio.editor.internal.engine.charts.shapes;

import com.belvovio.editor.internal.engine.charts.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Lays out the labels of a chart axis and works out the space they need.
final class ScaleHelper
{
	private static double spacingFactor = 0.98;

	private static double epsilon = 1.0E-10;
	private static float tolerance = 0.01F;

	private static float LABEL_SCALE;
	private static float labelPadding;

	static
	{
		LABEL_SCALE = 1.9F;
		labelPadding = 2.2F;
	}

	/**
	 * Lays the labels along the output box: fixMode true divides the output height into slots, as
	 * for a vertical axis, and false divides the width. plot is used only to widen or cap the clip
	 * box, offset is handed to computeWrapWidth, and series supplies the chart type and the first
	 * series' number format. Returns (bodyWidth, bodyHeight), and also writes labelSizes,
	 * labelSizesAlt, maxLabelWidth, maxLabelHeight, bodyWidth, bodyHeight, offsetStart, offsetEnd
	 * and the current step on axis. It may change the label style's rotation and spacing.
	 */
	static Size2 layoutLabels(DrawingCanvas canvas, AxisModel axis, Bounds output, Bounds plot, int offset,
			boolean fixMode, ChartSeries2 series) throws Exception
	{
		// Works on a new Bounds built from the four values, so the scale-factor adjustment below
		// leaves the caller's output bounds unchanged.
		Bounds output2 = new Bounds(output.getX(), output.getY(), output.getWidth(), output.getHeight());

		// adjust for chart
		if (axis.getChart().getScaleFactor() > 1.0F)
		{
			output2.setX((int)((output2.getWidth()) / axis.getChart().getScaleFactor()));
			output2.setY((int)(output2.getX() / axis.getChart().getScaleFactor()));
		}

		// An invisible axis returns an empty size before any axis field is touched, so labelSizes,
		// offsets and the step keep whatever an earlier call left in them.
		if (!axis.isVisible())
			return new Size2(0, 0);

		// Axis type 3 or an empty output box also yield an empty size, with the axis left
		// unchanged.
		if (axis.getType() == 3 || MathUtils.isEmpty(output2))
			return new Size2(0, 0);

		boolean skipIt = false;
		// Mode 2 turns on skipIt and also switches overlap off and resets the step to 1. With
		// skipIt, every label gets its own slot (displayBase = labelCount), the 0/±90 path never
		// shrinks its clip share, and the last path matches categories to values by formula index.
		if (axis.getMode() == 2)
		{
			skipIt = true;
			axis.setAllowOverlap(false);
			axis.setCurrentStep(1);
		}

		// clone the array
		ArrayList scales = (ArrayList)axis.items.clone();

		// Values of an adjusted axis are converted to numbers and passed through adjustValue; only
		// the cloned list is rewritten, so the axis items keep their raw values.
		if (axis.isAdjusted())
		{
			for (int i = 0; i < scales.size(); i++)
				scales.set(i, axis.adjustValue(AdjustValueConverter.toNumber(scales.get(i))));
		}

		// One size per value, all zero to start, so entries that the stepped loops skip still hold
		// a non-null empty size afterwards.
		axis.labelSizes = new Size2[scales.size()];

		for (int i = 0; i < scales.size(); i++)
			axis.labelSizes[i] = new Size2(0, 0);

		ChartRenderer chart = axis.getChart();

		boolean isStacked = chart.isStackedType();
		boolean isRightAxis = false;

		// pick the primary or the secondary data
		ArrayList axisLabels = null;
		ArrayList[] seriesItems = null;
		boolean isPrimary = false;

		// Step mode 0 reads the primary categories and value lists, and any other mode reads the
		// secondary ones. isPrimary is the collection's flag for that set and gates overflow
		// rotation and category matching below.
		if (axis.getStepMode() == 0)
		{
			axisLabels = chart.getSeriesCollection().getCategories();
			seriesItems = chart.getSeriesCollection().getValues();
			isPrimary = chart.getSeriesCollection().primaryFlag;
		}
		else
		{
			axisLabels = chart.getSeriesCollection().getSecondaryCategories();
			seriesItems = chart.getSeriesCollection().getSecondaryValues();
			isPrimary = chart.getSeriesCollection().secondaryFlag;
		}

		// flag marks that at least one series value list exists. It stops automatic 45-degree
		// rotation in the wrapped path and enables the item-block sizing near the end.
		boolean flag = false;
		if (seriesItems != null && seriesItems.length > 0)
			flag = true;

		// Step multiple from computeWrapWidth; where it exceeds the current step, the clip box
		// spans that many slots instead of the step.
		int labelOffset = computeWrapWidth(axis, offset);

		// load our style
		TextStyle2 labelStyle = axis.getLabelStyle();
		// Divisor for label spacing: spacing is the width of one character times the style scale
		// over 300. For example, a 6 px "a" at scale 100 gives 6 × 100 / 300 = 2.
		int scale = 300;

		// First series' number format and source-linked flag, used only when pie labels are
		// formatted; the series list must hold at least one entry or get(0) throws.
		String defaultFormat = series.getSeriesList().get(0).getNumberFormat();
		boolean linked = series.getSeriesList().get(0).isSourceLinked();

		// yscale chooses LabelFormatter with the category label of the same index over
		// formatValue. For chart types 60 and 12 it only needs the style to have labels. For other
		// types it also needs a non-empty category list, and that list alone is enough once series
		// values exist.
		boolean yscale = false;

		if (series.getChartType() == 60 || series.getChartType() == 12)
		{
			if (labelStyle.hasLabels())
				yscale = true;
		}
		else
		{
			if (labelStyle.hasLabels() && axisLabels.size() > 0)
				yscale = true;

			if ((seriesItems != null && seriesItems.length > 0) && axisLabels.size() > 0)
				yscale = true;
		}

		SizeF2 clipsize = new SizeF2(0, 0);

		int displayBase = 0;

		// itemLabels counts the values that are not blank strings; non-string values always count.
		int itemLabels = scales.size();
		for (int i = 0; i < scales.size(); i++)
			if (scales.get(i) instanceof String && StringHelper.isBlank((String)scales.get(i)))
				itemLabels--;

		int labelCount;
		// When fewer than half the values carry text, only half the slots are laid out. For
		// example, 10 values with 6 blanks give itemLabels 4, below 10 / 2 = 5, so labelCount is
		// 5; with 3 blanks it stays 10.
		if (itemLabels < (scales.size() / 2))
			labelCount = scales.size() / 2;
		else
			labelCount = scales.size();

		// displayBase is the number of slots the axis length is divided into. Staggered axes and
		// hidden charts use one slot per label, or one slot when exactly one label has text.
		// Otherwise the count is one less than the labels, so 5 labels give 4 gaps, never fewer
		// than 1.
		if (skipIt == false)
		{
			if (axis.isStaggered() || chart.isHidden())
			{
				displayBase = labelCount;
				if (itemLabels == 1)
					displayBase = itemLabels;
			}
			else
			{
				displayBase = labelCount - 1;
				if (displayBase <= 0)
					displayBase = 1;
			}
		}
		else
			displayBase = labelCount;

		// compute step values
		int stepVal = 1;
		// stepVal is how far the step jumps on each retry. When a slot is under 1 px it becomes
		// 10, and under 0.1 px it becomes 100: a height of 50 over 1000 slots is 0.05, times 10 is
		// 0.5, still below 1, so stepVal is 100. In fixMode only the height decides, and pie
		// charts keep 1.
		if (series.isPieChart() == false)
		{
			if (fixMode)
			{
				if (((float)output2.getHeight() / (float)displayBase) < 1)
				{
					float h = ((float)output2.getHeight() / (float)displayBase) * 10;
					stepVal = stepVal * 10;
					if (h < 1)
					{
						float k = ((float)output2.getWidth() / (float)displayBase) * 10;
						stepVal = stepVal * 10;
					}
				}
			}
			else
			{
				if (((float)output2.getWidth() / (float)displayBase) < 1)
				{
					float w = ((float)output2.getWidth() / (float)displayBase) * 10;
					stepVal = stepVal * 10;
					if (w < 1)
					{
						float k = ((float)output2.getWidth() / (float)displayBase) * 10;
						stepVal = stepVal * 10;
					}
				}
			}
		}

		// With no visible secondary area on a reversed chart, the clip box may grow into the gap
		// between the output and plot edges, capped at half the plot size.
		if (chart.getSecondaryArea().isVisible() == false && chart.isReversed())
			isRightAxis = true;

		// maxWidth is the widest single word over all labels, measured with maxWordWidth; for
		// series type 6 it is 45% of the output width instead. Only the wrapped path reads it.
		float maxWidth = 0;

		if (series.getSeriesType() == 6)
			maxWidth = ((float)output2.getWidth()) * 0.45f;
		else
		{
			for (int i = 0; i < scales.size(); i++)
			{
				String clip = "";
				if (yscale)
				{
					String lab = "";
					if (axisLabels.size() > i)
						lab = ((FormulaValueNode)axisLabels.get(i)).getLabel();

					boolean isPercent = false;

					if (axisLabels.size() > i)
						isPercent = ((FormulaValueNode)axisLabels.get(i)).isPercentage();

					if (series.isPieChart() && axis.skipFormat == false)
					{
						clip = LabelFormatter.format(chart.getCulture(), (Object)(AdjustValueConverter.toNumber(scales.get(i))
								* Math.pow((double)10.0f, axis.getScaleInfo().getExponent())), defaultFormat, linked,
								chart.getNumberFormat());
					}
					else
						clip = LabelFormatter.format(chart.getCulture(), scales.get(i), lab, isPercent,
								chart.getNumberFormat());
				}
				else
					clip = formatValue(axis, scales.get(i));

				// pick up the max string
				float clipSize = TextLayout2.maxWordWidth(canvas, chart.isDirty(), clip, labelStyle.getFont(),
						!isStacked);
				if (clipSize > maxWidth)
					maxWidth = clipSize;
			}
		}

		// bodyWidth and bodyHeight keep the largest label size seen in a pass. labelOffsetBegin
		// and labelOffsetEnd keep how far labels reach past the start and end of the axis.
		int bodyWidth = 0;
		int bodyHeight = 0;
		int labelOffsetBegin = 0;
		int labelOffsetEnd = 0;

		// Slack for the horizontal step search of the wrapped path. Integer division by 3 takes it
		// from 5 to 1 to 0, so each raised step needs a tighter fit before the step can rise
		// again.
		int widthPps = 5;

		boolean flag2 = false;
		// Wrapped labels: each pass builds a clip box, measures every label inside it, and then
		// may change rotation, step or avgWidth and start over with continue. A continue taken
		// before the measuring loop does not count as a pass. The text, width and size caches
		// therefore fill on the first completed pass and are read from then on.
		if (labelStyle.isWrapped())
		{
			// avgWidth is the share of the cross dimension (width in fixMode, height otherwise)
			// given to the clip box. It shrinks by 4/5 while labels use much less room, and
			// narrowed stops the fixMode shrink once a bubble chart set it to 0.25.
			float avgWidth = 0.55f;
			boolean narrowed = false;
			int savedStep = 0;
			int savedLength = 0;
			float savedSpacing = 0;
			int autoStep = 0;
			// Sizes of a single "a", wrapped and unwrapped, set the smallest text a slot must
			// hold.
			Size2 ssize = TextLayout2.measureStringSize(canvas, "a", labelStyle.getFont());
			SizeF2 cssize = TextLayout2.measureUnwrapped(canvas, "a", labelStyle.getFont());

			int cycle = 0;

			// Per-label caches: arr holds the widest word and the unwrapped width, szarr the
			// free-standing size, and strarr the formatted text.
			float[][] arr = new float[scales.size()][2];
			Size2[] szarr = new Size2[scales.size()];
			String[] strarr = new String[scales.size()];

			while (true)
			{
				bodyWidth = 0;
				bodyHeight = 0;
				labelOffsetBegin = 0;
				labelOffsetEnd = 0;

				float maxheight;

				// Pie labels share scales.size() - 1 intervals (at least 1), each widened by the
				// rounded padding of "3". maxheight is then the along-axis length of one interval.
				if (series.isPieChart())
				{
					int cnt = scales.size() - 1;
					if (cnt <= 0)
						cnt = 1;

					SizeF2 size1 = TextLayout2.measurePadding(canvas, "3", labelStyle.getFont());

					if (fixMode)
					{
						clipsize.setHeight((float)output2.getHeight() / (float)cnt);
						clipsize.setWidth((float)(output2.getWidth() * avgWidth));
						clipsize.setHeight((float)clipsize.getHeight()
								+ MathUtils.roundToInt(size1.getHeight()));
						maxheight = clipsize.getHeight();
					}
					else
					{
						clipsize.setWidth((float)output2.getWidth() / (float)cnt);
						clipsize.setHeight((float)(output2.getHeight() * avgWidth));
						clipsize.setWidth((float)clipsize.getWidth()
								+ MathUtils.roundToInt(size1.getWidth()));
						maxheight = clipsize.getWidth();
					}
				}
				else if (fixMode)
				{
					// Clip height along a vertical axis is the slot height times the larger of
					// labelOffset and the step. For example, 300 px over 10 slots at step 2 gives
					// 60.
					if (labelOffset > axis.getCurrentStep())
						clipsize.setHeight((float)output2.getHeight() / (float)displayBase * labelOffset);
					else
						clipsize.setHeight((float)output2.getHeight() / (float)displayBase * axis.getCurrentStep());

					clipsize.setWidth((float)(output2.getWidth() * avgWidth));
					// With labelSide 2 the width becomes the gap to the plot right edge when the
					// widest word fits in that gap. With labelSide 1 it becomes the gap to the
					// plot left edge when the word fits and the slot is over 1.5 line heights. The
					// width is then capped at half the plot width.
					if (isRightAxis)
					{
						if (axis.labelSide == 2)
						{
							if (maxWidth < plot.getRight() - output2.getRight())
								clipsize.setWidth(plot.getRight() - output2.getRight());
						}
						else if (axis.labelSide == 1)
						{
							if (maxWidth < output2.getX() - plot.getX()
									&& clipsize.getHeight() > 1.5 * labelStyle.getFont().getHeight())
								clipsize.setWidth(output2.getX() - plot.getX());
						}
						if (clipsize.getWidth() > (float)(plot.getWidth()) * 0.5f)
							clipsize.setWidth((float)(plot.getWidth()) * 0.5f);
					}
					// With auto spacing, a slot that cannot hold one "a" (its height when upright,
					// its width at 90 degrees) raises the step and restarts before measuring, as
					// long as the step is below displayBase.
					if (axis.isAutoSpacing())
					{
						if (Math.abs(labelStyle.getRotation()) == 0 && axis.getCurrentStep() < displayBase)
						{
							if (clipsize.getHeight() < ssize.getHeight())
							{
								axis.setCurrentStep(axis.getCurrentStep() + stepVal);
								continue;
							}
						}
						else if (Math.abs(labelStyle.getRotation()) == 90 && clipsize.getHeight() < ssize.getWidth())
						{
							if (axis.getCurrentStep() < displayBase)
							{
								axis.setCurrentStep(axis.getCurrentStep() + stepVal);
								continue;
							}
						}
					}

					maxheight = clipsize.getHeight();
				}
				else
				{
					// Same slot formula along the width for a horizontal axis.
					if (labelOffset > axis.getCurrentStep())
						clipsize.setWidth((float)output2.getWidth() / (float)displayBase * labelOffset);
					else
						clipsize.setWidth((float)output2.getWidth() / (float)displayBase * axis.getCurrentStep());

					clipsize.setHeight((float)output2.getHeight() * avgWidth);
					// On a reversed single-area chart the height may reach down to the plot bottom
					// (side 2) or up to the plot top (side 1). It is then capped at half the plot
					// height.
					if (isRightAxis)
					{
						if (axis.labelSide == 2)
						{
							if (clipsize.getHeight() < output2.getBottom() - plot.getBottom())
								clipsize.setHeight(output2.getBottom() - plot.getBottom());
						}
						else if (axis.labelSide == 1)
						{
							if (clipsize.getHeight() < plot.getTop() - output2.getTop())
								clipsize.setHeight(plot.getTop() - output2.getTop());
						}

						if (clipsize.getHeight() > (float)(plot.getHeight()) * 0.5f)
							clipsize.setHeight((float)(plot.getHeight()) * 0.5f);
					}
					// Horizontal auto spacing: an upright slot narrower than one "a" raises the
					// step. At 90 degrees the test is the line height (less 2 px unless stacked),
					// and without series values the label is also tipped to 45 degrees.
					if (axis.isAutoSpacing())
					{
						if (Math.abs(labelStyle.getRotation()) == 0)
						{
							if (clipsize.getWidth() < ssize.getWidth())
							{
								axis.setCurrentStep(axis.getCurrentStep() + stepVal);
								continue;
							}
						}
						// in case of vertical
						else if (Math.abs(labelStyle.getRotation()) == 90)
						{
							if (chart.isStackedType() == false && clipsize.getWidth() < cssize.getHeight() - 2)
							{
								axis.setCurrentStep(axis.getCurrentStep() + stepVal);
								if (!flag)
									labelStyle.setRotation(45);
								continue;
							}
							else if (chart.isStackedType() && clipsize.getWidth() < cssize.getHeight())
							{
								axis.setCurrentStep(axis.getCurrentStep() + stepVal);
								if (!flag)
									labelStyle.setRotation(45);
								continue;
							}
						}
					}
					maxheight = clipsize.getWidth();
				}

				// the label should be rotated by 45
				float width = (float)output2.getWidth() / (float)scales.size();
				if (labelStyle.getRotation() == 45)
				{
					if (series.isPieChart())
					{
						int cnt = scales.size() - 1;
						if (cnt <= 0)
							cnt = 1;

						if (fixMode)
							width = (float)output2.getHeight() / (float)cnt;
						else
							width = (float)output2.getWidth() / (float)cnt;
					}
					else
					{
						if (fixMode)
							width = (float)output2.getHeight() / (float)displayBase;
						else
							width = (float)output2.getWidth() / (float)displayBase;
					}
				}

				float clipth = 0;
				float propth = 0;
				int multiline = 0;

				for (int i = 0; i < scales.size(); i++)
				{
					// in case of reversed indexing
					int index1 = scales.size() - 1 - i;

					// At 45 degrees each label's clip box runs from its anchor to the far end of
					// the axis: length − index × width − width/2. The index is counted from the
					// start, or through index1 from the end, depending on inversion. For example,
					// length 400, width 50 and index 2 give 275. The box is then kept at least
					// avgWidth of the output in both dimensions.
					if (labelStyle.getRotation() == 45)
					{
						if (fixMode)
						{
							if (axis.isInverted())
							{
								if (labelStyle.getRotation() > 0)
								{
									if (isRightAxis == false)
										clipsize.setWidth((float)(output2.getWidth() * avgWidth));
									clipsize.setHeight(output2.getHeight() - i * width - width / 2.0F);

								}
								else
								{
									if (isRightAxis == false)
										clipsize.setWidth((float)(output2.getWidth() * avgWidth));
									clipsize.setHeight(output2.getHeight() - index1 * width - width / 2.0F);
								}
							}
							else
							{
								if (labelStyle.getRotation() > 0)
								{
									if (isRightAxis == false)
										clipsize.setWidth((float)(output2.getWidth() * avgWidth));
									clipsize.setHeight(output2.getHeight() - index1 * width - width / 2.0F);
								}
								else
								{
									if (isRightAxis == false)
										clipsize.setWidth((float)(output2.getWidth() * avgWidth));
									clipsize.setHeight(output2.getHeight() - i * width - width / 2.0F);
								}
							}

						}
						else
						{
							if (axis.isInverted())
							{
								if (labelStyle.getRotation() > 0)
								{
									clipsize.setWidth(output2.getWidth() - i * width - width / 2.0F);
									if (isRightAxis == false)
										clipsize.setHeight((float)(output2.getHeight() * avgWidth));
								}
								else
								{
									clipsize.setWidth(output2.getWidth() - index1 * width - width / 2.0F);
									if (isRightAxis == false)
										clipsize.setHeight((float)(output2.getHeight() * avgWidth));
								}
							}
							else
							{
								if (labelStyle.getRotation() > 0)
								{
									clipsize.setWidth(output2.getWidth() - index1 * width - width / 2.0F);
									if (isRightAxis == false)
										clipsize.setHeight((float)(output2.getHeight() * avgWidth));
								}
								else
								{
									clipsize.setWidth(output2.getWidth() - i * width - width / 2.0F);
									if (isRightAxis == false)
										clipsize.setHeight((float)(output2.getHeight() * avgWidth));
								}
							}
						}

						// bounding check for the max width
						if (clipsize.getWidth() < (float)(output2.getWidth() * avgWidth))
							clipsize.setWidth((float)(output2.getWidth() * avgWidth));

						// bounding check for the max height
						if (clipsize.getHeight() < (float)(output2.getHeight() * avgWidth))
							clipsize.setHeight((float)(output2.getHeight() * avgWidth));
					}

					// Spacing is set once, on the first label of the first pass, from the width of
					// "a" times the style scale over 300.
					if (i == 0 && cycle <= 0)
						axis.getLabelStyle().setSpacing((float)ssize.getWidth() * axis.getLabelStyle().getScale()
								/ scale);

					String clip = "";
					float swidth = 0, upwidth = 0;

					// reuse the label text of an earlier cycle
					if (cycle <= 0 || strarr[i] == null)
					{
						// Pie labels format the value times 10 to the axis exponent with the first
						// series' format. Other labels pass the category label and percentage flag
						// at the same index, or an empty label and false when there are fewer
						// categories than values.
						if (yscale)
						{
							String lab = "";
							if (axisLabels.size() > i)
								lab = ((FormulaValueNode)axisLabels.get(i)).getLabel();

							boolean isPercentage = false;
							if (axisLabels.size() > i)
								isPercentage = ((FormulaValueNode)axisLabels.get(i)).isPercentage();

							if (series.isPieChart() && axis.skipFormat == false)
							{
								clip = LabelFormatter.format(chart.getCulture(),
										(Object)(AdjustValueConverter.toNumber(scales.get(i))
												* Math.pow((double)10.0f, axis.getScaleInfo().getExponent())),
										defaultFormat, linked, chart.getNumberFormat());
							}
							else
								clip = LabelFormatter.format(chart.getCulture(), scales.get(i), lab, isPercentage,
										chart.getNumberFormat());
						}
						else
						{
							clip = formatValue(axis, scales.get(i));
						}

						strarr[i] = clip;
					}
					else
						clip = strarr[i];

					// Word widths and unwrapped widths do not depend on the clip box, so they are
					// measured on the first pass only and read back from arr afterwards.
					if (cycle <= 0)
					{
						swidth = TextLayout2.maxWordWidth(canvas, chart.isDirty(), clip, labelStyle.getFont(),
								!isStacked);
						upwidth = TextLayout2.measureUnwrapped(canvas, clip, labelStyle.getFont()).getWidth();
						arr[i][0] = swidth;
						arr[i][1] = upwidth;
					}
					else
					{
						swidth = arr[i][0];
						upwidth = arr[i][1];
					}

					// clipth ends as the widest word and propth as the widest unwrapped label;
					// both feed the overflow and rotation tests after the loop.
					if (swidth > clipth)
						clipth = swidth;

					if (upwidth > propth)
						propth = upwidth;

					Size2.empty();
					Size2 labelSize;

					// For a non-primary set with upright labels and no style text, the label is
					// measured free of any box once and cached in szarr. In every other case it is
					// measured inside the clip box with rotation and alignment on each pass.
					if (isPrimary == false && labelStyle.getRotation() == 0
							&& "".equals(axis.getLabelStyle().getText()))
					{
						// in case of cycle to prevent multiple time measurement
						if (cycle <= 0)
						{
							labelSize = TextLayout2.measureStringSize(canvas, clip, labelStyle.getFont());

							// store the value
							szarr[i] = labelSize;
						}
						else
							labelSize = szarr[i];
					}
					else
					{
						labelSize = TextLayout2.measureTextInBounds(canvas, clip, labelStyle.getRotation(),
								labelStyle.getFont(), clipsize, 1, 1, labelStyle.getAlignment(), chart.isDirty());
					}

					// store the size to avoid further calculation in chart
					// drawing
					axis.labelSizes[i] = labelSize;

					// ratio estimates the number of lines: a 24 px label in a 12 px font gives 2.
					float ratio = (float)labelSize.getHeight() / labelStyle.getFont().getHeight();

					if (labelStyle.getRotation() == 0)
					{
						// A horizontal label wrapped to about two lines goes back to one line when
						// its unwrapped width still fits the clip width and is not narrower than
						// the wrapped result.
						if (ratio > 1.5f && ratio < 3 && fixMode == false)
						{
							SizeF2 alt_sz = TextLayout2.measureUnwrapped(canvas, clip, labelStyle.getFont());

							if (alt_sz.getWidth() <= MathUtils.roundToInt(clipsize.getWidth())
									&& alt_sz.getWidth() >= labelSize.getWidth())
							{
								labelSize.setWidth(MathUtils.roundToInt(alt_sz.getWidth()));
								labelSize.setHeight(MathUtils.roundToInt(alt_sz.getHeight()));
							}
						}
						// multiline marks that some upright label wrapped; it lets a widest word
						// that overflows by at most 1 px pass the overflow test.
						if (ratio > 1.5f)
							multiline = 1;

						// check for unbalanced label
						if (itemLabels > 1)
						{
							float dim = output2.getWidth() / itemLabels;
							Size2 sit = TextLayout2.measureStringSize(canvas, clip, labelStyle.getFont());
							if (!fixMode && sit.getWidth() >= (int)clipsize.getWidth() - 1
									&& sit.getWidth() < (int)clipsize.getWidth() + 3
									&& labelSize.getWidth() < 2.0F * clipsize.getWidth()
									&& labelSize.getHeight() < 1.5 * labelStyle.getFont().getHeight()
									&& itemLabels > (axis.items.size() / 2) && clip.indexOf(' ') > -1
									&& labelSize.getWidth() > width
									&& labelSize.getHeight() < 1.5 * labelStyle.getFont().getHeight())
							{
								labelSize.setWidth((int)(Math.max(labelSize.getWidth() / 2, width) + 0.5));
								labelSize.setHeight(labelSize.getHeight() * 2);

								if (axis.labelSizesAlt == null)
									axis.labelSizesAlt = new Size2[scales.size()];

								axis.labelSizesAlt[i] = labelSize;
							}
						}
					}

					// validate the bound
					if (labelSize.getWidth() > bodyWidth)
						bodyWidth = labelSize.getWidth();

					if (labelSize.getHeight() > bodyHeight)
						bodyHeight = labelSize.getHeight();

					// compare is the running largest extent along the axis (width horizontally,
					// height in fixMode), not only this label's own extent.
					int compare = bodyWidth;
					if (fixMode)
						compare = bodyHeight;

					if (!StringHelper.isBlank(clip))
					{
					}

					// Slanted labels can reach past the axis ends. A label's anchor lies index ×
					// width + width/2 from an end, and when compare exceeds that distance the
					// excess becomes a start or end overhang. Positive angles feed the start for
					// orientations 0 and 1, and negative angles do so for 2 and 3. For example,
					// compare 90 for the first label with width 50 gives 90 − 25 = 65 px at the
					// start.
					if (labelStyle.getRotation() != 0 && Math.abs(labelStyle.getRotation()) != 90)
					{
						switch (axis.getOrientation())
						{
							case 0:
							{
								if (axis.isInverted())
								{
									if (labelStyle.getRotation() > 0)
									{
										float val = index1 * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetBegin)
												labelOffsetBegin = (int)diff;
										}
									}
									else
									{
										float val = i * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetEnd)
												labelOffsetEnd = (int)diff;
										}
									}
								}
								else
								{
									if (labelStyle.getRotation() > 0)
									{
										float val = i * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetBegin)
												labelOffsetBegin = (int)diff;
										}
									}
									else
									{
										float val = index1 * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetEnd)
												labelOffsetEnd = (int)diff;
										}
									}
								}
							}
								break;
							case 1:
							{
								if (axis.isInverted())
								{
									if (labelStyle.getRotation() > 0)
									{
										float val = index1 * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetBegin)
												labelOffsetBegin = (int)diff;
										}
									}
									else
									{
										float val = i * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetEnd)
												labelOffsetEnd = (int)diff;
										}
									}
								}
								else
								{
									if (labelStyle.getRotation() > 0)
									{
										float val = i * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetBegin)
												labelOffsetBegin = (int)diff;
										}
									}
									else
									{
										float val = index1 * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetEnd)
												labelOffsetEnd = (int)diff;
										}
									}
								}
							}
								break;
							case 2:
							{
								if (axis.isInverted())
								{
									if (labelStyle.getRotation() < 0)
									{
										float val = index1 * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetBegin)
												labelOffsetBegin = (int)diff;
										}
									}
									else
									{
										float val = i * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetEnd)
												labelOffsetEnd = (int)diff;
										}
									}
								}
								else
								{
									if (labelStyle.getRotation() < 0)
									{
										float val = i * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetBegin)
												labelOffsetBegin = (int)diff;
										}
									}
									else
									{
										float val = index1 * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetEnd)
												labelOffsetEnd = (int)diff;
										}
									}
								}
							}
								break;
							case 3:
							{
								if (axis.isInverted())
								{
									if (labelStyle.getRotation() < 0)
									{
										float val = index1 * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetBegin)
												labelOffsetBegin = (int)diff;
										}
									}
									else
									{
										float val = i * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetEnd)
												labelOffsetEnd = (int)diff;
										}
									}
								}
								else
								{
									if (labelStyle.getRotation() < 0)
									{
										float val = i * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetBegin)
												labelOffsetBegin = (int)diff;
										}
									}
									else
									{
										float val = index1 * width + width / 2.0F;
										if (compare > val)
										{
											float diff = compare - val;
											if (diff > labelOffsetEnd)
												labelOffsetEnd = (int)diff;
										}
									}
								}
							}
								break;
						}
					}
				}

				// increase the cycle
				cycle++;

				// The largest sizes are stored after every pass, so the values of the final pass
				// stay on the axis.
				axis.maxLabelHeight = bodyHeight;
				axis.maxLabelWidth = bodyWidth;

				int textMargin = 4;

				// do the labels overflow the space given to them
				boolean overflow;
				// The widest word overflows when it is wider than the slot, or within 4 px of it
				// while the slot is over 2.5 label heights. An excess of at most 1 px is forgiven
				// once a label has wrapped; for example, clipth 101 against maxheight 100.5 is not
				// an overflow.
				if (clipth - maxheight > 0.0F && clipth - maxheight <= 1.0F && multiline != 0)
					overflow = false;
				else
					overflow = clipth > maxheight
							|| (clipth > (int)maxheight - textMargin && maxheight > 2.5 * bodyHeight);

				// Overflow is resolved by rotation only for the primary set on a horizontal axis.
				// Without series values, an upright label turns to 90 degrees when the slot is at
				// most 1.3 line heights, and otherwise to 45 (a bubble chart also narrows avgWidth
				// to 0.25). A 45-degree label turns to 90 on such a slot, or for chart kind 78
				// when its 60-degree projection exceeds the slot plus 4 px. With series values it
				// goes straight to 90.
				if (isPrimary && overflow)
				{
					if (!fixMode)
					{
						if (!flag)
						{
							float rotateFactor = 1.3F;
							// normally the label is not rotated if not specified
							if (labelStyle.getRotation() == 0)
							{
								// For example, an unwrapped line height of 14 gives 18.2, and a
								// slot of 18 rounds up to 18, so the label turns to 90 degrees.
								if (Math.ceil(maxheight) <= cssize.getHeight() * rotateFactor)
								{
									labelStyle.setRotation(90);
									continue;
								}
								if (labelStyle.getRotation() != 45)
								{
									// rotate the label
									labelStyle.setRotation(45);
									if (chart.isBubbleType() && labelStyle.getRotation() != 90)
									{
										avgWidth = 0.25f;
										narrowed = true;
									}

									// re check
									continue;
								}
								double rad = Math.abs(labelStyle.getRotation()) / 180.0 * Math.PI;
								if (propth * Math.cos(rad) + ssize.getHeight() * Math.sin(rad) > bodyWidth)
								{
									labelStyle.setRotation(90);
									continue;
								}
							}
							// if the text rotation is 45 degree
							else if (labelStyle.getRotation() == 45)
							{
								if (Math.ceil(maxheight) <= cssize.getHeight() * rotateFactor)
								{
									labelStyle.setRotation(90);
									continue;
								}
								if (chart.getChartKind() == 78)
								{
									double rad = Math.abs(60) / 180.0 * Math.PI;
									if (propth * Math.cos(rad) - ssize.getHeight() * Math.sin(rad) > maxheight + textMargin)
									{
										labelStyle.setRotation(90);
										if (narrowed)
											avgWidth = 0.55f;
										continue;
									}
								}
							}
						}
						else if (labelStyle.getRotation() != 90)
						{
							labelStyle.setRotation(90);
							continue;
						}
					}
				}
				else
				{
					// Otherwise the clip share shrinks by 4/5 while it is much larger than the
					// labels. In fixMode this needs a box over 2.5 label heights whose 4/5 width
					// still beats the widest word (maxWidth for series type 6), and it stops at
					// 0.2 or after narrowing. Horizontally it needs a box over twice the label
					// width and stops at 0.3: from 0.55 it goes to 0.44, 0.352 and 0.2816, where
					// the test ends.
					if (fixMode)
					{
						if (series.getSeriesType() == 6)
						{
							if ((clipsize.getHeight() / bodyHeight) > 2.5 && avgWidth > 0.2
									&& narrowed == false && (clipsize.getWidth() * 4.0f) / 5.0f > maxWidth)
							{
								avgWidth = (avgWidth * 4.0f) / 5.0f;
								continue;
							}
						}
						else
						{
							if ((clipsize.getHeight() / bodyHeight) > 2.5 && avgWidth > 0.2
									&& narrowed == false && (clipsize.getWidth() * 4.0f) / 5.0f > clipth)
							{
								avgWidth = (avgWidth * 4.0f) / 5.0f;
								continue;
							}
						}
					}
					else
					{
						if ((clipsize.getWidth() / bodyWidth) > 2 && avgWidth > 0.3)
						{
							avgWidth = (avgWidth * 4.0f) / 5.0f;
							continue;
						}
					}
				}

				// do the increment only if all steps conform and
				if (axis.isAutoSpacing() && autoStep == 0)
				{
					// Step search: while labels still exceed the clip box, the step is below
					// displayBase and the result differs from the last pass, the step grows by
					// stepVal and the pass repeats. When that test fails, a step above 1 is moved
					// back once (not below 1), and autoStep ends the search after one more pass at
					// that step. At step 1 the loop ends at once, and the saved values keep a pass
					// that changed nothing from raising the step again.
					if (fixMode)
					{
						if (((bodyWidth != savedStep || bodyHeight != savedLength) || savedSpacing != clipsize.getHeight())
								&& (bodyHeight > (clipsize.getHeight())) && axis.getCurrentStep() < displayBase)
						{
							savedStep = bodyWidth;
							savedLength = bodyHeight;
							savedSpacing = (float)clipsize.getHeight();
							axis.setCurrentStep(axis.getCurrentStep() + stepVal);
						}
						else if (axis.getCurrentStep() > 1)
						{
							axis.setCurrentStep(axis.getCurrentStep() - stepVal);
							if (axis.getCurrentStep() < 1)
								axis.setCurrentStep(1);

							autoStep = 1;
						}
						else
						{
							break;
						}
					}
					else
					{
						// Horizontally the labels count as too wide in two cases. For non-stacked
						// charts they must come within widthPps of the box while staying under
						// four "a" widths; for stacked charts they must exceed the box.
						if (((bodyWidth != savedStep || bodyHeight != savedLength) || savedSpacing != clipsize.getWidth())
								&& ((chart.isStackedType() == false && bodyWidth > (clipsize.getWidth() - widthPps) && bodyWidth < (ssize.getWidth() * 4))
										|| (chart.isStackedType() && bodyWidth > clipsize.getWidth())) && axis.getCurrentStep() < displayBase)
						{
							savedStep = bodyWidth;
							savedLength = bodyHeight;
							savedSpacing = (float)clipsize.getWidth();
							axis.setCurrentStep(axis.getCurrentStep() + stepVal);
							widthPps = widthPps / 3;
						}
						else if (axis.getCurrentStep() > 1)
						{
							axis.setCurrentStep(axis.getCurrentStep() - stepVal);
							if (axis.getCurrentStep() < 1)
								axis.setCurrentStep(1);

							autoStep = 1;
						}
						else
						{
							break;
						}
					}
				}
				else
					break;
			}

			// On an inverted axis the first label sits at the end, so the two overhangs trade
			// places.
			if (axis.isInverted())
			{
				// if inverted
				int labelTemp = labelOffsetEnd;
				labelOffsetEnd = labelOffsetBegin;
				labelOffsetBegin = labelTemp;
			}
		}
		else if (labelStyle.getRotation() == 0 || labelStyle.getRotation() == 90
				|| labelStyle.getRotation() == -90)
		{
			// Unwrapped labels at 0 or ±90 degrees use the same pass loop, but rotation is never
			// changed here, avgWidth starts at 0.5, and no free-standing size cache is kept.
			float avgWidth = 0.5f;
			int savedStep = 0;
			int savedLength = 0;
			float savedSpacing = 0;
			int autoStep = 0;

			Size2 ssize = TextLayout2.measureStringSize(canvas, "a", labelStyle.getFont());

			int cycle = 0;

			float[][] arr = new float[scales.size()][2];
			String[] strarr = new String[scales.size()];

			// One representative label text from layoutSampleText, used only to test whether
			// labels wrap heavily in a slot-wide box.
			String clip = layoutSampleText(axis, scales, yscale, axisLabels, series, labelStyle);

			while (true)
			{
				bodyWidth = 0;
				bodyHeight = 0;
				labelOffsetBegin = 0;
				labelOffsetEnd = 0;

				// Both are reset every pass and are still 0 when the clip width is worked out, so
				// the 3 px extra is added whenever labelOffset does not exceed the step.
				float maxwidth = 0;
				float maxheight = 0;

				if (series.isPieChart())
				{
					int cnt = scales.size() - 1;
					if (cnt <= 0)
						cnt = 1;

					SizeF2 size1 = TextLayout2.measurePadding(canvas, "3", labelStyle.getFont());

					if (fixMode)
					{
						clipsize.setHeight((float)output2.getHeight() / (float)(cnt));
						clipsize.setWidth((float)output2.getWidth() * avgWidth);
						clipsize.setHeight((float)clipsize.getHeight()
								+ MathUtils.roundToInt(size1.getHeight()));
					}
					else
					{
						clipsize.setWidth((float)output2.getWidth() / (float)(cnt));
						clipsize.setHeight((float)output2.getHeight() * avgWidth);
						clipsize.setWidth((float)clipsize.getWidth()
								+ MathUtils.roundToInt(size1.getWidth()));
					}
				}
				else if (fixMode)
				{
					// Slot height times the step; unlike the wrapped path, labelOffset plays no
					// part in fixMode.
					clipsize.setHeight(((float)(output2.getHeight()) / (float)(displayBase)) * axis.getCurrentStep());
					clipsize.setWidth((float)(output2.getWidth() * avgWidth));

					if (isRightAxis)
					{
						if (axis.labelSide == 2)
						{
							if (clipsize.getWidth() < plot.getRight() - output2.getRight())
								clipsize.setWidth(plot.getRight() - output2.getRight());
						}
						else if (axis.labelSide == 1)
						{
							if (clipsize.getWidth() < (output2.getX() - plot.getX()))
								clipsize.setWidth(output2.getX() - plot.getX());
						}
						if (clipsize.getWidth() > (plot.getWidth() * 0.5f))
							clipsize.setWidth((float)(plot.getWidth()) * 0.5f);
					}
					if (axis.isAutoSpacing())
					{
						if (Math.abs(labelStyle.getRotation()) == 0 && axis.getCurrentStep() < displayBase)
						{
							if (clipsize.getHeight() < ssize.getHeight())
							{
								axis.setCurrentStep(axis.getCurrentStep() + stepVal);
								continue;
							}
						}
						else if (Math.abs(labelStyle.getRotation()) == 90 && clipsize.getHeight() < ssize.getWidth()
								&& axis.getCurrentStep() < displayBase)
						{
							axis.setCurrentStep(axis.getCurrentStep() + stepVal);
							continue;
						}
					}
				}
				else
				{
					// Upright horizontal labels without auto spacing: the sample text is measured
					// in a slot-wide box of unlimited height. If it grows over 2.5 "a" heights,
					// flag2 is set and labelOffset is raised to at least five steps, which widens
					// each clip box to five slots at step 1.
					if ((Math.abs(labelStyle.getRotation()) == 0 && axis.isAutoSpacing() == false))
					{
						float dim = 0;
						if (labelOffset > axis.getCurrentStep())
							dim = ((float)(output2.getWidth()) / (float)(displayBase)) * labelOffset;
						else
						{
							dim = ((float)(output2.getWidth()) / (float)(displayBase)) * axis.getCurrentStep();

							if (maxwidth == 0 || clipsize.getWidth() < 1.2 * maxwidth)
								dim += 3;
						}

						Size2 size1 = TextLayout2.measureTextInBounds(canvas, clip, labelStyle.getRotation(),
								labelStyle.getFont(), new SizeF2(dim, Integer.MAX_VALUE), 1, 1,
								labelStyle.getAlignment(), chart.isDirty());

						// the sample text wraps into several lines
						if (size1.getHeight() > (2.5f * ssize.getHeight()))
						{
							flag2 = true;
							if (avgWidth > (2f * ssize.getHeight()) / plot.getHeight())
							{
							}

							if (labelOffset < (5 * axis.getCurrentStep()))
								labelOffset = 5 * axis.getCurrentStep();
						}
					}

					if (labelOffset > axis.getCurrentStep())
						clipsize.setWidth((float)(output2.getWidth()) / (float)(displayBase) * labelOffset);
					else
					{
						clipsize.setWidth((float)(output2.getWidth()) / (float)(displayBase) * axis.getCurrentStep());
						if (maxwidth == 0 || clipsize.getWidth() < 1.2 * maxwidth)
							clipsize.setWidth(clipsize.getWidth() + 3);
					}
					// On a reversed single-area chart that is not stacked, the height is cut to
					// the room between the output top and the plot top, less the spacing and 4 px.
					// Once cut, it is not allowed below 28% of the output height. For example,
					// plot top 100, output top 40 and spacing 3 give 53. Output starting below the
					// plot top gets height 0.
					if (chart.getSecondaryArea().isVisible() == false && chart.isReversed()
							&& chart.isStackedType() == false)
					{
						if (output2.getTop() <= plot.getTop())
						{
							clipsize.setHeight(plot.getHeight() * avgWidth);
							MathUtils.ceilToInt((double)((float)ssize.getWidth() * axis.getLabelStyle().getScale() / scale));
							int padd = (int)(axis.getLabelStyle().getSpacing() + 0.5);
							int diff = (plot.getTop() - output2.getTop()) - padd - 4;
							if (clipsize.getHeight() > diff)
							{
								clipsize.setHeight(diff);
								if (clipsize.getHeight() < (output2.getHeight() * 0.28f))
									clipsize.setHeight(output2.getHeight() * 0.28f);
							}
						}
						else
							clipsize.setHeight(0);
					}
					else
						clipsize.setHeight(output2.getHeight() * avgWidth);
					// Auto spacing raises the step while a slot is narrower than one "a" (upright)
					// or one line height (±90).
					if (axis.isAutoSpacing())
					{
						if (Math.abs(labelStyle.getRotation()) == 0)
						{
							if (clipsize.getWidth() < ssize.getWidth())
							{
								axis.setCurrentStep(axis.getCurrentStep() + stepVal);
								continue;
							}
						}
						else if (Math.abs(labelStyle.getRotation()) == 90)
						{
							if (clipsize.getWidth() < ssize.getHeight())
							{
								axis.setCurrentStep(axis.getCurrentStep() + stepVal);
								continue;
							}
						}
					}
				}

				// Only every step-th value is measured, and the others keep the empty size set
				// earlier. The end overhang is set only when the last index is a multiple of the
				// step.
				for (int i = 0; i < scales.size(); i += axis.getCurrentStep())
				{
					// Spacing is rounded up to whole pixels here, unlike in the wrapped path.
					if (i == 0 && cycle <= 0)
						axis.getLabelStyle()
								.setSpacing(
										(float)MathUtils.ceilToInt((double)(ssize.getWidth() * axis.getLabelStyle().getScale()
												/ scale)));

					Size2 sit = null;

					String text1 = "";

					float swidth = 0, upwidth = 0;

					if (cycle <= 0 || strarr[i] == null)
					{
						if (yscale)
						{
							String lab = "";
							if (axisLabels.size() > i)
								lab = ((FormulaValueNode)axisLabels.get(i)).getLabel();

							boolean isPercentage = false;
							if (axisLabels.size() > i)
								isPercentage = ((FormulaValueNode)axisLabels.get(i)).isPercentage();

							if (series.isPieChart() && axis.skipFormat == false)
							{
								text1 = LabelFormatter.format(chart.getCulture(),
										(Object)(AdjustValueConverter.toNumber(scales.get(i))
												* Math.pow((double)10.0f, axis.getScaleInfo().getExponent())),
										defaultFormat, linked, chart.getNumberFormat());
							}
							else
								text1 = LabelFormatter.format(chart.getCulture(), scales.get(i), lab, isPercentage,
										chart.getNumberFormat());
						}
						else
						{
							text1 = formatValue(axis, scales.get(i));
						}

						strarr[i] = text1;
					}
					else
						text1 = strarr[i];

					if (cycle <= 0)
					{
						swidth = TextLayout2.maxWordWidth(canvas, chart.isDirty(), text1, labelStyle.getFont(),
								!isStacked);
						upwidth = TextLayout2.measureUnwrapped(canvas, text1, labelStyle.getFont()).getWidth();
						arr[i][0] = swidth;
						arr[i][1] = upwidth;
					}
					else
					{
						swidth = arr[i][0];
						upwidth = arr[i][1];
					}

					if (swidth > maxwidth)
						maxwidth = swidth;

					if (upwidth > maxheight)
						maxheight = upwidth;

					float fitwidth = 0;

					sit = TextLayout2.measureTextInBounds(canvas, text1, labelStyle.getRotation(), labelStyle.getFont(),
							clipsize, 1, 1, labelStyle.getAlignment(), chart.isDirty());

					axis.labelSizes[i] = sit;

					// Two-line rescue as in the wrapped path, tested on height for upright labels.
					// Rotated labels test width against 1.4 to 3 lines, and the unwrapped width
					// and height swap because the text runs along the box height.
					if (labelStyle.getRotation() == 0)
					{
						fitwidth = (float)sit.getHeight() / labelStyle.getFont().getHeight();

						if (fitwidth > 1.5f && fitwidth < 3)
						{
							SizeF2 alt = TextLayout2.measureUnwrapped(canvas, text1, labelStyle.getFont());

							if (alt.getWidth() < clipsize.getWidth() && alt.getWidth() >= sit.getWidth())
							{
								sit.setWidth(MathUtils.roundToInt(alt.getWidth()));
								sit.setHeight(MathUtils.roundToInt(alt.getHeight()));
							}
						}
					}
					else
					{
						fitwidth = (float)sit.getWidth() / labelStyle.getFont().getHeight();

						if (fitwidth > 1.4f && fitwidth < 3)
						{
							SizeF2 alt = TextLayout2.measureUnwrapped(canvas, text1, labelStyle.getFont());

							if (alt.getWidth() < clipsize.getHeight() && alt.getWidth() >= sit.getWidth())
							{
								sit.setHeight(MathUtils.roundToInt(alt.getWidth()));
								sit.setWidth(MathUtils.roundToInt(alt.getHeight()));
							}
						}
					}

					// The widest label normally sets bodyWidth. In the listed case (chart kind 7
					// or 6, orientation 1, plain upright labels, visible unlocked plot area) it is
					// cut to the output X. The cut applies when X is at least 80 px and the label
					// plus 10 px would exceed it, so 120 px against X = 100 gives 100.
					if (sit.getWidth() > bodyWidth)
					{
						if (axis.getChart().getChart().getPlotArea().isVisible() && axis.getTickLabelPosition() != 0
								&& labelStyle.getRotation() == 0 && !labelStyle.isBold() && !labelStyle.isItalic()
								&& axis.getOrientation() == 1
								&& (axis.getChart().getChartKind() == 7
										|| axis.getChart().getChartKind() == 6)
								&& !axis.getChart().getChart().isLocked())
						{
							bodyWidth = (10 + sit.getWidth()) > output2.getX()
									&& output2.getX() >= 80 ? output2.getX()
											: sit.getWidth();
						}
						else
						{
							bodyWidth = sit.getWidth();
						}
					}

					if (sit.getHeight() > bodyHeight)
						bodyHeight = sit.getHeight();

					// The first and last measured labels overhang the axis by half their extent.
					// With flag2, one slot is taken back when the half is larger; for example, a
					// half of 70 with 50 px slots leaves 20.
					if (i == 0)
					{
						if (fixMode)
							labelOffsetBegin = sit.getHeight() / 2;
						else
						{
							labelOffsetBegin = sit.getWidth() / 2;

							if (flag2 && labelOffsetBegin > (output2.getWidth() / displayBase))
							{
								labelOffsetBegin -= output2.getWidth() / displayBase;
							}
						}
					}

					if (i == (scales.size() - 1))
					{
						if (fixMode)
							labelOffsetEnd = sit.getHeight() / 2;
						else
						{
							labelOffsetEnd = sit.getWidth() / 2;
							if (flag2 && labelOffsetEnd > (output2.getWidth() / displayBase))
							{
								labelOffsetEnd -= output2.getWidth() / displayBase;
							}
						}
					}
				}

				cycle++;

				axis.maxLabelHeight = bodyHeight;
				axis.maxLabelWidth = bodyWidth;

				// Shrinks the clip share unless skipIt. In fixMode this repeats while the box is
				// over 2.5 label heights and the share is above 0.3. Horizontally it goes only
				// from 0.5 to 0.4, and only when plot options are visible and the box is over
				// twice the label width.
				if (skipIt == false)
				{
					if (fixMode)
					{
						// change width, if calculation is nagative or large
						if ((clipsize.getHeight() / bodyHeight) > 2.5 && avgWidth > 0.3)
						{
							avgWidth = (avgWidth * 4.0f) / 5.0f;
							continue;
						}
					}
					else
					{
						// change width, if calculation is nagative or large
						if ((clipsize.getWidth() / bodyWidth) > 2 && avgWidth >= 0.5
								&& chart.getPlotOptions().isVisible())
						{
							avgWidth = (avgWidth * 4.0f) / 5.0f;
							continue;
						}
					}
				}

				// do the increment only if all steps conform
				if (axis.isAutoSpacing() && autoStep == 0)
				{
					// Same step search as in the wrapped path, with a fixed 5 px margin.
					// Horizontally it also needs alignment 0 and labels under twice the widest
					// word.
					if (fixMode)
					{
						if ((bodyWidth != savedStep || bodyHeight != savedLength)
								&& (bodyHeight > (clipsize.getHeight() - 5))
								&& axis.getCurrentStep() < displayBase)
						{
							savedStep = bodyWidth;
							savedLength = bodyHeight;
							savedSpacing = (float)clipsize.getHeight();
							axis.setCurrentStep(axis.getCurrentStep() + stepVal);
						}
						else if (axis.getCurrentStep() > 1)
						{
							axis.setCurrentStep(axis.getCurrentStep() - stepVal);

							if (axis.getCurrentStep() < 1)
								axis.setCurrentStep(1);

							autoStep = 1;
						}
						else
							break;
					}
					else
					{
						if ((bodyWidth != savedStep || bodyHeight != savedLength)
								&& (bodyWidth > (clipsize.getWidth() - 5)
										&& bodyWidth < (2 * maxwidth) && labelStyle.getAlignment() == 0)
								&& axis.getCurrentStep() < displayBase)
						{
							savedStep = bodyWidth;
							savedLength = bodyHeight;
							savedSpacing = (float)clipsize.getWidth();
							axis.setCurrentStep(axis.getCurrentStep() + stepVal);
						}
						else if (axis.getCurrentStep() > 1)
						{
							axis.setCurrentStep(axis.getCurrentStep() - stepVal);
							if (axis.getCurrentStep() < 1)
								axis.setCurrentStep(1);

							autoStep = 1;
						}
						else
							break;
					}
				}
				else
					break;
			}
			if (axis.isInverted())
			{
				// for inverted axis
				int temp = labelOffsetEnd;
				labelOffsetEnd = labelOffsetBegin;
				labelOffsetBegin = temp;
			}
		}
		else if (labelStyle.getRotation() != 255)
		{
			// Other angles: the slot spacing is fixed first, then every label is measured once,
			// with no retry pass.
			float avgWidth = 0.5f;
			Size2 ssize = TextLayout2.measureStringSize(canvas, "a", labelStyle.getFont());
			float width;

			// find the spacing between two labels
			while (true)
			{
				// Pie labels use one interval plus the padding of "3" and need no step search.
				if (series.isPieChart())
				{
					int cnt = scales.size() - 1;
					if (cnt <= 0)
						cnt = 1;

					SizeF2 size1 = TextLayout2.measurePadding(canvas, "3", labelStyle.getFont());

					if (fixMode)
						width = (float)output2.getHeight() / (float)cnt + size1.getHeight();
					else
						width = (float)output2.getWidth() / (float)cnt + size1.getWidth();
					break;
				}

				if (fixMode)
					width = (float)output2.getHeight() / (float)displayBase * axis.getCurrentStep();
				else
					width = (float)output2.getWidth() / (float)displayBase * axis.getCurrentStep();

				// The search stops when auto spacing is off, the step has reached displayBase, or
				// a slot holds 1.325 line heights. With a 14 px "a", the slot must reach 18.55 px.
				if (!axis.isAutoSpacing() || axis.getCurrentStep() >= displayBase
						|| !(width < ssize.getHeight() * 1.325))
					break;

				axis.setCurrentStep(axis.getCurrentStep() + stepVal);
			}

			for (int i = 0; i < scales.size(); i++)
			{
				// in case of reversed indexing
				int index1 = scales.size() - 1 - i;

				// Each clip box runs from the label anchor to the far axis end, as in the wrapped
				// path, and is kept at least avgWidth of the output.
				if (fixMode)
				{
					if (axis.isInverted())
					{
						if (labelStyle.getRotation() > 0)
						{
							clipsize.setWidth((float)(output2.getWidth() * avgWidth));
							clipsize.setHeight(output2.getHeight() - i * width - width / 2.0F);
						}
						else
						{
							clipsize.setWidth((float)(output2.getWidth() * avgWidth));
							clipsize.setHeight(output2.getHeight() - index1 * width - width / 2.0F);
						}
					}
					else if (labelStyle.getRotation() > 0)
					{
						clipsize.setWidth((float)(output2.getWidth() * avgWidth));
						clipsize.setHeight(output2.getHeight() - index1 * width - width / 2.0F);
					}
					else
					{
						clipsize.setWidth((float)(output2.getWidth() * avgWidth));
						clipsize.setHeight(output2.getHeight() - i * width - width / 2.0F);
					}
				}
				else if (axis.isInverted())
				{
					if (labelStyle.getRotation() > 0)
					{
						clipsize.setWidth(output2.getWidth() - i * width - width / 2.0F);
						clipsize.setHeight((float)(output2.getHeight() * avgWidth));
					}
					else
					{
						clipsize.setWidth(output2.getWidth() - index1 * width - width / 2.0F);
						clipsize.setHeight((float)(output2.getHeight() * avgWidth));
					}
				}
				else if (labelStyle.getRotation() > 0)
				{
					clipsize.setWidth(output2.getWidth() - index1 * width - width / 2.0F);
					clipsize.setHeight((float)(output2.getHeight() * avgWidth));
				}
				else
				{
					clipsize.setWidth(output2.getWidth() - i * width - width / 2.0F);
					clipsize.setHeight((float)(output2.getHeight() * avgWidth));
				}

				// bounding check for the max width
				if (clipsize.getWidth() < (float)(output2.getWidth() * avgWidth))
					clipsize.setWidth((float)(output2.getWidth() * avgWidth));

				// bounding check for the max height
				if (clipsize.getHeight() < (float)(output2.getHeight() * avgWidth))
					clipsize.setHeight((float)(output2.getHeight() * avgWidth));

				// Spacing is set once, on the first label, and ends as twice the style gap.
				if (i == 0)
				{
					Size2 charSize = TextLayout2.measureStringSize(canvas, "a", labelStyle.getFont());
					axis.getLabelStyle().setSpacing((float)charSize.getWidth() * axis.getLabelStyle().getScale()
							/ scale);
					axis.getLabelStyle().setSpacing(axis.getLabelStyle().getGap() * 2.0F);
				}

				String clip = "";
				if (yscale)
				{
					String lab = "";
					if (axisLabels.size() > i)
						lab = ((FormulaValueNode)axisLabels.get(i)).getLabel();

					boolean isPercent = false;
					if (axisLabels.size() > i)
						isPercent = ((FormulaValueNode)axisLabels.get(i)).isPercentage();

					if (series.isPieChart() && axis.skipFormat == false)
					{
						clip = LabelFormatter.format(chart.getCulture(),
								(Object)(AdjustValueConverter.toNumber(scales.get(i))
										* Math.pow((double)10.0f, axis.getScaleInfo().getExponent())),
								defaultFormat, linked, chart.getNumberFormat());
					}
					else
						clip = LabelFormatter.format(chart.getCulture(), scales.get(i), lab, isPercent,
								chart.getNumberFormat());
				}
				else
					clip = formatValue(axis, scales.get(i));

				Size2 labelSize = TextLayout2.measureTextInBounds(canvas, clip, labelStyle.getRotation(),
						labelStyle.getFont(), clipsize, 1, 1, labelStyle.getAlignment(), chart.isDirty());

				if (labelSize.getWidth() > bodyWidth)
					bodyWidth = labelSize.getWidth();

				if (labelSize.getHeight() > bodyHeight)
					bodyHeight = labelSize.getHeight();

				axis.labelSizes[i] = labelSize;

				int compare = bodyWidth;
				if (fixMode)
					compare = bodyHeight;

				// Overhangs work as in the wrapped path, but the anchor is index × width, plus
				// half a slot only on staggered axes. For example, compare 80 for the first label
				// on a non-staggered axis gives 80 px of start overhang.
				switch (axis.getOrientation())
				{
					case 0:
					{
						if (axis.isInverted())
						{
							if (labelStyle.getRotation() > 0)
							{
								float val = index1 * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetBegin)
										labelOffsetBegin = (int)diff;
								}
							}
							else
							{
								float val = i * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetEnd)
										labelOffsetEnd = (int)diff;
								}
							}
						}
						else
						{
							if (labelStyle.getRotation() > 0)
							{
								float val = i * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetBegin)
										labelOffsetBegin = (int)diff;
								}
							}
							else
							{
								float val = index1 * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetEnd)
										labelOffsetEnd = (int)diff;
								}
							}
						}
					}
						break;
					case 1:
					{
						if (axis.isInverted())
						{
							if (labelStyle.getRotation() > 0)
							{
								float val = index1 * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetBegin)
										labelOffsetBegin = (int)diff;
								}
							}
							else
							{
								float val = i * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetEnd)
										labelOffsetEnd = (int)diff;
								}
							}
						}
						else
						{
							if (labelStyle.getRotation() > 0)
							{
								float val = i * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetBegin)
										labelOffsetBegin = (int)diff;
								}
							}
							else
							{
								float val = index1 * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetEnd)
										labelOffsetEnd = (int)diff;
								}
							}
						}
					}
						break;
					case 2:
					{
						if (axis.isInverted())
						{
							if (labelStyle.getRotation() < 0)
							{
								float val = index1 * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetBegin)
										labelOffsetBegin = (int)diff;
								}
							}
							else
							{
								float val = i * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetEnd)
										labelOffsetEnd = (int)diff;
								}
							}
						}
						else
						{
							if (labelStyle.getRotation() < 0)
							{
								float val = i * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetBegin)
										labelOffsetBegin = (int)diff;
								}
							}
							else
							{
								float val = index1 * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetEnd)
										labelOffsetEnd = (int)diff;
								}
							}
						}
					}
						break;
					case 3:
					{
						if (axis.isInverted())
						{
							if (labelStyle.getRotation() < 0)
							{
								float val = index1 * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetBegin)
										labelOffsetBegin = (int)diff;
								}
							}
							else
							{
								float val = i * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetEnd)
										labelOffsetEnd = (int)diff;
								}
							}
						}
						else
						{
							if (labelStyle.getRotation() < 0)
							{
								float val = i * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetBegin)
										labelOffsetBegin = (int)diff;
								}
							}
							else
							{
								float val = index1 * width;
								if (axis.isStaggered())
									val += width / 2.0F;
								if (compare > val)
								{
									float diff = compare - val;
									if (diff > labelOffsetEnd)
										labelOffsetEnd = (int)diff;
								}
							}
						}
					}
						break;
				}
			}

			axis.maxLabelWidth = bodyWidth;
			axis.maxLabelHeight = bodyHeight;
		}
		else
		{
			// Remaining case, rotation 255: the body is one "H" wide and as many "H" heights tall
			// as the longest stepped label has characters, capped at half the output height. For
			// example, 8 characters of 14 px give 112, cut to 100 for a 200 px output.
			Size2 sit = TextLayout2.measureStringSize(canvas, "H", labelStyle.getFont());
			String text = "";
			for (int i = 0; i < scales.size(); i += axis.getCurrentStep())
			{
				if (i == 0)
					axis.getLabelStyle()
							.setSpacing(
									(float)MathUtils.ceilToInt((double)(sit.getWidth() * axis.getLabelStyle().getScale()
											/ scale)));

				String clip = "";
				// With skipIt, a primary category set picks the category whose formula parses to
				// the same index as the value. It falls back to formatValue when none matches.
				if (skipIt)
				{
					if (yscale && isPrimary)
					{
						clip = formatValue(axis, scales.get(i));

						// use the category whose formula points at this value
						for (Iterator it = axisLabels.iterator(); it.hasNext();)
						{
							FormulaValueNode node = (FormulaValueNode)it.next();

							int[] arr = { 0 };

							boolean flag3 = LayoutFactory.tryParse(node.getFormula(), chart.getNumberFormat(), arr)
									&& arr[0] == AdjustValueConverter.toIndex(scales.get(i));

							if (flag3)
							{
								String lab = node.getLabel();

								boolean isPercent = node.isPercentage();

								clip = LabelFormatter.format(axis.getChart().getCulture(),
										scales.get(i), lab, isPercent, chart.getNumberFormat());

								break;
							}
						}
					}
					else
						clip = formatValue(axis, scales.get(i));
				}
				else
				{
					if (yscale)
					{
						String lab = "";
						if (axisLabels.size() > i)
							lab = ((FormulaValueNode)axisLabels.get(i)).getLabel();

						boolean isPercent = false;
						if (axisLabels.size() > i)
							isPercent = ((FormulaValueNode)axisLabels.get(i)).isPercentage();

						if (series.isPieChart() && axis.skipFormat == false)
						{
							clip = LabelFormatter.format(axis.getChart().getCulture(),
									(Object)(AdjustValueConverter.toNumber(scales.get(i))
											* Math.pow((double)10.0f, axis.getScaleInfo().getExponent())),
									defaultFormat, linked, chart.getNumberFormat());
						}
						else
							clip = LabelFormatter.format(axis.getChart().getCulture(), scales.get(i), lab, isPercent,
									chart.getNumberFormat());
					}
					else
						clip = formatValue(axis, scales.get(i));
				}
				// pick up the max string
				if (clip.length() > text.length())
					text = clip;
			}

			bodyWidth = sit.getWidth();
			bodyHeight = text.length() * sit.getHeight();

			if (bodyHeight > (output2.getHeight() / 2))
				bodyHeight = output2.getHeight() / 2;

			axis.maxLabelHeight = bodyHeight;
			axis.maxLabelWidth = bodyWidth;
		}

		// Each series value list adds an item block. The clip box divides the output length by the
		// list's item count, and layoutItemBlock measures the items (rotated 90 in fixMode). The
		// block's width or height is added to the body, so two series add two blocks.
		if (flag && axisLabels.size() > 0)
		{
			float height = 0;
			float width = 0;
			if (series.isPieChart())
			{
				int cnt = scales.size() - 1;
				if (cnt <= 0)
					cnt = 1;

				if (fixMode)
					width = (float)output2.getHeight() / (float)(cnt);
				else
					width = (float)output2.getWidth() / (float)(cnt);
			}
			else
			{
				if (fixMode)
					width = (float)output2.getHeight() / (float)displayBase;
				else
					width = (float)output2.getWidth() / (float)displayBase;
			}

			int roton = 0;
			if (fixMode)
				roton = 90;

			for (int i = 0; i < seriesItems.length; i++)
			{
				List items = seriesItems[i];

				if (fixMode)
				{
					clipsize.setHeight((float)output2.getHeight() / (float)(items.size()));
					clipsize.setWidth((float)(output2.getWidth() * 0.5f));
				}
				else
				{
					clipsize.setWidth((float)(output2.getWidth()) / (float)(items.size()));
					clipsize.setHeight((float)(output2.getHeight() * 0.5f));
				}

				Size2 sit = layoutItemBlock(canvas, items, roton, labelStyle, clipsize, width);

				if (fixMode)
					bodyWidth += sit.getWidth();
				else
					bodyHeight += sit.getHeight();
			}
		}

		// The final body size, including item blocks, is stored before the offsets. Offsets are
		// written only in the three cases below; otherwise offsetStart and offsetEnd keep their
		// earlier values.
		axis.bodyWidth = bodyWidth;
		axis.bodyHeight = bodyHeight;

		// set the label offset
		if (isHorizontalLabel(axis, series))
		{
			// set offset for horizontal label
			if (fixMode)
				axis.offsetStart = bodyHeight / 2.0F;
			else
				axis.offsetStart = bodyWidth / 2.0F;

			// Horizontal labels overhang both ends by the same half body extent.
			axis.offsetEnd = axis.offsetStart;
		}
		else if (isInvertedLabel(axis, series))
		{
			// Inverted labels overhang by half the amount the body exceeds one interval, plus 2.
			// For example, a body of 120 with 80 px intervals gives 20 + 2 = 22, and a body that
			// fits leaves the offsets untouched.
			float interval = 0;
			if (fixMode)
				interval = (float)output2.getHeight() / (float)displayBase;
			else
				interval = (float)output2.getWidth() / (float)displayBase;

			float surface = 0;
			if (fixMode)
				surface = ((float)bodyHeight - interval) / 2;
			else
				surface = ((float)bodyWidth - interval) / 2;

			if (surface > 0)
			{
				// set surface for rotated label
				axis.offsetStart = surface + 2;
				axis.offsetEnd = surface + 2;
			}
		}
		else if (isRotatedLabel(axis, series) || flag2)
		{
			// Rotated labels, or labels marked as heavily wrapped, use the overhangs measured in
			// the active path.
			axis.offsetStart = labelOffsetBegin;
			axis.offsetEnd = labelOffsetEnd;
		}

		// return the surface
		return new Size2(bodyWidth, bodyHeight);
	}

}
