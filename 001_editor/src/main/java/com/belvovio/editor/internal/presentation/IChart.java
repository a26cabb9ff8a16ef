package com.belvovio.editor.internal.presentation;

/**
 Represents chart on the slide.
 */
public interface IChart extends IFormattedTextContainer, IGraphicalObject, IOverrideThemeable {
    /**
     This property defines whether the information only on the visible cells is plotted.
     */
    boolean getPlotVisibleCellsOnly();
    
    /**
     This property defines whether the information only on the visible cells is plotted.
     */
    void setPlotVisibleCellsOnly(boolean value);
    
    /**
     This property defines how the blank cells are displayed.
     */
    int getDisplayBlanksAs();
    
    /**
     This property defines how the blank cells are displayed.
     */
    void setDisplayBlanksAs(int value);
    
    /**
     Gets data of the chart.
     */
    IChartData getChartData();
    
    /**
     Determines whether this chart has a title.
     */
    boolean hasTitle();
    
    /**
     Determines whether this chart has a title.
     */
    void setTitle(boolean value);
    
    /**
     * Returns the title object, which is distinct from the hasTitle and setTitle flag. Callers
     * check hasTitle when the title matters, because this getter is separate from that flag.
     */
    IChartTitle getChartTitle();
    
    /**
     Determines whether this chart has a data table.
     */
    boolean hasDataTable();
    
    /**
     Determines whether this chart has a data table.
     */
    void setDataTable(boolean value);
    
    /**
     Determines whether this chart has a legend.
     */
    boolean hasLegend();
    
    /**
     Determines whether this chart has a legend.
     */
    void setLegend(boolean value);
    
    /**
     Represents chart legend.
     */
    ILegend getLegend();
    
    /**
     Represents chart data table.
     */
    IDataTable getChartDataTable();
    
    /**
     Gets the style for the chart.
     */
    int getStyle();
    
    /**
     Sets the style for the chart.
     */
    void setStyle(int value);
    
    /**
     Gets type of the chart.
     */
    int getType();
    
    /**
     Sets type of the chart.
     */
    void setType(int value);
    
    /**
     Represents plot area on the chart.
     */
    IChartPlotArea getPlotArea();
    
    /**
     Represents manager for chart rotation settings.
     */
    IRotation3D getRotation3D();
    
    /**
     * Represents a back wall in 3D charts.
     */
    IChartWall getBackWall();
    
    /**
     * Represents a side wall in 3D charts.
     */
    IChartWall getSideWall();
    
    /**
     * Represents a floor in 3D charts.
     */
    IChartWall getFloor();
    
    /**
     * Represents a graphics frame shapes on the chart.
     */
    IGroupShape getUserShapes();
    
    /**
     Represents class responsible for managing chart axes
     */
    IAxesManager getAxes();
    
    /**
     Validates the chart layout.
     */
    void validateChartLayout();
    
    /**
     * Specifies whether data labels for any data point that exceeds the available plot area should be shown.
     */
    boolean getShowDataLabelsOverMaximum();
    
    /**
     * Specifies whether data labels for any data point that exceeds the available plot area should be shown.
     */
    void setShowDataLabelsOverMaximum(boolean value);
    
    /**
     * Gets the value of rounded corners of the chart.
     */
    boolean hasRoundedCorners();
    
    /**
     * Sets the value of rounded corners of the chart.
     */
    void setRoundedCorners(boolean value);
}
