/*
 * Reads series-level chart properties from fixed slots and casts each to its expected type. The
 * primary and secondary axes are resolved through the chart space, using the group index from slot
 * 1 and the axis index from slot 0.
 */
package com.belvovio.editor.internal.layout4;

class SeriesAxisAccessor extends ChartModel2 implements AxisPair
{
    @Override
    int getChartType()
    {
        return 2;
    }

    private int getAxisIndex()
    {
        // The cast unboxes, so a slot holding null or another type fails here.
        return (Integer) this.getChartProperties().getProperty(0);
    }

    private int getGroupIndex()
    {
        return (Integer) this.getChartProperties().getProperty(1);
    }

    @Override
    public final ChartAxis getPrimaryAxis()
    {
        return this.getChartSpace().findAxis(this.getGroupIndex(), this.getAxisIndex());
    }

    @Override
    public final ChartAxis getSecondaryAxis()
    {
        // The secondary axis is looked up by group index alone, without the axis index.
        return this.getChartSpace().getAxis(this.getGroupIndex());
    }

    final boolean isShowValue()
    {
        return (Boolean) this.getChartProperties().getProperty(5);
    }

    final boolean isShowCategory()
    {
        return (Boolean) this.getChartProperties().getProperty(7);
    }

    final boolean isShowLegendKey()
    {
        return (Boolean) this.getChartProperties().getProperty(24);
    }

    final boolean getSmooth()
    {
        return (Boolean) this.getChartProperties().getProperty(25);
    }

    final PageMarginSettings getDataLabels()
    {
        return (PageMarginSettings) this.getChartProperties().getProperty(26);
    }
}
