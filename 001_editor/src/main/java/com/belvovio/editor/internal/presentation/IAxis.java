package com.belvovio.editor.internal.presentation;

/**
 Represents a chart axis.
 */
public interface IAxis extends IFormattedTextContainer {
    /**
     * Gets whether the axis crosses between categories.
     */
    boolean getAxisBetweenCategories();
    
    /**
     * Sets whether the axis crosses between categories.
     */
    void setAxisBetweenCategories(boolean value);
    

    /**
     Gets a value where this axis crosses the other axis.
     */
    float getCrossAt();
    
    /**
     Sets a value where this axis crosses the other axis.
     */
    void setCrossAt(float value);
    

    /**
     Gets the display unit for value axes.
     */
    int getDisplayUnit();
    
    /**
     Sets the display unit for value axes.
     */
    void setDisplayUnit(int value);
    

    /**
     Gets the actual maximum value for a value axis.
     */
    double getActualMaxValue();
    

    /**
     Gets the actual minimum value for a value axis.
     */
    double getActualMinValue();
    

    /**
     Gets the actual major unit for a value axis.
     */
    double getActualMajorUnit();
    

    /**
     Gets the actual minor unit for a value axis.
     */
    double getActualMinorUnit();
    
    /**
     Gets the scale of the actual major unit value.
     */
    int getActualMajorUnitScale();
    
    /**
     Gets the scale of the actual minor unit value.
     */
    int getActualMinorUnitScale();
    
    /**
     Specifies that the maximum scale value is automatically set.
     */
    boolean isAutomaticMaxValue();
    
    /**
     Specifies that the maximum scale value is automatically set.
     */
    void setAutomaticMaxValue(boolean value);
    
    /**
     Specifies the maximum value on the value axis.
     */
    double getMaxValue();
    
    /**
     Specifies the maximum value on the value axis.
     */
    void setMaxValue(double value);
    
    /**
     Gets the minor unit for a value axis.
     */
    double getMinorUnit();
    
    /**
     Sets the minor unit for a value axis.
     */
    void setMinorUnit(double value);
    
    /**
     Determines whether minor unit is calculated automatically.
     */
    boolean isAutomaticMinorUnit();
    
    /**
     Determines whether minor unit is calculated automatically.
     */
    void setAutomaticMinorUnit(boolean value);
    
    /**
     Gets the major unit for a value axis.
     */
    double getMajorUnit();
    
    /**
     Sets the major unit for a value axis.
     */
    void setMajorUnit(double value);
    
    /**
     Determines whether major unit is calculated automatically.
     */
    boolean isAutomaticMajorUnit();
    
    /**
     Determines whether major unit is calculated automatically.
     */
    void setAutomaticMajorUnit(boolean value);
    
    /**
     Specifies if the minimum scale value is automatically set.
     */
    boolean isAutomaticMinValue();
    
    /**
     Specifies if the minimum scale value is automatically set.
     */
    void setAutomaticMinValue(boolean value);
    
    /**
     Specifies the minimum value on the value axis.
     */
    double getMinValue();
    
    /**
     Specifies the minimum value on the value axis.
     */
    void setMinValue(double value);
    
    /**
     Specifies if a logarithmic scale is used.
     */
    boolean isLogarithmic();
    
    /**
     Specifies if a logarithmic scale is used.
     */
    void setLogarithmic(boolean value);
    
    /**
     Specifies the logarithmic base for the axis.
     */
    double getLogBase();
    
    /**
     Specifies the logarithmic base for the axis.
     */
    void setLogBase(double value);
    
    /**
     Specifies if the axis scale is reversed.
     */
    boolean isPlotOrderReversed();
    
    /**
     Specifies if the axis scale is reversed.
     */
    void setPlotOrderReversed(boolean value);
    
    /**
     Specifies whether an axis is visible.
     */
    boolean isVisible();
    
    /**
     Specifies whether an axis is visible.
     */
    void setVisible(boolean value);
    
    /**
     Specifies the major tick mark for the axis.
     */
    int getMajorTickMark();
    
    /**
     Specifies the major tick mark for the axis.
     */
    void setMajorTickMark(int value);
    
    
    /**
     Specifies the minor tick mark for the axis.
     */
    int getMinorTickMark();
    
    /**
     Specifies the minor tick mark for the axis.
     */
    void setMinorTickMark(int value);
    
    /**
     Specifies the tick label position for the axis.
     */
    int getTickLabelPosition();
    
    /**
     Specifies the tick label position for the axis.
     */
    void setTickLabelPosition(int value);
    
    /**
     Specifies the major unit scale for the value axis.
     */
    int getMajorUnitScale();
    
    /**
     Specifies the major unit scale for the value axis.
     */
    void setMajorUnitScale(int value);
    
    /**
     Gets the minor unit scale for a value axis.
     */
    int getMinorUnitScale();
    
    /**
     Sets the minor unit scale for a value axis.
     */
    void setMinorUnitScale(int value);
    
    /**
     Gets the base unit scale for a value axis.
     */
    int getBaseUnitScale();
    
    /**
     Sets the base unit scale for a value axis.
     */
    void setBaseUnitScale(int value);
    
    /**
     Gets the minor gridlines.
     */
    IChartLinesFormat getMinorGridLinesFormat();
    
    /**
     Gets the major gridlines.
     */
    IChartLinesFormat getMajorGridLinesFormat();
    
    /**
     * Read-only here. Unlike the gridline format getters, no setter is declared beside it, so
     * callers can read this flag but not switch it through this interface.
     */
    boolean getShowMinorGridLines();
    
