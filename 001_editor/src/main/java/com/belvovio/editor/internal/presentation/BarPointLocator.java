/*
 * Computes on-screen points for one chart data point from its box and the plot axis, whose w9 maps
 * a value to a coordinate. getPosition, getStartPoint and getEndPoint use the offset X, while
 * getLabelPosition uses the absolute box, the sibling order from SiblingOrderEffect and
 * isOutsidePlot to anchor a label. beginApply turns the value into a length scaled to a given
 * size, and onStateChanged copies each new size into the box.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

class BarPointLocator extends SiblingOrderEffect {

    public BarPointLocator(ChartDataPointView point) {
        super(point);
    }

    @Override
    protected void onStateChanged(SizeF2 newValue) {
        setWidth(newValue.getWidth());
        setHeight(newValue.getHeight());
    }

    @Override
    PointF2 getLabelPosition(DataLabelLayout3 layout) {
        // The default anchor is the box centre in x and the value's axis coordinate in y; an
        // absolute X of 40 and a width of 20 give x 50.
        PointF2 pos = new PointF2(getAbsoluteX() + getWidth30() / 2, getChartContext().getPlotContext().axis.w9(getPointValue()));
        // Only series types accepted by xb or b4 move the label to the box edges; every other type
        // keeps the default anchor.
        if (ChartTypeCharacterizer.xb(getChartContext().getSeriesContext().getSeries().getType())
                || ChartTypeCharacterizer.b4(getChartContext().getSeriesContext().getSeries().getType())) {
            PointF2 l1 = new PointF2(getAbsoluteX(), getAbsoluteY() + getHeight18() / 2);
            PointF2 r1 = new PointF2(getAbsoluteX() + getWidth30(), getAbsoluteY() + getHeight18() / 2);
            // For the highest-order sibling with the label centred above the top, the default
            // anchor is kept when the point is outside the plot, and otherwise the label is pinned
            // to the top edge.
            if (isHighestOrder()) {
                if (isOutsidePlot() && layout.getCenter().getY() < getAbsoluteY()) {
                    return pos;
                }
                if (!isOutsidePlot() && layout.getCenter().getY() < getAbsoluteY()) {
                    return new PointF2(pos.getX(), getAbsoluteY());
                }
            }
            // For the lowest-order sibling, a label below the box bottom drops by getHeight18 when
            // the point is outside the plot; inside, a label below the anchor keeps the anchor.
            if (isLowestOrder()) {
                if (isOutsidePlot() && layout.getCenter().getY() > getAbsoluteY() + getHeight18()) {
                    return new PointF2(pos.getX(), pos.getY() + getHeight18());
                }
                if (!isOutsidePlot() && layout.getCenter().getY() > pos.getY()) {
                    return pos;
                }
            }
            // Otherwise the label takes the edge on its own side: a centre at or left of the
            // anchor x, ties included, picks l1.
            if (layout.getCenter().getX() <= pos.getX()) {
                return l1;
            }
            return r1;
        }
        return pos;
    }

    @Override
    PointF2 getPosition() {
        return new PointF2(getOffsetX() + getWidth30() / 2, getChartContext().getPlotContext().axis.w9(getPointValue()));
    }

    @Override
    PointF2 getStartPoint() {
        // Reversed plot order swaps the ends, so the start becomes the right edge.
        if (getChartContext().getPlotContext().chartSpace.w9().xb().isPlotOrderReversed()) {
            return new PointF2(getOffsetX() + getWidth30(), getChartContext().getPlotContext().axis.w9(getPointValue()));
        }
        return new PointF2(getOffsetX(), getChartContext().getPlotContext().axis.w9(getPointValue()));
    }

    @Override
    PointF2 getEndPoint() {
        if (getChartContext().getPlotContext().chartSpace.w9().xb().isPlotOrderReversed()) {
            return new PointF2(getOffsetX(), getChartContext().getPlotContext().axis.w9(getPointValue()));
        }
        return new PointF2(getOffsetX() + getWidth30(), getChartContext().getPlotContext().axis.w9(getPointValue()));
    }

    /**
     * Returns false only when the value lies past the bound, below it in normal order or above it
     * in reversed order, and equal values return true. The xb and b4 types use 0 as the bound, so
     * -3 in normal order gives false.
     */
    final boolean isOutsidePlot() {
        double axisMinimum = getChartContext().getPlotContext().axis.ix();
        if (ChartTypeCharacterizer.xb(getChartContext().getSeriesContext().getSeries().getType())
                || ChartTypeCharacterizer.b4(getChartContext().getSeriesContext().getSeries().getType())) {
            axisMinimum = 0;
        }
        if (getPointValue() < axisMinimum && !getChartContext().getPlotContext().axis.w9().xb().isPlotOrderReversed()
                || getChartContext().getPlotContext().axis.w9().xb().isPlotOrderReversed()
                && getPointValue() > axisMinimum) {
            return false;
        }
        return true;
    }

    final float beginApply(SizeF2 size) {
        // On a logarithmic axis the bounds from tm and eu are taken in log units, so max - min is
        // measured in the same units.
        ValueAxisBase exactAxis = (ValueAxisBase) getChartContext().getPlotContext().axis;
        final double max = exactAxis.w9().xb().isLogarithmic()
                ? com.belvovio.editor.internal.globalization
                        .MathHelper.log(exactAxis.tm(), exactAxis.w9().xb().getLogBase())
                : exactAxis.tm();
        final double min = exactAxis.w9().xb().isLogarithmic()
                ? com.belvovio.editor.internal.globalization
                        .MathHelper.log(exactAxis.eu(), exactAxis.w9().xb().getLogBase())
                : exactAxis.eu();
        // The b4 types scale the origin's share of the category value: an origin of 25 out of 100,
        // a range of 1 and a height of 200 give 50.
        if (ChartTypeCharacterizer.b4(getChartContext().getSeriesContext().getSeries().getType())) {
            return (float) (com.belvovio.editor.internal.globalization.MathHelper
                    .abs(getOrigin().getValue()) * 1.0 / getChartContext().getValueAt(getCategoryIndex()))
                    / (float) (max - min)
                    * size.getHeight();
        }
        // On a logarithmic axis the result is a coordinate distance between two mapped ends, kept
        // positive by taking max minus min.
        if (exactAxis.w9().xb().isLogarithmic()) {
            ChartSeries series = getChartContext().getSeriesContext().getSeries();
            float to;
            float from;
            if (ChartTypeCharacterizer.xb(series.getType())) {
                int seriesId = ((ChartSeriesCollection3) series.getParentSeriesGroup().getSeries())
                        .indexOfSeries((IChartSeries) series);
                double actualValue = getChartContext().getValueAt(getCategoryIndex(), seriesId);
                double originalValue = actualValue - getOrigin().getValue();
                double actualLogarithmicValue = com.belvovio.editor.internal.globalization
                        .MathHelper.log(actualValue, exactAxis.w9().xb().getLogBase());
                // A zero difference has no logarithm, so it is mapped to 0 directly.
                double actualLogarithmicOriginalValue = originalValue == 0 ? 0
                        : com.belvovio.editor.internal.globalization.MathHelper
                                .log(originalValue, exactAxis.w9().xb().getLogBase());
                to = exactAxis.w9(actualLogarithmicValue);
                from = exactAxis.w9(actualLogarithmicOriginalValue);
            } else {
                to = exactAxis.w9(getPointValue());
                from = exactAxis.mp();
            }
            return com.belvovio.editor.internal.globalization.MathHelper.max(to, from)
                    - com.belvovio.editor.internal.globalization.MathHelper.min(to,
                            from);
        }
        // On a linear axis, unless the type is xb with origin and value differing, the gap from ix
        // to the origin is scaled when ix differs from max; ix 0, origin 30, range 100 and height
        // 200 give 60.
        if ((!ChartTypeCharacterizer
                .xb(getChartContext().getSeriesContext().getSeries().getType())
                || getOrigin().getValue() == getPointValue())
                && exactAxis.ix() != max) {
            return (float) com.belvovio.editor.internal.globalization.MathHelper
                    .abs(exactAxis.ix() - getOrigin().getValue()) / (float) (max - min)
                    * size.getHeight();
        }
        // Otherwise only the origin's magnitude is scaled over the range.
        return (float) com.belvovio.editor.internal.globalization.MathHelper
                .abs(getOrigin().getValue())
                / (float) (max - min) * size.getHeight();
    }
}
