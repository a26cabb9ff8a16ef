/*
 * Looks up a chart axis: property 2 of the chart properties is read as an axis index, defaulting
 * to -1 when unset, and passed to the chart space; the chart type reported is 3.
 */
package com.belvovio.editor.internal.layout4;

final class ChartAxisRef extends SeriesAxisAccessor implements HasAxis {
    @Override
    final int getChartType() {
        return 3;
    }

    private int getAxisIndex() {
        Object value;
        // The stored value is unboxed as an Integer, so the property must hold one; an unset
        // property gives -1, which is passed to getAxis unchanged.
        return (value = this.getChartProperties().getProperty(2)) != null ? (Integer)value : -1;
    }

    @Override
    public final ChartAxis getAxis() {
        return this.getChartSpace().getAxis(this.getAxisIndex());
    }
}
