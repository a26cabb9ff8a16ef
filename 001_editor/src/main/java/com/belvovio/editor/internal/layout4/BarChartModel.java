package com.belvovio.editor.internal.layout4;

/**
 * Bar chart group (chart type 10; the 3D bar group extends it). Keys 0 and 1 hold the axis ids,
 * 11 the gap width, 15 the bar direction (0 bar, 1 column) and 17 the overlap; unboxing throws
 * if a key holds no value.
 */
class BarChartModel extends ChartModel2 implements AxisPair
{
    @Override
    int getChartType()
    {
        return 10;
    }

    private int readFirstIndex()
    {
        return (Integer)(getChartProperties().getProperty(0));
    }

    private int readSecondIndex()
    {
        return (Integer)(getChartProperties().getProperty(1));
    }

    @Override
    public final ChartAxis getPrimaryAxis()
    {
        // Value 1 is passed before value 0 here.
        return getChartSpace().findAxis(readSecondIndex(), readFirstIndex());
    }

    @Override
    public final ChartAxis getSecondaryAxis()
    {
        return getChartSpace().getAxis(readSecondIndex());
    }

    final int getBarDirection()
    {
        return (Integer)(getChartProperties().getProperty(15));
    }

    final int getGapWidth()
    {
        return (Integer)(getChartProperties().getProperty(11));
    }

    final int getOverlap()
    {
        return (Integer)(getChartProperties().getProperty(17));
    }
}