    /**
     * Read-only like the minor gridlines flag; the major gridline formatting is available from
     * getMajorGridLinesFormat.
     */
    boolean getShowMajorGridLines();
    
    /**
     Represents formatting of a chart axis.
     */
    IAxisFormat getFormat();
    
    /**
     Represents the axis title.
     */
    IChartTitle getTitle();
    
    /**
     Specifies the axis crossing position.
     */
    int getCrossType();
    
    /**
     Specifies the axis crossing position.
     */
    void setCrossType(int value);
    
    /**
     Specifies the axis position.
     */
    int getPosition();
    
    /**
     Specifies the axis position.
     */
    void setPosition(int value);
    
    /**
     Determines whether has a title.
     */
    boolean hasTitle();
    
    /**
     * Despite the name, this takes no title object. It sets the flag that hasTitle reads, and the
     * title itself is reached through getTitle. IChart uses the same naming.
     */
    void setTitle(boolean value);
    
    /**
     Gets the format code for labels.
     */
    String getNumberFormat();
    
    /**
     Sets the format code for labels.
     */
    void setNumberFormat(String value);
    
    /**
     Gets or sets flag specifying whether the number format is linked to the cell.
     */
    boolean isNumberFormatLinkedToSource();
    
    /**
     Gets or sets flag specifying whether the number format is linked to the cell.
     */
    void setNumberFormatLinkedToSource(boolean value);
    
    /**
     Gets the rotation of tick labels, specified in degrees.
     */
    float getTickLabelRotationAngle();
    
    /**
     Sets the rotation of tick labels, specified in degrees.
     */
    void setTickLabelRotationAngle(float value);
    
    /**
     Specifies how many tick labels to skip between label that are drawn.
     */
    long getTickLabelSpacing();
    
    /**
     Specifies how many tick labels to skip between label that are drawn.
     */
    void setTickLabelSpacing(long value);
    
    /**
     Specifies if automatic tick labels spacing must be set.
     */
    boolean isAutomaticTickLabelSpacing();
    
    /**
     Specifies if automatic tick labels spacing must be set.
     */
    void setAutomaticTickLabelSpacing(boolean value);
    
    /**
     Specifies how many tick marks to skip between a tick mark that is drawn.
     */
    long getTickMarksSpacing();
    
    /**
     Specifies how many tick marks to skip between a tick mark that is drawn.
     */
    void setTickMarksSpacing(long value);
    
    /**
     Specifies if automatic tick marks spacing must be set.
     */
    boolean isAutomaticTickMarksSpacing();
    
    /**
     Specifies if automatic tick marks spacing must be set.
     */
    void setAutomaticTickMarksSpacing(boolean value);
    
    /**
     Specifies the distance of labels from the axis.
     */
    int getLabelOffset();
    
    /**
     Specifies the distance of labels from the axis.
     */
    void setLabelOffset(int value);
    
    /**
     Specifies the type of categorical axis for line, bar and area chart.
     */
    int getCategoryAxisType();
    
    /**
     Specifies the type of categorical axis for line, bar and area chart.
     */
    void setCategoryAxisType(int value);
    
    /**
     * Takes no value, unlike setCategoryAxisType(int), which sets an explicit type. The axis is
     * left to decide its own category type.
     */
    void setCategoryAxisTypeAutomatically();
    
    /**
     Specifies the aggregation type of histogram bar chart series.
     */
    int getAggregationType();
    
    /**
     Specifies the aggregation type of histogram bar chart series.
     */
    void setAggregationType(int value);
    
    /**
     Gets the bin width of histogram chart series.
     */
    double getBinWidth();
    
    /**
     Sets the bin width of histogram chart series.
     */
    void setBinWidth(double value);
    
    /**
     Gets the number of bins of histogram chart series.
     */
    long getNumberOfBins();
    
    /**
     Sets the number of bins of histogram chart series.
     */
    void setNumberOfBins(long value);
    
    /**
     Gets the flag to enable the overflow bin of histogram chart series.
     */
    boolean isOverflowBin();
    
    /**
     Sets the flag to enable the overflow bin of histogram chart series.
     */
    void setOverflowBin(boolean value);
    
    /**
     Gets the flag to enable the automatic selection of the overflow bin value of histogram chart series.
     */
    boolean isAutomaticOverflowBin();
    
    /**
     Sets the flag to enable the automatic selection of the overflow bin value of histogram chart series.
     */
    void setAutomaticOverflowBin(boolean value);
    
    /**
     Gets the overflow bin value of histogram chart series.
     */
    double getOverflowBin();
    
    /**
     Sets the overflow bin value of histogram chart series.
     */
    void setOverflowBin(double value);
    
    /**
     Gets the flag to enable the underflow bin of histogram chart series.
     */
    boolean isUnderflowBin();
    
    /**
     Sets the flag to enable the underflow bin of histogram chart series.
     */
    void setUnderflowBin(boolean value);
    
    /**
     Gets the flag to enable the automatic selection of the underflow bin value of histogram chart series.
     */
    boolean isAutomaticUnderflowBin();
    
    /**
     Sets the flag to enable the automatic selection of the underflow bin value of histogram chart series.
     */
    void setAutomaticUnderflowBin(boolean value);
    
    /**
     Gets the underflow bin value of histogram chart series.
     */
    double getUnderflowBin();
    
    /**
     Sets the underflow bin value of histogram chart series.
     */
    void setUnderflowBin(double value);
}
