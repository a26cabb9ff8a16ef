/*
 * Lays out a value axis from a label list held by the base class. It measures, orders and sizes
 * the labels, and thins them by enlarging the major unit when they do not fit. It then maps values
 * to pixel positions along the axis. layoutAxis sets span, thickness and extent, then calls
 * computeTickOffsets. positionItems places labels through toPixels, which depends on the minimum
 * and maximum that computeScale sets from the first and last labels. computeScale calls itself
 * after each change of the major unit until the labels fit or no thinning rule applies.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * A value axis layout.
 */
class ValueAxisLayout2 extends ValueAxisAutoScale
{
    /**
     * Initializes a new instance of the ValueAxisLayout2 class.<br/>
     *
     * @param renderer The renderer.
     */
    ValueAxisLayout2(AxisRenderer2 renderer) {
        super(renderer);
    }

    /**
     * Lays out the axis.<br/>
     *
     * @param size The predefined size.
     */
    @Override
    protected void layoutAxis(SizeF2 size)
    {
        resetLayout();
        measureAxis(size);

        if (this.getAxisRenderer().getAxis().isPlotOrderReversed())
        {
            // Reversal comes after measuring and before prepareLabels, so prepared labels and the
            // first/last-label reads in computeTickOffsets see the reversed order.
            labels.reverse();
        }

        prepareLabels();
        com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF layoutSize = computeLayout(size).getSize();

        // Span adds padding to the measured height, while thickness comes from the given size
        // rather than the measured one.
        setSpan(layoutSize.getHeight() + getPadding());
        setThickness(size.getHeight());
        setExtent(layoutSize.getWidth());

        computeTickOffsets(size);
    }

    /**
     * Positions the labels.<br/>
     *
     * @param size The predefined size.
     */
    @Override
    protected void positionItems(SizeF2 size)
    {
        ChartDataLabel label = null;
        for (int k = 0; k < labels.size(); k++)
        {
            label = labels.get_Item(k);
            // Centres each label on its value: the pixel position minus half the label's extent,
            // so a value at 150 px with extent 20 puts the label at 140.
            float y = toPixels(TypeHelper.checkNotNull(label.getDescendantsSorted(), double.class).doubleValue()) - (label.getExtent() / 2.0f);

            // Direction 1 aligns labels to the far edge inside the padding (width - padding -
            // label width); any other direction starts them at the padding.
            label.setOffset(getDirection() == 1 ? getWidth() - getPadding() - label.getWidth() : getPadding());
            label.setPosition(y);
        }

        // Children are marked dirty only after every label has moved, so they pick up the new
        // positions.
        for (ShapeNode i : getChildNodes())
        {
            i.markDirty();
        }
    }

