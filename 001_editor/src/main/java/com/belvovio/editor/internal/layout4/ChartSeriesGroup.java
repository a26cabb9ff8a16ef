/*
 * Chart model of type 15 that reads its axis indices and size settings from numbered chart
 * properties and resolves its axes through the chart space. It also keeps the largest Y value over
 * all series, computed on first request and then cached.
 */
package com.belvovio.editor.internal.layout4;

class ChartSeriesGroup extends ChartModel2 implements AxisPair {
    @Override
    final int getChartType() {
        return 15;
    }
    
    private int getSeriesAxisIndex() {
        return (Integer) getChartProperties().getProperty(0);
    }
    
    private int getAxisIndex() {
        return (Integer) getChartProperties().getProperty(1);
    }
    
    @Override
    public final ChartAxis getPrimaryAxis() {
        // The primary axis is found from both indices (property 1, then property 0), and the
        // secondary axis from property 1 alone.
        return this.getChartSpace().findAxis(getAxisIndex(), this.getSeriesAxisIndex());
    }
    
    @Override
    public final ChartAxis getSecondaryAxis() {
        return this.getChartSpace().getAxis(getAxisIndex());
    }
    
    final boolean getBubble3D() {
        return (Boolean) getChartProperties().getProperty(18);
    }
    
    final int getBubbleScale() {
        return (Integer) getChartProperties().getProperty(19);
    }
    
    final int getSizeRepresents() {
        return (Integer) getChartProperties().getProperty(21);
    }
    
    private void computeMaxValue() {
        // Starts from 0, so the result is 0 when there are no points or every value is negative;
        // NaN values are skipped.
        maxValue = 0;
        for (ChartSeries series : this.getSeries()) {
            for (int index = 0; index < series.getPointCount(); index++) {
                ComparableValue value = series.getYValues().getValueForIndex(index);
                if (!ComparableValue.isNaNValue(value)) {
                    maxValue = Math.max(maxValue, (float) value.getValue());
                }
            }
        }
    }
    
    final float getMaxValue() {
        // NaN means not yet computed. Nothing in this class sets it back to NaN, so the first
        // result is reused on every later call.
        if (Float.isNaN(maxValue)) {
            computeMaxValue();
        }
        
        return maxValue;
    }
    
    private float maxValue = Float.NaN;
}
