/*
 * Lays out the labels of a chart value axis. calculateLayout builds the scale, puts the labels in
 * order, measures the label block and then measures how far labels reach past each end.
 * adjustScale enlarges the major step until the labels fit the width. Both read and write the
 * shared labels list and the inherited minValue, maxValue and majorStep fields, so toPosition and
 * arrangeTicks depend on them having run first. toPosition maps a value linearly onto the plot
 * length, and arrangeTicks uses it to place each label.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.globalization.MathHelper;

/// <summary>
/// Class along with its underlying methods provides functionality to compute size and position of value axis
/// labels.
/// </summary>

class ChartValueAxisLayout extends ValueAxisAutoScale {
    ChartValueAxisLayout(AxisRenderer2 ownerScale) {
        super(ownerScale);
    }

    /// <summary>
    /// Calculate layout for labels.
    /// </summary>
    /// <param name="size"> Size of scale area. </param>
    @Override
    protected void calculateLayout(TextEvent size) {
        resetLayoutState();

        initializeScale();

        setAvailableWidth(size.getWidth());

        applyBounds(size);

        // Labels are reversed unless the axis plot order is reversed.
        if (!getOwnerAxis().getAxis().isPlotOrderReversed()) {
            labels.reverse();
        }

        hidePointsTooClose();

        // The layout height adds the start offset to the measured block height, so a block 20 high
        // with an offset of 4 gives 24.
        SizeF2 dim = measureLayout(size).getSize();
        setLayoutHeight(dim.getHeight() + getStartOffset());
        setLayoutWidth(dim.getWidth());

        // Extents are measured last because they use the label widths and the label order fixed by
        // the steps above.
        measureExtent(size);
    }

    @Override
    protected void adjustScale(TextEvent size) {
        // Starts from the given width. When the plot area location is auto-calculated, it is
        // replaced by the width that the layout manager positions for the whole chart.
        float width = size.getWidth();
        if (TypeHelper.asType(
                getOwnerAxis().getChartContext().getChart().getPlotArea(), ChartPlotArea.class)
                .isLocationAutocalculated()) {
            ChartLayoutManager layoutManager = TypeHelper
                    .asType(getParentLayout().getLayoutManager(),
                            ChartLayoutManager.class);

            width = layoutManager
                    .applyPosition(new TextEvent(
                            getOwnerAxis().getChartContext().getChartWidth(),
                            getOwnerAxis().getChartContext()
                                    .getChartHeight()))
                    .getWidth();
        }

        // This is the width of one gap between neighbouring labels: a width of 300 with 7 labels
        // gives 50. With a single label the divisor is zero, the float result is infinite, and the
        // fit test below cannot pass.
        float range = width / (labels.size() - 1);
        // increment is a label-count threshold: 3 when the smaller of the first and last label
        // values is negative, otherwise 2. labelSize is the measured size of the label "0", used
        // as a typical label.
        float increment = MathHelper.min(
                TypeHelper.checkNotNull(labels
                                .get_Item(0)
                                .getDescendantsSorted(),
                        double.class).doubleValue(),
                TypeHelper
                        .checkNotNull(labels
                                        .get_Item(
                                                (labels.size() - 1))
                                        .getDescendantsSorted(),
                                double.class).doubleValue()) < 0 ? 3.0f : 2.0f,
                labelSize = getLabel("0").getLabelSize();

        // This is the multiplier of labelSize for the space one label needs. Bar charts with fewer
        // than 6 labels use the label count plus 2 instead, so 4 labels give 6.
        double currentOffset = 7.5;
        if (ChartTypeCharacterizer.isChartTypeBar(seriesItems.get_Item(0)
                .getSeries().getType())) {
            if (labels.size() < 6) {
                currentOffset = labels.size() + 2;
            }
        }

        // If the major unit is automatic and the labels do not fit, enlarge the step
        // and compute the scale again
        if (getOwnerAxis().isAutoMajorUnit() && labels.size() > increment
                && (labelSize * currentOffset) > range) {
            // Example: with range 50, labelSize 8 and offset 7.5, the labels need 60, which is
            // more than 50, so the step is enlarged.
            double step = this.majorStep;

            // The single-element arrays act as output parameters: computeNiceStep writes the
            // adjusted step into rangeSpan and a minimum into minimum.
            double[] rangeSpan = new double[] {step}, minimum = new double[] {0};
            ChartAxisScaler.computeNiceStep(step, rangeSpan, minimum, getOwnerAxis());
            step = rangeSpan[0];
            double max = minimum[0];

            // Multiplying the nice step by ten makes each retry a large jump rather than a small
            // one.
            step *= 10;

            // Recompute scale
            this.majorStep = step;
            // The enlarged step is stored before the scale is rebuilt so the rebuild uses it.
            this.recomputeScale();

            // The recursive call tests the fit again on the rebuilt labels. It stops once the
            // labels fit, the label count is at most increment, or the major unit is not
            // automatic.
            adjustScale(size);
        }

        // The range is taken from the first and last labels only, using min and max because their
        // order may have been reversed. For example, labels running from 100 down to 0 give
        // minValue 0 and maxValue 100.
        if (this.labels.size() >= 2) {
            this.minValue = MathHelper.min(
                    TypeHelper.checkNotNull(labels
                                    .get_Item(0)
                                    .getDescendantsSorted(),
                            double.class).doubleValue(),
                    TypeHelper
                            .checkNotNull(labels
                                            .get_Item(
                                                    (labels.size() - 1))
                                            .getDescendantsSorted(),
                                    double.class).doubleValue());

            this.maxValue = MathHelper.max(
                    TypeHelper.checkNotNull(labels
                                    .get_Item(0)
                                    .getDescendantsSorted(),
                            double.class).doubleValue(),
                    TypeHelper
                            .checkNotNull(labels
                                            .get_Item(
                                                    (labels.size() - 1))
                                            .getDescendantsSorted(),
                                    double.class).doubleValue());

            // An automatic minor unit is a fifth of the major step in use, so a major unit of 20
            // gives 4.
            if (getOwnerAxis().isAutoMinorUnit()) {
                getOwnerAxis().setMinorUnit(
                        getOwnerAxis().isAutoMajorUnit()
                                ? majorStep / 5.0
                                : getOwnerAxis().getMajorUnit() / 5.0);
            }
        }
    }

    @Override
    protected void resetBounds() {
        resetBaseBounds();
    }

    /// <summary>
    /// Converts value axis point to a set of coordinates on the chart.
    /// </summary>
    /// <param name="refValue"> Value of the value axis point </param>
    /// <returns> Set of coordinates </returns>
    @Override
    float toPosition(double refValue) {
        // Example: with min 0, max 100 and plot length 400, the value 25 maps to 100. When the
        // plot order is reversed it maps to 300 instead.
        float result = 0;

        double maxValue = this.maxValue;
        double minValue = this.minValue;
        if (getOwnerAxis().getAxis().isPlotOrderReversed()) {
            result = (float) (((maxValue - refValue) / (maxValue - minValue))
                    * getPlotLength());
        } else {
            result = (float) (((refValue - minValue) / (maxValue - minValue))
                    * getPlotLength());
        }

        return result;
    }

    /// <summary>
    /// This method calculates the extra space required by the labels at the beginning &amp; at the end of
    /// the axes labels line.
    /// </summary>
    /// <param name="size"> Area where labels will be placed. </param>
    @Override
    protected void measureExtent(TextEvent size) {
        // Both extents are zeroed first so that an invisible axis reports no overhang.
        extentAfter = extentBefore = 0;

        if (!isVisible()) {
            return;
        }

        float minExtent = 0;
        float maxExtent = 0;
        float start = 0;
        float end = 0;
        float itemCoordinate = 0;

        final float count = labels.size() - 1;
        // Ticks are spaced evenly along the plot length: a length of 400 with 5 labels gives 100
        // per gap.
        float spaceBetween = getPlotLength() / count;

        for (int i = 0; i < labels.size(); i++) {
            itemCoordinate = (spaceBetween * i);

            // If label rotation is 0 or divisible by 90, then text will
            // be placed on both sides of marker equally
            if ((getOwnerAxis().getLabelRotation() == 0)
                    || ((getOwnerAxis().getLabelRotation() % 90) == 0)) {
                // Unrotated and right-angle labels are centred on their tick, so a label 40 wide
                // at coordinate 0 spans -20 to 20.
                float labelWidth = labels.get_Item(i).getLabelWidth();
                float size2 = labelWidth / 2;

                start = itemCoordinate - size2;
                end = itemCoordinate + size2;
            } else {
                // For other rotations the label extends its full width to one side of the tick,
                // offset by the label gap. The sign of the rotation picks the side.
                float rotatedCalulatedLabelSize = labels.get_Item(i)
                        .getLabelWidth();

                if (getOwnerAxis().getLabelRotation() > 0) {
                    start = itemCoordinate + getLabelGap()
                            - rotatedCalulatedLabelSize;
                    end = getLabelGap();
                } else {
                    start = getLabelGap() * -1;
                    end = itemCoordinate - getLabelGap()
                            + rotatedCalulatedLabelSize;
                }
            }

            // minExtent keeps the most negative start, which is the furthest a label reaches
            // before the axis start.
            if (start < 0) {
                if (start < minExtent) {
                    minExtent = start;
                }
            }

            // maxExtent keeps the largest distance by which any label end passes the available
            // width.
            if (end > size.getWidth()) {
                float temp = end - size.getWidth();
                if (temp > maxExtent) {
                    maxExtent = temp;
                }
            }
        }

        // The value is negated so extentBefore is a positive amount; the -20 start above gives 20.
        extentBefore = minExtent * -1;
        extentAfter = maxExtent;
    }

    /// <summary>
    /// Place the ticks at due positions.
    /// </summary>
    /// <param name="size"> Size of the area that is available for the label ticks. </param>
    @Override
    protected void arrangeTicks(TextEvent size) {
        for (int i = 0; i < this.labels.size(); i++) {
            ChartDataLabel label = this.labels.get_Item(i);
            // The horizontal position comes from the label value through toPosition, so it follows
            // the minValue, maxValue and plot order set by adjustScale.
            float tickPosition = toPosition(
                    TypeHelper.checkNotNull(label.getDescendantsSorted(),
                            double.class).doubleValue());

            // If label rotation is 0 or divisible by 90, then text will
            // be placed on both sides of marker equally
            if ((getOwnerAxis().getLabelRotation() == 0)
                    || ((getOwnerAxis().getLabelRotation() % 90) == 0)) {
                label.setPosition(
                        tickPosition - (label.getLabelWidth() / 2));
            } else {
                // Rotated labels are anchored by the sign of the rotation and the plot order.
                // Negative rotation with normal order, and positive rotation with reversed order,
                // start the label at the tick minus the gap. The other two cases end the label at
                // the tick plus the gap.
                if (getOwnerAxis().getLabelRotation() < 0) {
                    if (getScaleOwner().getOwnerAxis().getAxis()
                            .isPlotOrderReversed()) {
                        label.setPosition(tickPosition
                                - label.getLabelWidth() + getLabelGap());
                    } else {
                        label.setPosition(
                                tickPosition - getLabelGap());
                    }
                } else {
                    if (getScaleOwner().getOwnerAxis().getAxis()
                            .isPlotOrderReversed()) {
                        label.setPosition(
                                tickPosition - getLabelGap());
                    } else {
                        label.setPosition(tickPosition
                                - label.getLabelWidth() + getLabelGap());
                    }
                }
            }

            // Alignment 0 puts the label at the start offset. Otherwise its bottom edge sits the
            // start offset away from the far end: a total length of 50, offset 5 and label height
            // 12 give 33.
            label.setVerticalPosition(
                    (getAlignment() == 0)
                            ? getStartOffset()
                            : ((getTotalLength() - getStartOffset())
                            - label.getLabelHeight()));
        }

        for (ItemAction item : getChildren()) {
            item.markDirty();
        }
    }

    @Override
    public SizeF2 getLayout() {
        // The size is computed afresh on each call, so it reflects the latest layout.
        return computeSize();
    }
}
