package com.belvovio.editor.internal.layout4;

class ChartAxisBinding extends ChartModel2 implements AxisPair
{
    /**
     * Code 10 identifies this model kind.
     */
    @Override
    int getTypeCode()
    {
        return 10;
    }

    /**
     * Both indexes are unboxed from stored values, so a missing entry throws a
     * NullPointerException.
     */
    private int readFirstIndex()
    {
        return (Integer)(getValues().getValue(0));
    }

    private int readSecondIndex()
    {
        return (Integer)(getValues().getValue(1));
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
        return getChartSpace().findAxisByIndex(readSecondIndex());
    }

    final int getProperty15()
    {
        return (Integer)(getValues().getValue(15));
    }

    final int getProperty11()
    {
        return (Integer)(getValues().getValue(11));
    }

    final int getProperty17()
    {
        return (Integer)(getValues().getValue(17));
    }
}
