package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.charts.drawing.shapes.graphics.core.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Draws category-axis lines and tick labels, one label per segment along the axis, plus grouped
 * multi-level labels under a horizontal axis.
 */
final class AxisTickRenderer
{
    // Axis angle in degrees up to which labels are placed as on a horizontal axis
    private static int flatAngleLimit = 34;

    /**
     * Draws category tick labels for count categories. It returns on an empty graph rect and hands
     * category type 2 to drawBarLabels.
     */
    static void drawSeriesLabels(DrawingCanvas canvas, Axis axis, int count,
                                 Bounds graphRect, boolean groupOption) throws Exception
    {
        if (MathUtils.isEmpty(graphRect)) return;
        if (axis.getCategoryType() == 2) {
			drawBarLabels(canvas, axis); return;
		}
        ChartModel chartModel = axis.getChart();
		chartModel.getPlotArea();
        PointF2[] axisLines = AxisGeometry.getAxisLine(chartModel);
        Axis valueAxis = chartModel.getValueAxis();
        double maxValue = valueAxis.getScaleMax();
        double minValue = valueAxis.getScaleMin();
        double crossValue = valueAxis.getScaleCross();
        boolean isStartCross = false;
        if (valueAxis.getMinValue() == valueAxis.getCrossValue()) isStartCross = true;
        double crossDelta = valueAxis.isReversed() ? maxValue - crossValue : crossValue - minValue;
        // Offset is the share of the value range between the scale start (the max when reversed)
        // and the cross value, times the plot height, truncated to int. For example, min 0, max
        // 100, cross 25 and height 200 give 25/100*200 = 50 px.
        int offset = (int)((double)(crossDelta / (maxValue - minValue)) * chartModel.getPlotArea().getHeight());
        if (offset != 0)
			BorderPainter.strokeLine(canvas, axisLines[0].getX(), axisLines[0].getY() - offset, axisLines[1].getX(), axisLines[1].getY() - offset, axis.getLineFormat());
        if (chartModel.getCrossPosition() >= 0)
            BorderPainter.strokeLine(canvas, axisLines[0].getX(), axisLines[0].getY(), axisLines[1].getX(), axisLines[1].getY(), axis.getLineFormat());

        // Tick label position 2 shifts both endpoints up by offset so that the labels follow the
        // raised line. This changes the points returned by getAxisLine, so the angle, segment
        // sizes and a0Y below all use the shifted values, while the strokes above use the
        // unshifted ones.
        if (axis.getTickLabelPosition() == 2)
        {
            axisLines[0].setY(axisLines[0].getY() - offset);
            axisLines[1].setY(axisLines[1].getY() - offset);
        }

        chartModel.getCategoryData();
        LabelOptions labelOptions = axis.getTickLabels();
        ArrayList seriesData = chartModel.getCategoryData().getItems();
        ArrayList[] seriesSegments = chartModel.getCategoryData().getLevels();
        float labelDistance = axis.getTickLabels().getDistance();
        // A between-categories or shifted axis gets count segments with labels centred in them.
        // Otherwise there are count-1 divisions with labels on the ticks, and a single category is
        // clamped to 1 division so the segment sizes stay finite.
        boolean isOpposite = (axis.isBetweenCategories() || chartModel.hasShiftedCategories());
        int segmentDivisions = (isOpposite ? count : count - 1);
        if (!isOpposite && segmentDivisions == 0) segmentDivisions = 1;
        // The absolute slope keeps the angle in [0, π/2]. A vertical line takes π/2 directly
        // because its slope would divide by zero. Equal dx and dy give 45°.
        double angle = ((axisLines[1].getX() == axisLines[0].getX()) ? 1.5707963267948966 : Math.atan(Math.abs((double)((axisLines[0].getY() - axisLines[1].getY()) / (axisLines[1].getX() - axisLines[0].getX())))));
        int angleDegrees = MathUtils.round(angle * 180.0 / 3.141592653589793);
        // The comparison is inclusive, so an axis rounded to exactly the limit still counts as
        // flat.
        boolean useVertical = (angleDegrees <= AxisTickRenderer.flatAngleLimit);
        // Both steps are signed, and later branches read their signs as the axis direction.
        float segmentWidthX = (axisLines[1].getX() - axisLines[0].getX()) / (float)segmentDivisions;
        float segmentHeightY = (axisLines[1].getY() - axisLines[0].getY()) / (float)segmentDivisions;

        for (int index = 0; index < count; ++index)
        {
            int tickIndex = index;
            // A reversed axis reads categories from the end while the position still advances from
            // axisLines[0].
            if (axis.isReversed()) tickIndex = count - 1 - index;
            String tickLabel = "";
            Color labelColor = labelOptions.getFontColor();
            // Positions past the category list still take a slot and draw an empty label in the
            // default colour.
            if (tickIndex < axis.categories.size())
            {
                tickLabel = formatAxisLabel(axis, axis.categories.get(tickIndex));
                labelColor = LabelFormatter2.getFormatColor(axis.categories.get(tickIndex), labelOptions.getNumberFormat(), labelColor);
                // Source-linked labels are reformatted with the item's own format code. Items
                // missing from the category data get an empty code and are not treated as blank.
                if (labelOptions.isSourceLinked() && seriesData.size() > 0)
                {
                    String categoryName = "";
                    if (tickIndex < seriesData.size()) categoryName = ((TreeItem)seriesData.get(tickIndex)).getFormatCode();
                    boolean isBlank = (tickIndex < seriesData.size()) ? ((TreeItem)seriesData.get(tickIndex)).isLinked() : false;
                    tickLabel = LabelFormatter2.format(axis.getChart().getFormatContext(), axis.categories.get(tickIndex), categoryName, isBlank, chartModel.getDateSystem());
                    labelColor = LabelFormatter2.getLinkedFormatColor(axis.categories.get(tickIndex), categoryName, labelColor);
                }
            }

            if (axis.getTickLabelPosition() != 3)
			{
				// Spacing is tested on the category index, not the drawn position, so reversal
				// keeps the same categories labelled. The spacing must be nonzero.
				if (tickIndex % axis.getTickLabelSpacing() != 0) continue;
				RectF labelRect = RectF.create();
				int hAlign = 1;
				int vAlign = 1;
				// With a negative cross position, labels go above the line only for position 2 and
				// only when the value axis does not cross at its minimum. In every other case
				// labelRect stays empty and nothing is drawn.
				if (chartModel.getCrossPosition() >= 0)
				{
					if (axisLines[0].getY() == axisLines[1].getY())
					{
						// Example: an axis from x 0 to 400 with 4 segments gives segmentWidthX
						// 100. Index 1 with labelWidth 80 starts at 0+100+50-40 = 110, centred at
						// 150.
						labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - axis.labelWidth / 2.0f);
						labelRect.setY(axisLines[0].getY() + labelDistance);
						vAlign = 9;
						if (!isOpposite)
							labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
						labelRect.setWidth(axis.labelWidth);
						labelRect.setHeight(axis.labelHeight);
					}
					else
					{
						if (useVertical)
						{
							labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - axis.labelWidth / 2.0f);
							labelRect.setY(axisLines[0].getY() + index * segmentHeightY + segmentHeightY / 2.0f);
							labelRect.setY(labelRect.getY() + labelDistance);
							vAlign = 9;
							labelRect.setWidth(axis.labelWidth);
							labelRect.setHeight(axis.labelHeight);
						}
						else
						{
							// This is the horizontal gap from the tick that keeps a label of this
							// height clear of a slanted axis. For angle 60°, height 20 and
							// distance 5 it is 10/tan + 5/sin ≈ 5.77 + 5.77 = 11.55.
							float labelShift = (float)(axis.labelHeight / 2.0f / Math.tan(angle) + labelDistance / Math.sin(angle));
							// The signs of the two segment steps encode the axis direction. They
							// choose a right-aligned label (8) left of the axis or a left-aligned
							// one (7) right of it.
							if (segmentWidthX > 0.0f && segmentHeightY > 0.0f)
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.labelWidth);
								hAlign = 8;
							}
							else if (segmentWidthX < 0.0f && segmentHeightY > 0.0f)
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f + labelShift);
								hAlign = 7;
							}
							else if (segmentWidthX < 0.0f && segmentHeightY < 0.0f)
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.labelWidth);
								hAlign = 8;
							}
							else
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f + labelShift);
								hAlign = 7;
							}
							labelRect.setY(axisLines[0].getY() + index * segmentHeightY + segmentHeightY / 2.0f - axis.labelHeight / 2.0f);
							labelRect.setWidth(axis.labelWidth);
							labelRect.setHeight(axis.labelHeight);
						}
						// Moving back half a segment along both x and y takes the label from the
						// segment middle onto the tick of a slanted axis.
						if (!isOpposite)
						{
							labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
							labelRect.setY(labelRect.getY() - segmentHeightY / 2.0f);
						}
					}
				}
				else if (chartModel.getCrossPosition() < 0 && !isStartCross && axis.getTickLabelPosition() == 2)
				{
					if (axisLines[0].getY() == axisLines[1].getY())
					{
						labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - axis.labelWidth / 2.0f);
						// The label sits above the line: its height and the distance are both
						// subtracted.
						labelRect.setY(axisLines[0].getY() - axis.labelHeight - labelDistance);
						if (!isOpposite)
							labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
						labelRect.setWidth(axis.labelWidth);
						labelRect.setHeight(axis.labelHeight);
					}
					else
					{
						if (useVertical)
						{
							labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - axis.labelWidth / 2.0f);
							labelRect.setY(axisLines[0].getY() + index * segmentHeightY + segmentHeightY / 2.0f);
							labelRect.setY(labelRect.getY() - labelDistance);
							labelRect.setY(labelRect.getY() - axis.labelHeight);
							vAlign = 0;
							labelRect.setWidth(axis.labelWidth);
							labelRect.setHeight(axis.labelHeight);
						}
						else
						{
							float labelShift = (float)(axis.labelHeight / 2.0f / Math.tan(angle) + labelDistance / Math.sin(angle));
							// The sign pairs are mirrored from the branch above because these
							// labels sit on the opposite side of the axis.
							if (segmentWidthX > 0.0f && segmentHeightY < 0.0f)
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.labelWidth);
								hAlign = 8;
							}
							else if (segmentWidthX < 0.0f && segmentHeightY < 0.0f)
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f + labelShift);
								hAlign = 7;
							}
							else if (segmentWidthX < 0.0f && segmentHeightY > 0.0f)
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.labelWidth);
								hAlign = 8;
							}
							else
							{
								labelRect.setX(axisLines[0].getX() + index * segmentWidthX + segmentWidthX / 2.0f + labelShift);
								hAlign = 7;
							}
							labelRect.setY(axisLines[0].getY() + index * segmentHeightY + segmentHeightY / 2.0f - axis.labelHeight / 2.0f);
							labelRect.setWidth(axis.labelWidth);
							labelRect.setHeight(axis.labelHeight);
						}
						if (!isOpposite)
						{
							labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
							labelRect.setY(labelRect.getY() - segmentHeightY / 2.0f);
						}
					}
				}
				// An unset rectangle, or a zero label size, skips drawing.
				if (!labelRect.isEmpty() && labelRect.getWidth() > 0.0f && labelRect.getHeight() > 0.0f)
					drawText(canvas, Bounds.fromRect(labelRect), tickLabel, labelOptions.getTextStyle(), labelOptions.getFont(), labelColor, hAlign, vAlign);
			}
        }

        // Border lines are drawn after the labels and use the same offset.
        AxisTickRenderer.drawBorderLines(canvas, axis, offset, count);
        chartModel.getValueAxis().isReversed();
        float a0Y = axisLines[0].getY();

        int groupAlign = 9;
        // Group labels need category levels, items, and labels that are not hidden by position 3.
        // The first level must hold at least one item.
        if (seriesSegments != null && seriesSegments.length > 0 && seriesData.size() > 0 && axis.getTickLabelPosition() != 3)
        {
            TreeItem firstTreeItem = (TreeItem)seriesSegments[0].get(0);
            String labelText = LabelFormatter2.format(axis.getChart().getFormatContext(), firstTreeItem.getValue(), firstTreeItem.getFormatCode(), firstTreeItem.isLinked(), chartModel.getDateSystem());
            TextLayout3.measureRotatedBySize(axis.getChart().getMeasureContext(), labelText, 0, labelOptions.getFont(), PathBounds.fromRectangle(graphRect.getRectangle()), 1, 1, chartModel.getRenderOptions());
            float startX;
            if (!axis.isReversed())
                startX = axisLines[0].getX();
            else
                startX = axisLines[1].getX();
            // Groups start below the labels: one distance per level plus one, plus the date label
            // height. For distance 5, 2 levels and height 12 that is a0Y + 15 + 12.
            float startY = (a0Y + labelDistance * (seriesSegments.length + 1) + axis.dateLabelHeight);
            // Only a horizontal axis gets grouped labels.
            if (axisLines[0].getY() == axisLines[1].getY())
				drawLabelGroups(canvas, seriesSegments, startX, startY, labelDistance, false, axis, segmentWidthX, labelOptions, groupAlign, a0Y, graphRect, groupOption);
        }
    }

    /**
     * Segments come from the date difference rather than the category count. Every entry of
     * axis.categories is labelled with no spacing skip, and the offset uses the value axis min/max
     * instead of the scale values.
     */
    private static void drawBarLabels(DrawingCanvas g, Axis axis) throws Exception
    {
        ChartModel chartModel = axis.getChart();
		chartModel.getPlotArea();
        PointF2[] axisLines = AxisGeometry.getAxisLine(chartModel);
        boolean flag = false;
        if (chartModel.getValueAxis().getMinValue() == chartModel.getValueAxis().getCrossValue()) flag = true;
        double diff = chartModel.getValueAxis().isReversed()
            ? chartModel.getValueAxis().getMaxValue() - chartModel.getValueAxis().getCrossValue()
            : chartModel.getValueAxis().getCrossValue() - chartModel.getValueAxis().getMinValue();
        int offset = (int)(diff / (chartModel.getValueAxis().getMaxValue() - chartModel.getValueAxis().getMinValue()) * chartModel.getPlotArea().getHeight());
        if (offset != 0)
            BorderPainter.strokeLine(g, axisLines[0].getX(), axisLines[0].getY() - offset, axisLines[1].getX(), axisLines[1].getY() - offset, axis.getLineFormat());
        if (chartModel.getCrossPosition() >= 0)
            BorderPainter.strokeLine(g, axisLines[0].getX(), axisLines[0].getY(), axisLines[1].getX(), axisLines[1].getY(), axis.getLineFormat());

        if (axis.getTickLabelPosition() == 2)
        {
            axisLines[0].setY(axisLines[0].getY() - offset);
            axisLines[1].setY(axisLines[1].getY() - offset);
        }

        chartModel.getCategoryData();
        LabelOptions labelOptions = axis.getTickLabels();
        Iterable seriesItems = chartModel.getCategoryData().getItems();
        float labelDistance = axis.getTickLabels().getDistance();
        double angle = (axisLines[1].getX() == axisLines[0].getX() ? 1.5707963267948966 : Math.atan(Math.abs((double)((axisLines[0].getY() - axisLines[1].getY()) / (axisLines[1].getX() - axisLines[0].getX())))));
        int angleDegrees = MathUtils.round(180.0 * angle / 3.141592653589793);
        boolean vertical = (angleDegrees <= AxisTickRenderer.flatAngleLimit);
        int minYear = (int)axis.getMaxValue();
        int maxYear = (int)axis.getMinValue();
        int minMonth = axis.getBaseUnit();
        boolean isOpposite = (axis.isBetweenCategories() || chartModel.hasShiftedCategories());
        int totalDays;
        // A between-categories axis gets one extra segment so each date fills its own slot.
        // Otherwise a zero difference is clamped to 1 to keep the segment sizes finite.
        if (isOpposite)
            totalDays = AxisTickRenderer.dateDifference(minMonth, minYear, maxYear, axis.getChart().getDateSystem()) + 1;
        else
        {
            totalDays = AxisTickRenderer.dateDifference(minMonth, minYear, maxYear, axis.getChart().getDateSystem());
            if (totalDays == 0) totalDays = 1;
        }
        float segmentWidthX = (axisLines[1].getX() - axisLines[0].getX()) / (float)totalDays;
        float segmentHeightY = (axisLines[1].getY() - axisLines[0].getY()) / (float)totalDays;
        ArrayList xAxisLabels = axis.categories;
        for (int idx = 0; idx < xAxisLabels.size(); ++idx)
        {
            int actualIdx = idx;
            if (axis.isReversed())
                actualIdx = xAxisLabels.size() - 1 - idx;
            Object dateValue = axis.categories.get(actualIdx);
            String label = "";
            Color textColor = labelOptions.getFontColor();
            label = formatAxisLabel(axis, dateValue);
            textColor = LabelFormatter2.getFormatColor(dateValue, labelOptions.getNumberFormat(), textColor);
            // Linked formatting applies only when the category data is date-linked. The loop stops
            // at the first matching item, so an earlier duplicate wins.
            if (labelOptions.isSourceLinked() && chartModel.getCategoryData().dateLinked)
            {
                for (Object entry : seriesItems)
                {
                    TreeItem item = (TreeItem)entry;
                    int matchedIndex = 0;
                    if (RangeChecker.tryGetIndex(item.getValue(), chartModel.getDateSystem(), new int[] { matchedIndex }) && matchedIndex == AdjustValueConverter.toInt(dateValue))
                    {
                        String seriesName = item.getFormatCode();
                        boolean isEmpty = item.isLinked();
                        label = LabelFormatter2.format(axis.getChart().getFormatContext(), dateValue, seriesName, isEmpty, chartModel.getDateSystem());
                        textColor = LabelFormatter2.getLinkedFormatColor(dateValue, seriesName, textColor);
                        break;
                    }
                }
            }

            if (axis.getTickLabelPosition() != 3)
            {
                RectF labelRect = RectF.create();
                int hAlignment = 1;
                int vAlignment = 1;
                if (chartModel.getCrossPosition() >= 0)
                {
                    if (axisLines[0].getY() == axisLines[1].getY())
                    {
                        // Widths and heights here come from the date label size, not the category
                        // label size.
                        labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - axis.dateLabelWidth / 2.0f);
                        labelRect.setY(axisLines[0].getY() + labelDistance);
                        vAlignment = 9;
                        if (!isOpposite) labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
                        labelRect.setWidth(axis.dateLabelWidth);
                        labelRect.setHeight(axis.dateLabelHeight);
                    }
                    else
                    {
                        if (vertical)
                        {
                            labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - axis.dateLabelWidth / 2.0f);
                            labelRect.setY(axisLines[0].getY() + idx * segmentHeightY + segmentHeightY / 2.0f);
                            labelRect.setY(labelRect.getY() + labelDistance);
                            vAlignment = 9;
                            labelRect.setWidth(axis.dateLabelWidth);
                            labelRect.setHeight(axis.dateLabelHeight);
                        }
                        else
                        {
                            float labelShift = (float)(axis.dateLabelHeight / 2.0f / Math.tan(angle) + labelDistance / Math.sin(angle));
                            if (segmentWidthX > 0.0f && segmentHeightY > 0.0f)
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.dateLabelWidth);
                                hAlignment = 8;
                            }
                            else if (segmentWidthX < 0.0f && segmentHeightY > 0.0f)
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f + labelShift);
                                hAlignment = 7;
                            }
                            else if (segmentWidthX < 0.0f && segmentHeightY < 0.0f)
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.dateLabelWidth);
                                hAlignment = 8;
                            }
                            else
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f + labelShift);
                                hAlignment = 7;
                            }
                            labelRect.setY(axisLines[0].getY() + idx * segmentHeightY + segmentHeightY / 2.0f - axis.dateLabelHeight / 2.0f);
                            labelRect.setWidth(axis.dateLabelWidth);
                            labelRect.setHeight(axis.dateLabelHeight);
                        }
                        if (!isOpposite)
                        {
                            labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
                            labelRect.setY(labelRect.getY() - segmentHeightY / 2.0f);
                        }
                    }
                }
                else if (chartModel.getCrossPosition() < 0 && !flag && axis.getTickLabelPosition() == 2)
                {
                    if (axisLines[0].getY() == axisLines[1].getY())
                    {
                        labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - axis.dateLabelWidth / 2.0f);
                        labelRect.setY(axisLines[0].getY() - axis.dateLabelHeight - labelDistance);
                        if (!isOpposite) labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
                        labelRect.setWidth(axis.dateLabelWidth);
                        labelRect.setHeight(axis.dateLabelHeight);
                    }
                    else
                    {
                        if (vertical)
                        {
                            labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - axis.dateLabelWidth / 2.0f);
                            labelRect.setY(axisLines[0].getY() + idx * segmentHeightY + segmentHeightY / 2.0f);
                            labelRect.setY(labelRect.getY() - labelDistance);
                            labelRect.setY(labelRect.getY() - axis.dateLabelHeight);
                            vAlignment = 0;
                            labelRect.setWidth(axis.dateLabelWidth);
                            labelRect.setHeight(axis.dateLabelHeight);
                        }
                        else
                        {
                            float labelShift = (float)(axis.dateLabelHeight / 2.0f / Math.tan(angle) + labelDistance / Math.sin(angle));
                            if (segmentWidthX > 0.0f && segmentHeightY < 0.0f)
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.dateLabelWidth);
                                hAlignment = 8;
                            }
                            else if (segmentWidthX < 0.0f && segmentHeightY < 0.0f)
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f + labelShift);
                                hAlignment = 7;
                            }
                            else if (segmentWidthX < 0.0f && segmentHeightY > 0.0f)
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f - labelShift - axis.dateLabelWidth);
                                hAlignment = 8;
                            }
                            else
                            {
                                labelRect.setX(axisLines[0].getX() + idx * segmentWidthX + segmentWidthX / 2.0f + labelShift);
                                hAlignment = 7;
                            }
                            labelRect.setY(axisLines[0].getY() + idx * segmentHeightY + segmentHeightY / 2.0f - axis.dateLabelHeight / 2.0f);
                            labelRect.setWidth(axis.dateLabelWidth);
                            labelRect.setHeight(axis.dateLabelHeight);
                        }
                        if (!isOpposite)
                        {
                            labelRect.setX(labelRect.getX() - segmentWidthX / 2.0f);
                            labelRect.setY(labelRect.getY() - segmentHeightY / 2.0f);
                        }
                    }
                }
                if (!labelRect.isEmpty() && labelRect.getWidth() > 0.0f && labelRect.getHeight() > 0.0f)
                    drawText(g, Bounds.fromRect(labelRect), label, labelOptions.getTextStyle(), labelOptions.getFont(), textColor, hAlignment, vAlignment);
            }
        }

        // Spaced border lines follow the labels and share the same offset.
        AxisTickRenderer.drawSpacedBorderLines(g, axis, offset);
    }
}
