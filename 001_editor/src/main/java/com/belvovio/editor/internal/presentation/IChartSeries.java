/*
 * Describes one chart data series: its name, data points, labels, trend lines, error bars, marker
 * and format, plus flags for smoothing, the second axis, inverting negative values and several
 * point and mean display options. Getter and setter pairs cover the settings owned by the series.
 * A block of getters without setters at the end mirrors settings that IChartSeriesGroup exposes
 * with setters. getParentSeriesGroup leads back to that group, whose getSeries and get_Item lead
 * forward to its series.
 */
package com.belvovio.editor.internal.presentation;

import java.awt.Color;

public interface IChartSeries extends IChartComponent
{
    int getExplosion();
    
    void setExplosion(final int value);
    
    boolean getSmooth();
    
    void setSmooth(final boolean value);
    
    IMarker getMarker();
    
    int getBar3DShape();
    
    void setBar3DShape(final int value);
    
    IStringChartValue getName();
    
    IChartDataPointCollection getDataPoints();
    
    int getType();
    
    void setType(final int value);
    
    /**
     * Returns the owning group, where group-level settings such as gap width, overlap and doughnut
     * hole size also have setters.
     */
    IChartSeriesGroup getParentSeriesGroup();
    
    IFormat getFormat();
    
    int getOrder();
    
    void setOrder(final int value);
    
    IDataLabelCollection getLabels();
    
    ITrendlineCollection getTrendLines();
    
    /**
     * Only getters are declared, so the X and Y error bar formats can be reached but not replaced
     * through this interface.
     */
    IErrorBarsFormat getErrorBarsXFormat();
    
    IErrorBarsFormat getErrorBarsYFormat();
    
    boolean getPlotOnSecondAxis();
    
    void setPlotOnSecondAxis(final boolean value);
    
    String getNumberFormatOfValues();
    
    void setNumberFormatOfValues(final String value);
    
    String getNumberFormatOfXValues();
    
    void setNumberFormatOfXValues(final String value);
    
    String getNumberFormatOfYValues();
    
    void setNumberFormatOfYValues(final String value);
    
    String getNumberFormatOfBubbleSizes();
    
    void setNumberFormatOfBubbleSizes(final String value);
    
    boolean getInvertIfNegative();
    
    void setInvertIfNegative(final boolean value);
    
    IColorFormat getInvertedSolidFillColor();
    
    ILegendEntryProperties getRelatedLegendEntry();
    
    /**
     * Returned as a java.awt.Color and read-only here, unlike the settable color reached through
     * getInvertedSolidFillColor.
     */
    Color getAutomaticSeriesColor();
    
    boolean getShowInnerPoints();
    
    void setShowInnerPoints(final boolean value);
    
    boolean getShowOutlierPoints();
    
    void setShowOutlierPoints(final boolean value);
    
    boolean getShowMeanMarkers();
    
    void setShowMeanMarkers(final boolean value);
    
    boolean getShowMeanLine();
    
    void setShowMeanLine(final boolean value);
    
    int getQuartileMethod();
    
    void setQuartileMethod(final int value);
    
    boolean getShowConnectorLines();
    
    void setShowConnectorLines(final boolean value);
    
    int getParentLabelLayout();
    
    void setParentLabelLayout(final int value);
    
    /**
     * From here on only getters are declared; most match by name and type a property
     * IChartSeriesGroup can also set, with hasUpDownBars and getPieSplitCustomPoints as the
     * exceptions.
     */
    int getBubbleSizeScale();
    
    boolean hasUpDownBars();
    
    int getGapWidth();
    
    int getGapDepth();
    
    boolean isColorVaried();
    
    boolean hasSeriesLines();
    
    byte getOverlap();
    
    int getSecondPieSize();
    
    double getPieSplitPosition();
    
    int getPieSplitBy();
    
    byte getDoughnutHoleSize();
    
    int getFirstSliceAngle();
    
    IPieSplitCustomPointCollection getPieSplitCustomPoints();
    
    int getBubbleSizeRepresentation();
}
