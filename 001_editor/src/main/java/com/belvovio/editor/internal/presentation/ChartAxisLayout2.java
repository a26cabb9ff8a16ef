/*
 * Lays out a chart axis on a logarithmic scale and places each label along the axis length in
 * proportion to the log of its value. adjustScale widens the step until the label spacing fits the
 * width, then stores firstValue and lastValue from the end labels, which valueToPosition uses as
 * its bounds. computeTickOffsets measures how far labels overhang either end so leftOffset and
 * rightOffset can reserve that room.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;

class ChartAxisLayout2 extends ChartAxisScale
{
    @Override
    protected void layoutAxis(SizeF2 reference) {
        reset();
        prepare(reference);

        // The label list is reversed unless plot order is reversed, and it is not reversed back
        // here, so the later steps of this call see it in that order.
        if (!getAxisRenderer().getAxis().isPlotOrderReversed())
            labels.reverse();

        SizeF graphSize = measure(reference).getSize();

        setWidth(reference.getWidth());
        setHeight(graphSize.getHeight() + getMargin());

        valueToPosition(graphSize.getWidth());

        computeTickOffsets(reference);
    }

    @Override
    protected void computeTickOffsets(SizeF2 reference) {
        leftOffset = rightOffset = 0;
        if (!isVisible())
            return;

        float offsetL = 0;
        float offsetR = 0;

        // Spacing between label centers: a length of 300 with 4 labels gives 100, so label i sits
        // at 100 * i.
        float intervalLength = getLength() / (labels.size() - 1);

        // This reversal is undone by the matching one after the loop, so the two must stay paired
        // or the list order changes between calls.
        if (!getAxisRenderer().getAxis().isPlotOrderReversed())
            labels.reverse();

        for (int i = 0; i < labels.size(); i++) {
            float start = intervalLength * i;
            float end;
            // Labels turned by a multiple of 90 degrees, including 0, straddle their position: a
            // label 20 high at position 0 spans -10 to 10, which gives a left overhang of 10.
            if ((getAxisRenderer().getLabelRotation()==0) || (getAxisRenderer().getLabelRotation() % 90 == 0)) {
                float half = labels.get_Item(i).getHeight() / 2;
                end = start + half;
                start -= half;
            } else {
                float h = labels.get_Item(i).getHeight();
                if (getAxisRenderer().getLabelRotation() > 0) {
                    start = start + getLabelExtent() - h;
                    end = getLabelExtent();
                } else {
                    end = start - getLabelExtent() + h;
                    start = -1 * getLabelExtent();
                }
            }

            if (start < 0 && start < offsetL)
                offsetL = start;

            if (end > reference.getWidth() && end - reference.getWidth() > offsetR)
                offsetR = end - reference.getWidth();
        }

        if (!getAxisRenderer().getAxis().isPlotOrderReversed())
            labels.reverse();

        leftOffset = -1 * offsetL;
        rightOffset = offsetR;
    }

    @Override
    protected void adjustScale(SizeF2 reference) {
        float totalSpan = reference.getWidth();

        float span = measure(reference).getSpacing() * (labels.size() - 1);

        // While major units are automatic and more than two labels need more room than the width
        // gives, the step count grows, the labels are recalculated and the method recurses until
        // the span fits.
        if (getAxisRenderer().isAutoMajorUnit() && labels.size() > 2 && span > totalSpan) {
            scaleSteps++;
            recalculate();

            adjustScale(reference);
        }

        // The first and last label values become the bounds that valueToPosition reads, so this
        // must run before values are converted to positions.
        if (labels.size() >= 2) {
            firstValue = TypeHelper.checkNotNull(labels.get_Item(0).getDescendantsSorted(), double.class).doubleValue();
            lastValue = TypeHelper.checkNotNull(labels.get_Item(labels.size() - 1).getDescendantsSorted(), double.class).doubleValue();

            if (getAxisRenderer().isAutoMinorUnit()) {
                if (getAxisRenderer().isAutoMajorUnit())
                    getAxisRenderer().setMinorUnit(scaleSteps / 10.0);
                else
                    getAxisRenderer().setMinorUnit(getAxisRenderer().getMajorUnit() / 10.0);
            }
        }
    }

    @Override
    protected void positionPoints(SizeF2 size) {
        double logMin = getAxisRenderer().toLog(getMinimumValue());
        double logMax = getAxisRenderer().toLog(getMaximumValue());
        float pos;
        for (int i = 0; i < labels.size(); i++) {
            TemplateNameField label = labels.get_Item(i);

            double val = getAxisRenderer().toLog(TypeHelper.checkNotNull(label.getDescendantsSorted(), double.class).doubleValue());
            // The fraction is the share of the log range below val: if toLog gives 0 and 2 for the
            // bounds and 1 for the label, pos is half the length; without reversed plot order it
            // is counted from the far end.
            if (!getAxisRenderer().getAxis().isPlotOrderReversed())
                pos = getLength() - (float) (((logMin - val) / (logMin - logMax)) * getLength());
            else
                pos = (float) (((logMin - val) / (logMin - logMax)) * getLength());

            float y = pos - (label.getHeight() / 2);
            float x = getOrientation() == 0 ? getMargin() : getBreadth() - getMargin() - label.getWidth();

            label.setX((float) x);
            label.setY((float) y);
        }

        for (ShapeNode geom : getChildren())
            geom.markDirty();
    }


    @Override
    protected void updateLabels() {
        layoutLabels();
    }

    @Override
    float valueToPosition(double cursor) {
        float res;
        // cursor is compared with the logs of the bounds, so callers pass a value that is already
        // in log space.
        double logMax = getAxisRenderer().toLog(lastValue);
        double logMin = getAxisRenderer().toLog(firstValue);

        if (getAxisRenderer().getAxis().isPlotOrderReversed())
            res = getLength() - (float) (((cursor - logMin) / (logMax - logMin)) * getLength());
        else
            res = (float) (((cursor - logMin) / (logMax - logMin)) * getLength());

        return res;
    }

    ChartAxisLayout2(AxisRenderer2 axis) {
        super(axis);
    }

    @Override
    public SizeF getAxisLayout() {
        return createLayout();
    }
}
