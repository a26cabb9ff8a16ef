package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.charts.engine.shapes.core.util.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import java.util.ArrayList;
import java.util.List;

/**
 * This computes the label extents of a chart axis. It fits the labels into slots along the axis by
 * widening their span, rotating them or shrinking their box, and it writes the results onto the
 * axis.
 */
final class AxisTickRenderer {

    /**
     * This is the slope limit in degrees at or below which an axis counts as flat for label
     * placement.
     */
    private static int maxHorizontalAngle = 34;
    private static double epsilon = 1e-10;
    private static float LABEL_THRESHOLD = 0.01f;

    // Lays out the axis labels, measures them and stores the resulting label extents on the axis.
    static Size2 layoutLabels(DrawingCanvas canvas, Axis axis, Bounds plotArea,
            int startIndex, boolean adjustPosition, ChartSeries series) throws Exception
    {
        // This is a shallow copy of the category list. The list itself is iterated, while the
        // elements are shared with the axis.
        ArrayList categories = (ArrayList)axis.categories.clone();
        LabelOptions labelOptions = axis.getLabelOptions();
        // An early return writes nothing onto the axis, so maxLabelWidth, totals and offsets keep
        // their previous values.
        if (!axis.isVisible() || axis.getType() == 3
                || categories.size() == 0 || MathUtils.isEmpty(plotArea))
            return new Size2(0, 0);

        ChartModel chartModel = axis.getChartModel();
        Axis value = chartModel.getCrossAxis();
        // This is an exact floating-point comparison of the cross axis bounds.
        boolean minMaxValue = value.getMaxValue() == value.getMinValue();
        // Zero size is returned only when the cross value is negative and either the cross axis
        // has equal min and max or this axis type is not 2.
        if (chartModel.getCrossValue() < 0 && (chartModel.getCrossValue() >= 0 || minMaxValue
                || axis.getType() != 2))
            return new Size2(0, 0);

        // Horizontal axis
        boolean Horizontal = true;
        PointF2[] axisPoints;
        // Mode 0 takes the main axis points. Any other mode takes the alternate points and turns
        // Horizontal off for the rest of the layout.
        if (axis.getMode() == 0) {
            axisPoints = AxisGeometry.getAxisPoints(chartModel);
        } else {
            axisPoints = AxisGeometry.getAlternatePoints(chartModel);
            Horizontal = false;
        }

        boolean invertedHorizontalAuto = false;
        // Automatic layout on the main axis overwrites the stored inversion and span before
        // anything is measured, and these values stay on the axis.
        if (Horizontal && axis.getLayout() == 2) {
            // Automatic layout: reset the inversion and start from the first index
            invertedHorizontalAuto = true;
            axis.setInverted(false);
            axis.setIndex(1);
        }
        // True when both axis end points share the same Y.
        boolean Vertical = axisPoints[0].getY() == axisPoints[1].getY();

        int optionier = 0;
        int tmpIndex = 0;
        if (Horizontal) {
            // The axis counts as inverted if either the axis is mirrored or the whole chart is
            // inverted.
            boolean inverted = axis.isMirrored() || chartModel.isInverted();
            if (invertedHorizontalAuto) {
                // The origin coordinates are truncated to int, and the startIndex argument is
                // replaced by the origin X.
                tmpIndex = (int) chartModel.getOrigin().getY();
                startIndex = (int) chartModel.getOrigin().getX();
                int tmpStartIndex = axis.getStartIndex();
                if (inverted) {
                    // An inverted axis counts one slot more than the plain date or index
                    // difference.
                    tmpIndex = dateDifference(tmpStartIndex, tmpIndex, startIndex, axis
                            .getChartModel().isDateAxis()) + 1;
                } else {
                    tmpIndex = dateDifference(tmpStartIndex, tmpIndex, startIndex, axis
                            .getChartModel().isDateAxis());
                    // The divisor below must not be 0, so a zero difference is raised to one slot.
                    if (tmpIndex == 0) {
                        tmpIndex = 1;
                    }
                }
            } else {
                if (inverted)
                    tmpIndex = startIndex;
                else {
                    // Not inverted uses one slot fewer than startIndex, but never fewer than 1.
                    tmpIndex = startIndex - 1;
                    if (tmpIndex == 0) {
                        tmpIndex = 1;
                    }
                }
            }
        } else {
            // categories is non-empty here because of the early return above, so this divisor is
            // at least 1.
            tmpIndex = categories.size();
        }

        // Label distances along the axis
        float labelWidth = Math.abs((axisPoints[1].getX() - axisPoints[0].getX()) / tmpIndex);
        // This is the per-slot step along each screen direction. For example, an axis from (50,20)
        // to (450,20) with tmpIndex 4 gives labelWidth 100 and labelHeight 0. Math.abs makes the
        // axis direction irrelevant.
        float labelHeight = Math.abs((axisPoints[1].getY() - axisPoints[0].getY()) / tmpIndex);

        if (Horizontal && adjustPosition) {
            labelWidth = 0;
            labelHeight = chartModel.getPlotArea().getHeight() / tmpIndex;
        }

        // Rotation
        double rotationRadians = axisPoints[1].getX() == axisPoints[0].getX() ? Math.PI/2 : Math
                .atan(Math.abs((axisPoints[0].getY() - axisPoints[1].getY())
                        / (axisPoints[1].getX() - axisPoints[0].getX())));
        // A line with equal X is taken as 90 degrees directly, which also covers two identical
        // points where the quotient would be 0/0. Otherwise the angle lies in 0..90. For example,
        // a rise of 100 over a run of 100 rounds to 45.
        int rotation = MathUtils.roundDegrees(rotationRadians * 180 / Math.PI);
        // The axis counts as flat when its slope is at most 34 degrees. So 30 is true and 45 is
        // false.
        boolean badHorizontal = rotation <= maxHorizontalAngle;          //bad horizontal axis

        // Drop the custom rotation where it does not apply
        if (Horizontal) {
            // The cleared rotation is written back to the axis label options, so later calls see
            // rotation 0 as well.
            if (labelOptions.isCustomRotation() && (Vertical || !badHorizontal)) {
                labelOptions.setCustomRotation(false);
                labelOptions.setRotation(0);
            }
        } else {
            // On the alternate axis, a custom rotation survives only when the axis slopes at most
            // 34 degrees.
            if (labelOptions.isCustomRotation() && !badHorizontal) {
                labelOptions.setCustomRotation(false);
                labelOptions.setRotation(0);
            }
        }

        // Intervals
        int interval = computeLabelInterval(axis);

        // Labels
        ArrayList labels = chartModel.getSeriesInfo().getLabels();
        ArrayList[] groups = chartModel.getSeriesInfo().getGroups();
        boolean matching = chartModel.getSeriesInfo().matchByName;
        // multiSeries requires the main axis together with at least one group level and at least
        // one label.
        boolean multiSeries = Horizontal && groups != null && groups.length > 0 && labels.size() > 0;

        // scale used for the label spacing
        float scale = LabelScale.computeScale(chartModel, adjustPosition);
        String text = "";
        int position = 0;

        boolean displayLabel = false;
        if (Horizontal) {
            // displayLabel is never true on the alternate axis. On the main axis, labels must
            // exist and either showing them is enabled or group levels exist.
            if (labelOptions.isShowLabels() && labels.size() > 0) {
                displayLabel = true;
            }
            if (groups != null && groups.length > 0) {
                if (labels.size() > 0) {
                    displayLabel = true;
                }
            }
        }

        SizeF2 maxSize = new SizeF2(0, 0);
        int availableWidth = 0;
        int availableHeight = 0;
        int IndexEdge1 = 0;
        int IndexEdge2 = 0;

        Size2 labelSize;

        // There are three strategies. Custom rotation uses a relayout loop. Rotation 0 or ±90 uses
        // a similar loop. Any other angle uses a single pass with a budget per label.
        if (labelOptions.isCustomRotation()) {
            // The label box gets this share of the plot area, and a pass may shrink it by 4/5 only
            // while it is above 0.2. That allows at most five shrinks: 0.55, 0.44, 0.352, 0.2816,
            // 0.22528, then 0.180224.
            float availableScreen = 0.55f;
            // The size of one "a" is the unit for one text line's height and for the label
            // spacing.
            labelSize = TextLayout3.measureText(canvas, "a", labelOptions.getFont());
            // Unrotated labels compare this value with the slot width, and 90-degree labels
            // compare it with the slot height.
            float height = measureMaxLabelWidth(canvas, axis, series);
            boolean relayout = true;
            // Each retry either raises axis.getIndex(), the number of slots one label may span, or
            // shrinks availableScreen. Index and rotation changes stay on the axis and its label
            // options after this method returns.
            while (relayout) {
                // The accumulators are reset so that a retry does not keep maxima from the
                // previous pass.
                relayout = false;
                availableWidth = 0;
                availableHeight = 0;
                IndexEdge1 = 0;
                IndexEdge2 = 0;

                if (adjustPosition) {
                    // For example, labelHeight 20 and a span of 3 give a box 60 high.
                    maxSize.setHeight(labelHeight * axis.getIndex());
                    maxSize.setWidth(plotArea.getWidth() * availableScreen);

                    if (axis.shouldAdjustLabels()) {
                        if (Math.abs(labelOptions.getRotation()) == 0) {
                            if (maxSize.getHeight() < labelSize.getHeight()
                                    && axis.getIndex() < categories.size()) {
                                axis.setIndex(axis.getIndex() + 1);
                                relayout = true;
                                continue;
                            }
                        } else if (Math.abs(labelOptions.getRotation()) == 90) {
                            if (maxSize.getHeight() < height
                                    && axis.getIndex() < categories.size()) {
                                axis.setIndex(axis.getIndex() + 1);
                                relayout = true;
                                continue;
                            }
                        }
                    }

                } else {
                    // The box spans the larger of the tick interval and the current span. For
                    // example, labelWidth 40, interval 3 and span 1 give a box 120 wide.
                    if (interval > axis.getIndex()) {
                        if (Vertical) {
                            maxSize.setWidth(labelWidth * interval);
                            maxSize.setHeight(plotArea.getHeight() * availableScreen);
                        } else if (badHorizontal) {
                            maxSize.setWidth(labelWidth * interval);
                            maxSize.setHeight(plotArea.getHeight() * availableScreen);
                        } else {
                            // On an axis steeper than 34 degrees, the box takes half the plot
                            // width and the slots give its height.
                            maxSize.setWidth(plotArea.getWidth() * 0.5f);
                            maxSize.setHeight(labelHeight * interval);
                        }
                    } else if (Vertical) {
                        maxSize.setWidth(labelWidth * axis.getIndex());
                        maxSize.setHeight(plotArea.getHeight() * availableScreen);
                    } else if (badHorizontal) {
                        maxSize.setWidth(labelWidth * axis.getIndex());
                        maxSize.setHeight(plotArea.getHeight() * availableScreen);
                    } else {
                        maxSize.setWidth(plotArea.getWidth() * 0.5f);
                        maxSize.setHeight(labelHeight * axis.getIndex());
                    }
                    if (axis.shouldAdjustLabels()) {
                        if (Math.abs(labelOptions.getRotation()) == 0) {
                            if (Vertical) {
                                // A zero-width box occurs when labelWidth or the span is 0. The
                                // span then jumps to the whole category count and the box falls
                                // back to half the plot width, with measuring continuing in this
                                // same pass.
                                if (maxSize.getWidth() == 0) {
                                    axis.setIndex(categories.size());
                                    maxSize.setWidth(plotArea.getWidth() * 0.5f);
                                } else if (maxSize.getWidth() < height
                                        && axis.getIndex() < categories.size()) {
                                    // A Horizontal axis only widens the span. Otherwise labels
                                    // turn to 90 degrees, and the span also grows if even one text
                                    // line does not fit across the slot.
                                    if (Horizontal) {
                                        axis.setIndex(axis.getIndex() + 1);
                                        relayout = true;
                                    } else {
                                        // The rotation persists on the label options, so the next
                                        // pass takes the 90-degree branch below.
                                        labelOptions.setRotation(90);
                                        if (maxSize.getWidth() < labelSize.getHeight()) {
                                            axis.setIndex(axis.getIndex() + 1);
                                        }
                                        relayout = true;
                                    }
                                    continue;
                                }
                            } else if (badHorizontal) {
                                if (maxSize.getWidth() < height
                                        && axis.getIndex() < categories.size()) {
                                    labelOptions.setRotation(90);
                                    if (maxSize.getWidth() < labelSize.getHeight()) {
                                        axis.setIndex(axis.getIndex() + 1);
                                    }
                                    relayout = true;
                                    continue;
                                }
                            } else if (maxSize.getHeight() < labelSize.getHeight()) {
                                axis.setIndex(axis.getIndex() + 1);
                                relayout = true;
                                continue;
                            }
                        } else if (Math.abs(labelOptions.getRotation()) == 90) {
                            if (maxSize.getWidth() < labelSize.getHeight()
                                    && axis.getIndex() < categories.size()) {
                                axis.setIndex(axis.getIndex() + 1);
                                relayout = true;
                                continue;
                            }
                        }
                    }
                }


                for (int i = 0; i < categories.size(); i++) {
                    if (i == 0) {
                        // This reads the current spacing and writes back the scaled value, so
                        // every pass of the relayout loop multiplies the stored spacing again. For
                        // example, an "a" 7 wide, spacing 2 and scale 1 give 14 on the first pass
                        // and 98 on the second.
                        axis.getLabelOptions()
                                .setSpacing(
                                        MathUtils.round((double) (labelSize.getWidth()
                                                        *
                                                        axis.getLabelOptions().getSpacing()
                                                        / scale
                                        )));
                    }
                    text = "";
                    // The text from formatLabel stays unless the main axis shows labels.
                    String labelToDisplay = formatLabel(axis, categories.get(i));
                    if (Horizontal && displayLabel) {
                        // When matching by name, the label is searched for, and with no match the
                        // formatLabel text stays.
                        if (invertedHorizontalAuto && matching) {
                            for (Object o : labels) {
                                TreeItem item = (TreeItem) o;
                                int categoryIndex = 0;
                                int[] temp = {0};
                                // compared before the lookup result is taken from temp
                                boolean found = RangeChecker.matches(item.getName(), chartModel
                                        .isDateAxis(), temp)
                                        && categoryIndex == AdjustValueConverter.toIndex(categories.get(i));
                                categoryIndex = temp[0];
                                if (found) {
                                    String value1 = item.getText();
                                    boolean status = item.isSelected();
                                    labelToDisplay = LabelFormatter2.format(axis.getChartModel().getFormatter(),
                                            categories.get(i), value1, status, chartModel.isDateAxis());
                                    break;
                                }
                            }
                        } else {
                            // Category i pairs with label i by position. Beyond the end of the
                            // labels, the text is empty and the label counts as unselected.
                            String value1 = i < labels.size() ? ((TreeItem) labels.get(i)).getText() : "";
                            boolean status = i < labels.size() ? ((TreeItem) labels.get(i))
                                    .isSelected() : false;
                            labelToDisplay = LabelFormatter2.format(axis.getChartModel().getFormatter(),
                                    categories.get(i), value1, status, chartModel.isDateAxis());
                        }
                    }
                    Size2 addSize = new Size2(0, 0);
                    // The box is widened by 1 for each category measured. In this branch the loop
                    // stops after the first category in that case, so the box grows once per pass,
                    // since maxSize is recomputed at the start of each pass.
                    if (multiSeries && (labelOptions.getRotation() == 0 && !adjustPosition)) {
                        maxSize.setWidth(maxSize.getWidth() + 1);
                    }
                    Size2 size = TextLayout3.measureRotated(canvas, labelToDisplay, labelOptions
                            .getRotation(), labelOptions.getFont(), maxSize, 1, 1, chartModel
                            .isTextWrapped());
                    if (size.getWidth() > availableWidth)
                        availableWidth = size.getWidth();
                    if (size.getHeight() > availableHeight)
                        availableHeight = size.getHeight();
                    if (i == 0) {
                        // half of the first label's extent
                        if (adjustPosition) {
                            IndexEdge1 = size.getHeight() / 2;
                        } else {
                            IndexEdge1 = size.getWidth() / 2;
                        }
                    }
                    // This does the same for the last category. With one category, both edges come
                    // from the same label.
                    if (i == categories.size() - 1) {
                        if (adjustPosition) {
                            IndexEdge2 = size.getHeight() / 2;
                        } else {
                            IndexEdge2 = size.getWidth() / 2;
                        }
                    }
                    // Only the first category is measured for a multi-series axis with flat
                    // labels, so the maximum sizes and both edges come from that label alone.
                    if (multiSeries && i == 0 && labelOptions.getRotation() == 0 && !adjustPosition)
                        break;
                }
                // Largest label size, shared by all labels
                axis.maxLabelHeight = availableHeight;
                axis.maxLabelWidth = availableWidth;

                if (adjustPosition) {
                    // A box more than twice the tallest label wastes space, so the share shrinks
                    // and the pass repeats. For example, 120 / 50 = 2.4. A zero availableHeight
                    // gives an infinite float ratio, which also counts as above 2.
                    if (maxSize.getHeight() / availableHeight > 2.0 && availableScreen > 0.2
                            && maxSize.getWidth() * 4f / 5f > height) {

                        availableScreen = availableScreen * 4f / 5f;
                        relayout = true;
                    }
                } else if (!Vertical) {
                    if (badHorizontal) {
                        if (maxSize.getWidth() / availableWidth > 2.0 && availableScreen > 0.2) {
                            availableScreen = availableScreen * 4f / 5f;
                            relayout = true;
                        }
                    } else if (maxSize.getHeight() / availableHeight > 2.0) {
                        if (availableScreen > 0.2) {
                            availableScreen = availableScreen * 4f / 5f;
                            relayout = true;
                        }
                    }
                }
            }

            // Reversed axis: swap the edge extents
            if (axis.isReversed()) {
                // The edges are swapped so that they follow the reversed order of the categories.
                int tmp = IndexEdge1;
                IndexEdge1 = IndexEdge2;
                IndexEdge2 = tmp;
            }

        } else {
            if (labelOptions.getRotation() == 0 || Math.abs(labelOptions.getRotation()) == 90) {
                float availableScreen = 0.55f;
                labelSize = TextLayout3.measureText(canvas, "a", labelOptions.getFont());
                float height = measureMaxLabelWidth(canvas, axis, series);
                boolean relayout = true;
                while (relayout) {
                    relayout = false;
                    availableWidth = 0;
                    availableHeight = 0;
                    IndexEdge1 = 0;
                    IndexEdge2 = 0;

                    if (adjustPosition) {
                        maxSize.setHeight(labelHeight * axis.getIndex());
                        maxSize.setWidth(plotArea.getWidth() * availableScreen);

                        if (axis.shouldAdjustLabels()) {
                            if (Math.abs(labelOptions.getRotation()) == 0) {
                                if (maxSize.getHeight() < labelSize.getHeight()
                                        && axis.getIndex() < categories.size()) {
                                    axis.setIndex(axis.getIndex() + 1);
                                    relayout = true;
                                    continue;
                                }
                            } else if (Math.abs(labelOptions.getRotation()) == 90) {
                                if (maxSize.getHeight() < height
                                        && axis.getIndex() < categories.size()) {
                                    axis.setIndex(axis.getIndex() + 1);
                                    relayout = true;
                                    continue;
                                }
                            }
                        }

                    } else {
                        if (interval > axis.getIndex()) {
                            if (Vertical) {
                                maxSize.setWidth(labelWidth * interval);
                                maxSize.setHeight(plotArea.getHeight() * availableScreen);
                            } else if (badHorizontal) {
                                maxSize.setWidth(labelWidth * interval);
                                maxSize.setHeight(plotArea.getHeight() * availableScreen);
                            } else {
                                maxSize.setWidth(plotArea.getWidth() * 0.5f);
                                maxSize.setHeight(labelHeight * interval);
                            }
                        } else if (Vertical) {
                            maxSize.setWidth(labelWidth * axis.getIndex());
                            maxSize.setHeight(plotArea.getHeight() * availableScreen);
                        } else if (badHorizontal) {
                            maxSize.setWidth(labelWidth * axis.getIndex());
                            maxSize.setHeight(plotArea.getHeight() * availableScreen);
                        } else {
                            maxSize.setWidth(plotArea.getWidth() * 0.5f);
                            maxSize.setHeight(labelHeight * axis.getIndex());
                        }

                        if (axis.shouldAdjustLabels()) {
                            if (Math.abs(labelOptions.getRotation()) == 0) {
                                if (Vertical) {
                                    if (maxSize.getWidth() == 0) {
                                        axis.setIndex(categories.size());
                                        maxSize.setWidth(plotArea.getWidth() * 0.5f);
                                    } else if (maxSize.getWidth() < height
                                            && axis.getIndex() < categories.size()) {
                                        axis.setIndex(axis.getIndex() + 1);
                                        relayout = true;
                                        continue;
                                    }
                                } else if (badHorizontal) {
                                    if (maxSize.getWidth() < height
                                            && axis.getIndex() < categories.size()) {
                                        axis.setIndex(axis.getIndex() + 1);
                                        relayout = true;
                                        continue;

                                    }
                                } else if (maxSize.getHeight() < labelSize.getHeight()
                                        && axis.getIndex() < categories.size()) {
                                    axis.setIndex(axis.getIndex() + 1);
                                    relayout = true;
                                    continue;
                                }
                            } else if (Math.abs(labelOptions.getRotation()) == 90) {
                                if (Vertical) {
                                    if (maxSize.getWidth() < labelSize
                                            .getHeight() && axis.getIndex() < categories.size()) {
                                        axis.setIndex(axis.getIndex() + 1);
                                        relayout = true;
                                        continue;
                                    }
                                } else if (badHorizontal) {
                                    if (maxSize.getWidth() < labelSize
                                            .getHeight() && axis.getIndex() < categories.size()) {
                                        axis.setIndex(axis.getIndex() + 1);
                                        relayout = true;
                                        continue;

                                    }
                                } else if (maxSize.getWidth() < labelSize
                                        .getHeight() && axis.getIndex() < categories.size()) {
                                        axis.setIndex(axis.getIndex() + 1);
                                        relayout = true;
                                        continue;
                                }
                            }
                        }
                    }

                    for (int i = 0; i < categories.size(); i++) {
                        if (i == 0) {
                            axis.getLabelOptions()
                                    .setSpacing(
                                            MathUtils.round((double) (labelSize.getWidth()
                                                            *
                                                            axis.getLabelOptions().getSpacing()
                                                            / scale
                                            )));
                        }
                        text = "";
                        String labelToDisplay = formatLabel(axis, categories.get(i));
                        if (Horizontal && displayLabel) {
                            if (invertedHorizontalAuto && matching) {
                                for (Object o : labels) {
                                    TreeItem item = (TreeItem) o;
                                    int categoryIndex = 0;
                                    int[] temp = {0};
                                    // compared before the lookup result is taken from temp
                                    boolean found = RangeChecker.matches(item.getName(),
                                            chartModel.isDateAxis(), temp)
                                            && categoryIndex == AdjustValueConverter.toIndex(categories.get(i));
                                    categoryIndex = temp[0];
                                    if (found) {
                                        String value1 = item.getText();
                                        boolean status = item.isSelected();
                                        labelToDisplay = LabelFormatter2.format(axis.getChartModel().getFormatter(),
                                                categories.get(i), value1, status, chartModel.isDateAxis());
                                        break;
                                    }
                                }
                            } else {
                                String value1 = i < labels.size() ? ((TreeItem) labels.get(i)).getText() : "";
                                boolean status = i < labels.size() ? ((TreeItem) labels.get(i))
                                        .isSelected() : false;
                                labelToDisplay = LabelFormatter2.format(axis.getChartModel().getFormatter(),
                                        categories.get(i), value1, status, chartModel.isDateAxis());
                            }
                        }

                        Size2 addSize = new Size2(0, 0);
                        // Unlike the custom-rotation loop, this loop never stops early, so with 5
                        // categories the box is 5 wider by the last measurement.
                        if (multiSeries && (labelOptions.getRotation() == 0 && !adjustPosition)) {
                            maxSize.setWidth(maxSize.getWidth() + 1);
                        }
                        Size2 size = TextLayout3.measureRotated(canvas, labelToDisplay, labelOptions
                                .getRotation(), labelOptions.getFont(), maxSize, 1, 1, chartModel
                                .isTextWrapped());
                        if (size.getWidth() > availableWidth)
                            availableWidth = size.getWidth();
                        if (size.getHeight() > availableHeight)
                            availableHeight = size.getHeight();
                        if (i == 0) {
                            // half of the first label's extent
                            if (adjustPosition) {
                                IndexEdge1 = size.getHeight() / 2;
                            } else {
                                IndexEdge1 = size.getWidth() / 2;
                            }
                        }
                        if (i == categories.size() - 1) {
                            if (adjustPosition) {
                                IndexEdge2 = size.getHeight() / 2;
                            } else {
                                IndexEdge2 = size.getWidth() / 2;
                            }
                        }
                    }
                    // Largest label size, shared by all labels
                    axis.maxLabelHeight = availableHeight;
                    axis.maxLabelWidth = availableWidth;

                    if (adjustPosition) {
                        if (maxSize.getHeight() / availableHeight > 2.0 && availableScreen > 0.2
                                && maxSize.getWidth() * 4f / 5f > height) {

                            availableScreen = availableScreen * 4f / 5f;
                            relayout = true;
                        }
                    } else if (!Vertical) {
                        if (badHorizontal) {
                            if (maxSize.getWidth() / availableWidth > 2.0 && availableScreen > 0.2) {
                                availableScreen = availableScreen * 4f / 5f;
                                relayout = true;
                            }
                        } else if (maxSize.getHeight() / availableHeight > 2.0) {
                            if (availableScreen > 0.2) {
                                availableScreen = availableScreen * 4f / 5f;
                                relayout = true;
                            }
                        }
                    }
                }

                // Reversed axis: swap the edge extents
                if (axis.isReversed()) {
                    int tmp = IndexEdge1;
                    IndexEdge1 = IndexEdge2;
                    IndexEdge2 = tmp;
                }
            } else {
                // This is a single pass with no relayout, and the box share is fixed at half the
                // plot area.
                float availableScreen = 0.5f;
                float offset = 0;
                float interval1 = 0;
                if (adjustPosition) {
                    interval1 = labelHeight;
                } else {
                    interval1 = labelWidth;
                }

                labelSize = new Size2(0, 0);

                for (int i = 0; i < categories.size(); i++) {
                    // j counts from the other end: with 5 categories, i 0 pairs with j 4.
                    int j = categories.size() - 1 - i;
                    if (adjustPosition) {
                        if (axis.isReversed()) {
                            if (labelOptions.getRotation() > 0) {
                                maxSize.setWidth(plotArea.getWidth() * availableScreen);

                                // The room runs from the centre of slot i to the plot end. For
                                // example, plot height 400, interval1 50 and i 2 give 400 - 100 -
                                // 25 = 275. Whether i or j is used depends on rotation sign and
                                // reversal.
                                maxSize.setHeight((chartModel.getPlotArea().getHeight()
                                        - i * interval1) - interval1 / 2);
                            } else {
                                maxSize.setWidth(plotArea.getWidth() * availableScreen);

                                maxSize.setHeight((chartModel.getPlotArea().getHeight()
                                        - j * interval1) - interval1 / 2);
                            }
                        } else {
                            if (labelOptions.getRotation() > 0) {
                                maxSize.setWidth(plotArea.getWidth() * availableScreen);

                                maxSize.setHeight((chartModel.getPlotArea().getHeight()
                                        - j * interval1) - interval1 / 2);
                            } else {
                                maxSize.setWidth(plotArea.getWidth() * availableScreen);

                                maxSize.setHeight((chartModel.getPlotArea().getHeight()
                                        - i * interval1) - interval1 / 2);
                            }
                        }
                    } else if (axis.isReversed()) {
                        if (labelOptions.getRotation() > 0) {
                            maxSize.setWidth(chartModel.getPlotArea()
                                    .getWidth() - i * interval1 - interval1 / 2);
                            maxSize.setHeight(plotArea.getHeight() * availableScreen);
                        } else {
                            maxSize.setWidth(chartModel.getPlotArea()
                                    .getWidth() - j * interval1 - interval1 / 2);
                            maxSize.setHeight(plotArea.getHeight() * availableScreen);
                        }
                    } else {
                        if (labelOptions.getRotation() > 0) {
                            maxSize.setWidth((chartModel.getPlotArea()
                                    .getWidth() - j * interval1) - interval1 / 2);
                            maxSize.setHeight(plotArea.getHeight() * availableScreen);
                        } else {
                            maxSize.setWidth((chartModel.getPlotArea()
                                    .getWidth() - i * interval1) - interval1 / 2);
                            maxSize.setHeight(plotArea.getHeight() * availableScreen);
                        }
                    }
                    // The box never falls below the availableScreen share, so a plot 600 wide
                    // keeps at least 300 even for slots near the far end.
                    if (maxSize.getWidth() < plotArea.getWidth() * availableScreen) {
                        maxSize.setWidth(plotArea.getWidth() * availableScreen);
                    }
                    if (maxSize.getHeight() < plotArea.getHeight() * availableScreen) {
                        maxSize.setHeight(plotArea.getHeight() * availableScreen);
                    }
                    if (i == 0) {
                        // Spacing is scaled once here because this branch makes only one pass.
                        labelSize = TextLayout3.measureText(canvas, "a", labelOptions.getFont());
                        axis.getLabelOptions()
                                .setSpacing(
                                        MathUtils.round((double) (labelSize.getWidth()
                                                        *
                                                        axis.getLabelOptions().getSpacing()
                                                        / scale
                                        )));
                    }
                    text = "";
                    String labelToDisplay = formatLabel(axis, categories.get(i));
                    if (Horizontal && displayLabel) {
                        if (invertedHorizontalAuto && matching) {
                            for (Object o : labels) {
                                TreeItem item = (TreeItem) o;
                                int categoryIndex = 0;
                                int[] temp = {0};
                                // compared before the lookup result is taken from temp
                                boolean found = RangeChecker.matches(item.getName(),
                                        chartModel.isDateAxis(), temp)
                                        && categoryIndex == AdjustValueConverter.toIndex(categories.get(i));
                                categoryIndex = temp[0];
                                if (found) {
                                    String value1 = item.getText();
                                    boolean status = item.isSelected();
                                    labelToDisplay = LabelFormatter2.format(axis.getChartModel().getFormatter(),
                                            categories.get(i), value1, status, chartModel.isDateAxis());
                                    break;
                                }
                            }
                        } else {
                            String value1 = i < labels.size() ? ((TreeItem) labels.get(i)).getText() : "";
                            boolean status = i < labels.size() ? ((TreeItem) labels.get(i))
                                    .isSelected() : false;
                            labelToDisplay = LabelFormatter2.format(axis.getChartModel().getFormatter(),
                                    categories.get(i), value1, status, chartModel.isDateAxis());
                        }
                    }
                    Size2 size = TextLayout3.measureRotated(canvas, labelToDisplay, labelOptions
                            .getRotation(), labelOptions.getFont(), maxSize, 1, 1, chartModel
                            .isTextWrapped());
                    if (size.getWidth() > availableWidth)
                        availableWidth = size.getWidth();
                    if (size.getHeight() > availableHeight)
                        availableHeight = size.getHeight();
                    // This is the running maximum along the axis (height when adjustPosition, else
                    // width), not the size of the current label. So once one long label has been
                    // seen, later slots are tested against it too.
                    int eheight = adjustPosition ? availableHeight : availableWidth;
                    // Positions 0 and 1 are handled the same way. Positions 2 and 3 test rotation
                    // < 0 where 0 and 1 test > 0. Any other position leaves both edges at 0.
                    switch (axis.getLabelPosition()) {
                        case 0:
                            if (!(axis.isReversed())) {
                                if (labelOptions.getRotation() > 0) {
                                    // This is the distance from the axis start to the centre of
                                    // slot i. Any part of the longest label beyond it overhangs
                                    // the edge. For example, interval1 40 and i 0 give 20, and
                                    // eheight 70 makes IndexEdge1 50, truncated to int, keeping
                                    // the largest overhang.
                                    float Spacing = i * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge1)
                                            IndexEdge1 = (int) changed;
                                    }
                                } else {
                                    float Spacing = j * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge2)
                                            IndexEdge2 = (int) changed;
                                    }
                                }
                            } else {
                                if (labelOptions.getRotation() > 0) {
                                    float Spacing = j * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge1)
                                            IndexEdge1 = (int) changed;
                                    }
                                } else {
                                    float Spacing = i * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge2)
                                            IndexEdge2 = (int) changed;
                                    }
                                }
                            }
                            break;

                        case 1:
                            if (!(axis.isReversed())) {
                                if (labelOptions.getRotation() > 0) {
                                    float Spacing = i * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge1)
                                            IndexEdge1 = (int) changed;
                                    }
                                } else {
                                    float Spacing = j * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge2)
                                            IndexEdge2 = (int) changed;
                                    }
                                }
                            } else {
                                if (labelOptions.getRotation() > 0) {
                                    float Spacing = j * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge1)
                                            IndexEdge1 = (int) changed;
                                    }
                                } else {
                                    float Spacing = i * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge2)
                                            IndexEdge2 = (int) changed;
                                    }
                                }
                            }
                            break;

                        case 2:
                            if (!(axis.isReversed())) {
                                if (labelOptions.getRotation() < 0) {
                                    float Spacing = i * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge1)
                                            IndexEdge1 = (int) changed;
                                    }
                                } else {
                                    float Spacing = j * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge2)
                                            IndexEdge2 = (int) changed;
                                    }
                                }
                            } else {
                                if (labelOptions.getRotation() < 0) {
                                    float Spacing = j * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge1)
                                            IndexEdge1 = (int) changed;
                                    }
                                } else {
                                    float Spacing = i * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge2)
                                            IndexEdge2 = (int) changed;
                                    }
                                }
                            }
                            break;

                        case 3:
                            if (!(axis.isReversed())) {
                                if (labelOptions.getRotation() < 0) {
                                    float Spacing = i * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge1)
                                            IndexEdge1 = (int) changed;
                                    }
                                } else {
                                    float Spacing = j * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge2)
                                            IndexEdge2 = (int) changed;
                                    }
                                }
                            } else {
                                if (labelOptions.getRotation() < 0) {
                                    float Spacing = j * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge1)
                                            IndexEdge1 = (int) changed;
                                    }
                                } else {
                                    float Spacing = i * interval1 + interval1 / 2;
                                    if (eheight > Spacing) {
                                        float changed = eheight - Spacing;
                                        if ((changed)
                                                > IndexEdge2)
                                            IndexEdge2 = (int) changed;
                                    }
                                }
                            }
                            break;

                        default:
                            break;
                    }
                }

                // No edge swap is needed here because the i/j choice above already follows
                // axis.isReversed().
                axis.maxLabelWidth = availableWidth;
                axis.maxLabelHeight = availableHeight;
            }
        }
        // This is the same test as multiSeries. Each group level is one extra row of labels
        // stacked beside the category labels, and the span is reset to 1 on the axis.
        if (Horizontal && groups != null && groups.length > 0 && labels.size() > 0) {
            axis.setIndex(1);
            int groupRotation = 0;
            if (adjustPosition) {
                groupRotation = 90;
            }
            for (int i = 0; i < groups.length; i++) {
                List group = groups[i];
                if (adjustPosition) {
                    // The float cast keeps the fraction. For example, a group of 4 on a plot 800
                    // wide gives each entry 200.
                    maxSize.setHeight((float)(plotArea.getHeight()) / group.size());
                    maxSize.setWidth(plotArea.getWidth() * 0.5f);
                } else {
                    maxSize.setWidth((float)(plotArea.getWidth()) / group.size());
                    maxSize.setHeight(plotArea.getHeight() * 0.5f);
                }
                Size2 size1 = measureLabels(canvas, group, groupRotation, labelOptions, maxSize);
                // Rows add up: across the axis when adjustPosition turns group labels to 90
                // degrees, otherwise in height.
                if (adjustPosition) {
                    availableWidth += size1.getWidth();
                } else {
                    availableHeight += size1.getHeight();
                }
            }
        }

        // Total size of the labels
        axis.totalWidth = availableWidth;
        axis.totalHeight = availableHeight;
        // When labels are rendered, both offsets are half the total extent along the axis, group
        // rows included. For example, availableWidth 120 gives 60 at each end. If neither test
        // holds, the offsets keep their previous values.
        if (shouldRenderLabels(axis, series)) {
            if (adjustPosition) {
                axis.offsetStart = availableHeight / 2.0f;
            } else {
                axis.offsetStart = availableWidth / 2.0f;
            }
            axis.offsetEnd = axis.offsetStart;
        } else if (shouldRenderAxisValues(axis, series)) {
            // The edge overhangs computed above are used instead of half the total size.
            axis.offsetStart = IndexEdge1;
            axis.offsetEnd = IndexEdge2;
        }

        // The returned size includes any group rows added above.
        return new Size2(availableWidth, availableHeight);
    }

}
