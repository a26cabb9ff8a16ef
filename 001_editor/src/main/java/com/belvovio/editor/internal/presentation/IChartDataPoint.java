package com.belvovio.editor.internal.presentation;

import java.awt.Color;

/**
 Represents a chart data point.
 */
public interface IChartDataPoint extends IActualLayout {
    /**
     Gets x-value of the data point.
     */
    IStringOrDoubleChartValue getXValue();
    
    /**
     Gets y-value of the data point.
     */
    IDoubleChartValue getYValue();
    
    /**
     * Gets bubble size value of the data point.
     */
    IDoubleChartValue getBubbleSize();
    
    /**
     Gets value of the data point.
     */
    IDoubleChartValue getValue();
    
    /**
     Gets the size value of the point.
     */
    IDoubleChartValue getSizeValue();
    
    /**
     Gets color value of the data point.
     */
    IDoubleChartValue getColorValue();
    
    /**
     Gets ErrorBarsCustomValues of the data point.
     */
    IErrorBarsCustomValues getErrorBarsCustomValues();
    
    /**
     Gets the data label.
     */
    IDataLabel getLabel();
    
    /**
     Indicates whether bubble chart data point is displayed in 3D.
     */
    boolean isBubble3D();
    
    /**
     Indicates whether bubble chart data point is displayed in 3D.
     */
    void setBubble3D(boolean value);
    
    /**
     Gets the amount of pie slice offset.
     */
    int getExplosion();
    
    /**
     Sets the amount of pie slice offset.
     */
    void setExplosion(int value);
    
    /**
     Represents data point formatting.
     */
    IFormat getFormat();
    
    /**
     Represents data point formatting.
     */
    void setFormat(IFormat value);
    
    /**
     Represents data point marker formatting.
     */
    IMarker getMarker();
    
    /**
     Removes data point from the chart.
     */
    void remove();
    
    /**
     Returns automatically selected data point color.
     */
    Color getAutomaticDataPointColor();
    
    /**
     Gets the legend entry properties related to this data point.
     */
    ILegendEntryProperties getRelatedLegendEntry();
    
    /**
     Indicates whether this data point represents a total amount.
     */
    boolean getSetAsTotal();
    
    /**
     Indicates whether this data point represents a total amount.
     */
    void setSetAsTotal(boolean value);
    
    /**
     Specifies whether a data point will be inverted if the value is negative.
     */
    boolean getInvertIfNegative();
    
    /**
     Specifies whether a data point will be inverted if the value is negative.
     */
    void setInvertIfNegative(boolean value);
    
    /**
     * Gets the structure which represents data point levels.
     */
    IChartDataPointLevelsManager getDataPointLevels();

    /**
     Returns index of the data point in the series data points collection.
     */
    long getIndex();
}