    /**
     * Computes the scale.<br/>
     *
     * @param size The predefined size.
     */
    @Override
    protected void computeScale(SizeF2 size)
    {
        LayoutBounds2 bounds = TypeHelper.asType(getHost().getLayoutManager(), ChartLayoutManager.class).applyPosition(new SizeF2(getAxisRenderer().getChartContext().getAvailableWidth(), getAxisRenderer().getChartContext().getAvailableHeight()));

        boolean isLocationAutocalculated = TypeHelper.asType(getAxisRenderer().getChartContext().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated();

        // This is the space available for labels. It is the bounds height plus 2 by default, and
        // the whole chart height when the plot area has a manual location with layout target type
        // 1. For radar charts it is 0.5 (manual location) or 0.6 (automatic) of the larger bounds
        // dimension.
        double avail = bounds.getHeight() + 2.0f;
        if (!isLocationAutocalculated && getAxisRenderer().getChartContext().getChart().getPlotArea().getLayoutTargetType() == 1)
        {
            avail = getAxisRenderer().getChartContext().getChart().getHeight();
        }

        if (ChartTypeCharacterizer.isChartTypeRadar(seriesList.get_Item(0).getChartSeries().getType()))
        {
            if (!isLocationAutocalculated)
            {
                bounds = TypeHelper.asType(getHost().getLayoutManager(), ChartLayoutManager.class).beginApply(size);
                avail = com.belvovio.editor.internal.globalization.MathHelper.max(bounds.getWidth(), bounds.getHeight()) * 0.5f;
            }
            else
            {
                avail = com.belvovio.editor.internal.globalization.MathHelper.max(bounds.getWidth(), bounds.getHeight()) * 0.6f;
            }
        }

        // Label demand is scale times character width over line height per label. For example,
        // scale 1, width 8 and height 16 give 0.5, so 11 labels count as (11 + 1)*0.5 = 6.
        int lineHeight = getAxisRenderer().getTextStyle().getFontMetrics().measureHeight(0);
        int characterWidth = getAxisRenderer().getTextStyle().getFontMetrics().measureWidth(0);
        float aspectRatio = (getAxisRenderer().getTextStyle().getScale() * characterWidth) / lineHeight;

        double numLabels = (labels.size() + 1) * aspectRatio;

        // An automatic range that crosses zero with exactly 11 labels drops the extra +1, and a
        // range crossing zero raises the item limit from 11 to 12.
        if (getAxisRenderer().getAxis().isAutomaticMaxValue()
                && getAxisRenderer().getAxis().isAutomaticMinValue() && (minimum < 0) && (maximum > 0) && (labels.size() == 11))
        {
            numLabels = labels.size() * aspectRatio;
        }

        int maxItems = (int)((minimum < 0) && (maximum > 0) ? 12 : 11);

        if (isBarLayout())
        {
            // Bar layouts weigh labels at 0.55 and allow up to 21 items.
            numLabels *= 0.55f;
            maxItems = 21;
        }

        // Thinning needs an automatic major unit and more than two labels. It is skipped for
        // exactly three labels whose first value is above zero and whose third is below zero.
        if (((numLabels > avail) || (labels.size() > maxItems)) && (getAxisRenderer().isAutoMajorUnit()) && (labels.size() > 2)
                && (labels.size() != 3
                || !(TypeHelper.checkNotNull(labels.get_Item(0).getDescendantsSorted(), double.class).doubleValue() > 0.0d)
                || !(TypeHelper.checkNotNull(labels.get_Item(2).getDescendantsSorted(), double.class).doubleValue() < 0.0d)))
        {
            double step = 0;
            double[] tempStep = { majorUnit };
            double[] finalStep = { 0 };

            // computeNiceStep returns its results through one-element arrays, and only the rounded
            // major unit in tempStep is used afterwards.
            ChartAxisScaler.computeNiceStep(tempStep[0], tempStep, finalStep, getAxisRenderer());

            majorUnit = tempStep[0];
            double niceStep = finalStep[0];

            // The step is multiplied by ten, applied, and the scale recomputed recursively,
            // repeating until the labels fit or one of the conditions above fails.
            majorUnit *= 10;
            applyScaleStep();
            computeScale(size);
        }

        if (labels.size() >= 2)
        {
            // With two or more labels the range comes from the first and last label in either
            // order, so 100 and 0 give minimum 0 and maximum 100.
            minimum = com.belvovio.editor.internal.globalization.MathHelper.min(TypeHelper.checkNotNull(labels.get_Item(0).getDescendantsSorted(), double.class).doubleValue(), TypeHelper.checkNotNull(labels.get_Item(labels.size() - 1).getDescendantsSorted(), double.class).doubleValue());
            maximum = com.belvovio.editor.internal.globalization.MathHelper.max(TypeHelper.checkNotNull(labels.get_Item(0).getDescendantsSorted(), double.class).doubleValue(), TypeHelper.checkNotNull(labels.get_Item(labels.size() - 1).getDescendantsSorted(), double.class).doubleValue());

            //update auto minor step
            if (getAxisRenderer().isAutoMinorUnit())
            {
                // An automatic minor unit is a fifth of the major unit, using this layout's major
                // unit when that is automatic; for example, 20 gives 4.
                getAxisRenderer().setMinorUnit((getAxisRenderer().isAutoMajorUnit() ? majorUnit / 5.0 : getAxisRenderer().getMajorUnit() / 5.0));
            }
        }
    }

    /**
     * Computes the tick offsets.<br/>
     *
     * @param size The predefined size.
     */
    @Override
    protected void computeTickOffsets(SizeF2 size)
    {
        if (!isAxisVisible())
        {
            return;
        }

        // Rotations that are multiples of 90, zero included, use half the extent of the end labels
        // directly, and the start takes the last label unless plot order is reversed.
        if ((getAxisRenderer().getLabelRotation() == 0)
                || (getAxisRenderer().getLabelRotation() % 90 == 0))
        {
            if (getAxisRenderer().getAxis().isPlotOrderReversed())
            {
                startOffset = labels.get_Item(0).getExtent() / 2.0f;
                endOffset = labels.get_Item(labels.size() - 1).getExtent() / 2.0f;
            }
            else
            {
                startOffset = labels.get_Item(labels.size() - 1).getExtent() / 2.0f;
                endOffset = labels.get_Item(0).getExtent() / 2.0f;
            }
        }
        else
        {
            // measure with a vertical rotation to bound the offsets
            int offset = getAxisRenderer().getLabelRotation();
            // Other rotations read the end labels at 90 degrees first, restore the real angle,
            // read them again, and keep the smaller value of each pair.
            getAxisRenderer().setLabelRotation(90);

            float crossStart = 0.0f;
            float crossEnd = 0.0f;

            if (getAxisRenderer().getAxis().isPlotOrderReversed())
            {
                crossStart = labels.get_Item(0).getExtent() / 2.0f;
                crossEnd = labels.get_Item(labels.size() - 1).getExtent() / 2.0f;
            }
            else
            {
                crossStart = labels.get_Item(labels.size() - 1).getExtent() / 2.0f;
                crossEnd = labels.get_Item(0).getExtent() / 2.0f;
            }

            //restore the angle
            getAxisRenderer().setLabelRotation(offset);

            if (getAxisRenderer().getAxis().isPlotOrderReversed())
            {
                startOffset = labels.get_Item(0).getExtent() / 2.0f;
                endOffset = labels.get_Item(labels.size() - 1).getExtent() / 2.0f;
            }
            else
            {
                startOffset = labels.get_Item(labels.size() - 1).getExtent() / 2.0f;
                endOffset = labels.get_Item(0).getExtent() / 2.0f;
            }

            if (startOffset > crossStart)
            {
                startOffset = crossStart;
            }

            if (endOffset > crossEnd)
            {
                endOffset = crossEnd;
            }
        }

        // With automatic plot location each offset drops by 8 and floors at 0, so 12 becomes 4 and
        // 5 becomes 0.
        if (TypeHelper.asType(getAxisRenderer().getChartContext().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated())
        {
            endOffset = (endOffset >= 8) ? (endOffset - 8) : 0;
            startOffset = (startOffset >= 8) ? (startOffset - 8) : 0;
        }
    }

    /**
     * Renders the axis.<br/>
     */
    @Override
    protected void renderAxis()
    {
        // Rendering here only normalizes the scale.
        normalizeScale();
    }

    /**
     * Converts value to pixels.<br/>
     *
     * @param value The value.
     */
    @Override
    float toPixels(double value)
    {
        // Non-reversed axes map the maximum to 0 and the minimum to getLength(), and reversed ones
        // do the opposite. With range 0 to 100 and length 200, value 25 gives 150, or 50 when
        // reversed.
        double maxVal = maximum;
        double minVal = minimum;

        float t = 0;

        if (!getAxisRenderer().getAxis().isPlotOrderReversed())
        {
            t = (float)(((maxVal - value) / (maxVal - minVal)) * (double)getLength());
        }
        else
        {
            t = (float)(((value - minVal) / (maxVal - minVal)) * (double)getLength());
        }

        return t;
    }

    /**
     * Gets the layout size.<br/>
     *
     */
    @Override
    public com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF getLayout()
    {
        return buildLayout();
    }
}
