/*
 * Positions one data point of a bar chart whose bars run along the x axis. The value axis turns
 * the point's cumulative value into an x coordinate, while the bar's top and height give the y
 * coordinates. The start, end and center points, the in-range test and label placement all read
 * the plot's axes and chart type through getPlot(), so the plot and both axes must be set.
 * beginApply scales the value span by the event width to get the bar length, and onStateChanged
 * records that width and height as the available size.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.globalization.MathHelper;

class BarPointLayout extends SiblingOrderEffect
{
    public BarPointLayout(ChartDataPointView dataPoint)
    {
        super(dataPoint);
    }

    @Override
    protected void onStateChanged(TextEvent e)
    {
        // Only state changes update the available size; onSizeChanged below ignores size changes.
        setAvailableWidth(e.getWidth());
        setAvailableHeight(e.getHeight());
    }

    @Override
    protected void onSizeChanged(TextEvent e)
    {
    }

    @Override
    PointF2 getCenterPoint()
    {
        return new PointF2(getPlot().getAxes().valueAxis.getPosition(getCumulativeValue()), getTop() + getHeight() / 2.0F);
    }

    @Override
    PointF2 getEndPoint()
    {
        // The start and end points trade places when the category axis is reversed: normally the
        // start is the bar's top edge and the end is its bottom edge.
        if (getPlot().getAxes().categoryAxis.getScale().getAxis().isPlotOrderReversed())
        {
            return new PointF2(getPlot().getAxes().valueAxis.getPosition(getCumulativeValue()), getTop());
        }

        return new PointF2(getPlot().getAxes().valueAxis.getPosition(getCumulativeValue()), getTop() + getHeight());
    }

    @Override
    PointF2 getStartPoint()
    {
        if (!getPlot().getAxes().categoryAxis.getScale().getAxis().isPlotOrderReversed())
        {
            return new PointF2(getPlot().getAxes().valueAxis.getPosition(getCumulativeValue()), getTop());
        }

        return new PointF2(getPlot().getAxes().valueAxis.getPosition(getCumulativeValue()), getTop() + getHeight());
    }

    final boolean isInRange()
    {
        // The threshold is the value axis cross value, except for stacked and percent-stacked
        // charts, where segments are measured from zero.
        double ext = getPlot().getAxes().valueAxis.getCrossValue();
        if (ChartTypeCharacterizer.isStacked(getPlot().getChartView().getChart().getType()) || ChartTypeCharacterizer.isPercentStacked(getPlot().getChartView().getChart().getType()))
        {
            ext = 0;
        }

        // A point is out of range when its cumulative value lies on the far side of the threshold
        // in the axis direction. For example, threshold 0 and cumulative value -3 on a
        // non-reversed axis returns false. A value equal to the threshold counts as in range.
        if (getCumulativeValue() < ext && !getPlot().getAxes().valueAxis.getScale().getAxis().isPlotOrderReversed() || getPlot().getAxes().valueAxis.getScale().getAxis().isPlotOrderReversed() && getCumulativeValue() > ext)
        {
            return false;
        }

        return true;
    }

    @Override
    PointF2 computeLabelPosition(DataLabelLayout3 dl)
    {
        PointF2 center = new PointF2(getPlot().getAxes().valueAxis.getPosition(getCumulativeValue()), getLabelTop() + getHeight() / 2.0F);
        // Unstacked bars always put the label at the bar's center point.
        if (!(ChartTypeCharacterizer.isStacked(getPlot().getChartView().getChart().getType()) || ChartTypeCharacterizer.isPercentStacked(getPlot().getChartView().getChart().getType())))
        {
            return center;
        }

        // Stacked candidates sit at the horizontal middle of the bar, on its label top edge and
        // its bottom edge.
        PointF2 start = new PointF2(getLeft() + getWidth() / 2.0F, getLabelTop());
        PointF2 end = new PointF2(getLeft() + getWidth() / 2.0F, getLabelTop() + getHeight());
        // For the highest-order segment, an in-range label already right of the center keeps the
        // center, and an out-of-range label left of the bar snaps to the left edge.
        if (isHighestOrder())
        {
            if (isInRange() && dl.getLocation().getX() > center.getX())
            {
                return center;
            }

            if (!isInRange() && dl.getLocation().getX() < getLeft())
            {
                return new PointF2(getLeft(), center.getY());
            }
        }

        if (getDescendantsSorted())
        {
            if (isInRange() && dl.getLocation().getX() < getLeft())
            {
                return new PointF2(getLeft(), center.getY());
            }

            if (!isInRange() && dl.getLocation().getX() < center.getX())
            {
                return center;
            }
        }

        // When no earlier rule applies, the anchor is the top edge if the label is at or above the
        // center line, and the bottom edge otherwise.
        if (dl.getLocation().getY() <= center.getY())
        {
            return start;
        }
        else
        {
            return end;
        }
    }

    /**
     * Returns the bar length in pixels: the value span divided by the axis span times the event
     * width. On logarithmic axes the axis span is taken in log space.
     */
    final float beginApply(TextEvent e)
    {
        ValueAxisBase axis = TypeHelper.asType(getPlot().getAxes().valueAxis, ValueAxisBase.class);
        double max = axis.getScale().getAxis().isLogarithmic() ? MathHelper.log(axis.getMaxValue(), axis.getScale().getAxis().getLogBase()) : axis.getMaxValue();
        double min = axis.getScale().getAxis().isLogarithmic() ? MathHelper.log(axis.getMinValue(), axis.getScale().getAxis().getLogBase()) : axis.getMinValue();

        if (ChartTypeCharacterizer.isPercentStacked(getPlot().getChartView().getChart().getType()))
        {
            // Example: value -20, category total 80, max minus min of 1 and width 400 give 0.25 /
            // 1 * 400 = 100.
            return (float)(MathHelper.abs(getDataValue().getValue()) * 1.0 / getPlot().getCategoryTotal(getCategoryIndex())) / (float)(max - min) * e.getWidth();
        }

        if (axis.getScale().getAxis().isLogarithmic())
        {
            // On a logarithmic axis the data value is subtracted in transformed space, rounded to
            // four decimals and mapped back unless it is zero. The length is then the pixel
            // distance between the two ends.
            double x = MathHelper.round(axis.getScale().transform(getCumulativeValue()) - getDataValue().getValue(), 4);
            if (x != 0)
            {
                x = axis.getScale().inverseTransform(x);
            }

            float minPos = axis.getPosition(getCumulativeValue());
            float maxPos = axis.getPosition(x);

            return MathHelper.max(minPos, maxPos) - MathHelper.min(minPos, maxPos);
        }

        if (ChartTypeCharacterizer.isStacked(getPlot().getChartView().getChart().getType()))
        {
            // Example: value 30 on an axis from 0 to 100 with width 200 gives 30 / 100 * 200 = 60.
            return (float)MathHelper.abs(getDataValue().getValue()) / (float)(max - min) * e.getWidth();
        }

        // Unstacked bars span from the cross value to the data value.
        return (float)MathHelper.abs(axis.getCrossValue() - getDataValue().getValue()) / (float)(max - min) * e.getWidth();
    }
}
