/*
 * Chart model of type 5 that reads an axis index and a series index from its chart property slots
 * 0 and 1, and uses them to look up its primary and secondary axes in the chart space.
 */
package com.belvovio.editor.internal.layout4;

class ChartSeriesAxes extends ChartModel2 implements AxisPair
{
    @Override
    final int getChartType()
    {
        return 5;
    }

    private int getAxisIndex()
    {
        return (Integer)this.getChartProperties().getProperty(0);
    }

    private int getSeriesIndex()
    {
        return (Integer)this.getChartProperties().getProperty(1);
    }

    @Override
    public final ChartAxis getPrimaryAxis()
    {
        return this.getChartSpace().findAxis(this.getSeriesIndex(), this.getAxisIndex());
    }

    @Override
    public final ChartAxis getSecondaryAxis()
    {
        return this.getChartSpace().getAxis(this.getSeriesIndex());
    }

    final int getSeriesFormat()
    {
        return (Integer)this.getChartProperties().getProperty(32);
    }
}
