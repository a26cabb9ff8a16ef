package com.belvovio.editor.internal.presentation;

/**
 Provides access to the specified chart data point collection.
 */
public interface IChartDataPointCollection extends IGenericCollection<IChartDataPoint> {
    /**
     * Looks up a data point by int position. getIndex on a point reports a long, so positions past
     * the int range cannot be reached here.
     */
    IChartDataPoint get_Item(int index);
    
    /**
     * The same name as the positional getter but with reversed roles. It takes a point and returns
     * an int, and overload resolution on the argument type alone chooses the direction.
     */
    int get_Item(IChartDataPoint point);
    
    /**
     Gets data source type for XValues in data point collection.
     */
    int getDataSourceTypeForXValues();
    
    /**
     Sets data source type for XValues in data point collection.
     */
    void setDataSourceTypeForXValues(int value);
    
    /**
     Gets data source type for YValues in data point collection.
     */
    int getDataSourceTypeForYValues();
    
    /**
     Sets data source type for YValues in data point collection.
     */
    void setDataSourceTypeForYValues(int value);
    
    /**
     Gets data source type for bubble sizes in data point collection.
     */
    int getDataSourceTypeForBubbleSizes();
    
    /**
     Sets data source type for bubble sizes in data point collection.
     */
    void setDataSourceTypeForBubbleSizes(int value);
    
    /**
     Gets data source type for Values in data point collection.
     */
    int getDataSourceTypeForValues();
    
    /**
     Sets data source type for Values in data point collection.
     */
    void setDataSourceTypeForValues(int value);
    
    /**
     Gets data source type for ErrorBarsCustomValues in data point collection.
     */
    IDataSourceTypeForErrorBarsCustomValues getDataSourceTypeForErrorBarsCustomValues();
    
    /**
     Gets data point by index or creates if does not exist.
     */
    IChartDataPoint getOrCreateDataPointByIdx(long index);
    
    /**
     Adds data point to the chart stock series.
     */
    IChartDataPoint addDataPointForStockSeries(IChartDataCell XValue);
    
    /**
     Adds data point to the chart stock series.
     */
    IChartDataPoint addDataPointForStockSeries(double XValue);
    
    /**
     Adds data point to the chart line series.
     */
    IChartDataPoint addDataPointForLineSeries(IChartDataCell YValue);
    
    /**
     Adds data point to the chart line series.
     */
    IChartDataPoint addDataPointForLineSeries(double YValue);
    
    /**
     Adds data point to the chart scatter series and sets X and Y values.
     */
    IChartDataPoint addDataPointForScatterSeries(IChartDataCell XValue,IChartDataCell YValue);
    
    /**
     Adds data point to the chart scatter series and sets X and Y values.
     */
    IChartDataPoint addDataPointForScatterSeries(double XValue,IChartDataCell YValue);
    
    /**
     Adds data point to the chart scatter series and sets X and Y values.
     */
    IChartDataPoint addDataPointForScatterSeries(String XValue,IChartDataCell YValue);
    
    /**
     Adds data point to the chart scatter series and sets X and Y values.
     */
    IChartDataPoint addDataPointForScatterSeries(IChartDataCell XValue,double YValue);
    
    /**
     Adds data point to the chart scatter series and sets X and Y values.
     */
    IChartDataPoint addDataPointForScatterSeries(double XValue,double YValue);
    
    /**
     Adds data point to the chart scatter series and sets X and Y values.
     */
    IChartDataPoint addDataPointForScatterSeries(String XValue,double YValue);
    
    /**
     Adds data point to the chart radar series.
     */
    IChartDataPoint addDataPointForRadarSeries(IChartDataCell YValue);
    
    /**
     Adds data point to the chart radar series.
     */
    IChartDataPoint addDataPointForRadarSeries(double YValue);
    
    /**
     Adds data point to the chart bar series.
     */
    IChartDataPoint addDataPointForBarSeries(IChartDataCell YValue);
    
    /**
     Adds data point to the chart bar series.
     */
    IChartDataPoint addDataPointForBarSeries(double YValue);
    
    /**
     Adds data point to the chart area series.
     */
    IChartDataPoint addDataPointForAreaSeries(IChartDataCell YValue);
    
    /**
     Adds data point to the chart area series.
     */
    IChartDataPoint addDataPointForAreaSeries(double YValue);
    
    /**
     Adds data point to the chart pie series.
     */
    IChartDataPoint addDataPointForPieSeries(IChartDataCell YValue);
    
    /**
     Adds data point to the chart pie series.
     */
    IChartDataPoint addDataPointForPieSeries(double YValue);
    
    /**
     Adds data point to the chart doughnut series.
     */
    IChartDataPoint addDataPointForDoughnutSeries(IChartDataCell YValue);
    
    /**
     Adds data point to the chart doughnut series.
     */
    IChartDataPoint addDataPointForDoughnutSeries(double YValue);
    
    /**
     Adds data point to the chart bubble series and sets X and Y values.
     */
    IChartDataPoint addDataPointForBubbleSeries(IChartDataCell XValue,IChartDataCell YValue,
             IChartDataCell size);
    
    /**
     Adds data point to the chart bubble series and sets X and Y values.
     */
    IChartDataPoint addDataPointForBubbleSeries(double XValue,IChartDataCell YValue,IChartDataCell size);
    
    /**
     Adds data point to the chart bubble series and sets X and Y values.
     */
    IChartDataPoint addDataPointForBubbleSeries(String XValue,IChartDataCell YValue,IChartDataCell size);
    
    /**
     Adds data point to the chart bubble series and sets X and Y values.
     */
    IChartDataPoint addDataPointForBubbleSeries(IChartDataCell XValue,double YValue,IChartDataCell size);
    
    /**
     Adds data point to the chart bubble series and sets X and Y values.
     */
    IChartDataPoint addDataPointForBubbleSeries(double XValue,double YValue,IChartDataCell size);
    
    /**
     Adds data point to the chart bubble series and sets X and Y values.
     */
    IChartDataPoint addDataPointForBubbleSeries(String XValue,double YValue,IChartDataCell size);
    
    /**
     Adds data point to the chart bubble series and sets X and Y values.
     */
    IChartDataPoint addDataPointForBubbleSeries(IChartDataCell XValue,IChartDataCell YValue,double size);
    
    /**
     Adds data point to the chart bubble series and sets X and Y values.
     */
    IChartDataPoint addDataPointForBubbleSeries(double XValue,IChartDataCell YValue,double size);
    
    /**
     Adds data point to the chart bubble series and sets X and Y values.
     */
    IChartDataPoint addDataPointForBubbleSeries(String XValue,IChartDataCell YValue,double size);
    
    /**
     Adds data point to the chart bubble series and sets X and Y values.
     */
    IChartDataPoint addDataPointForBubbleSeries(IChartDataCell XValue,double YValue,double size);
    
    /**
     Adds data point to the chart bubble series and sets X and Y values.
     */
    IChartDataPoint addDataPointForBubbleSeries(double XValue,double YValue,double size);
    
    /**
     Adds data point to the chart bubble series and sets X and Y values.
     */
    IChartDataPoint addDataPointForBubbleSeries(String XValue,double YValue,double size);
    
    /**
     Adds data point to the chart SurfaceSeries.
     */
    IChartDataPoint addDataPointForSurfaceSeries(IChartDataCell value);
    
    /**
     Adds data point to the chart SurfaceSeries.
     */
    IChartDataPoint addDataPointForSurfaceSeries(double value);
    
    /**
     Adds data point to the chart SunburstSeries.
     */
    IChartDataPoint addDataPointForSunburstSeries(IChartDataCell value);
    
    /**
     Adds data point to the chart WaterfallSeries.
     */
    IChartDataPoint addDataPointForWaterfallSeries(IChartDataCell value);
    
    /**
     Adds data point to the chart BoxAndWhiskerSeries.
     */
    IChartDataPoint addDataPointForBoxAndWhiskerSeries(IChartDataCell value);
    
    /**
     Adds data point to the chart treemap series.
     */
    IChartDataPoint addDataPointForTreemapSeries(IChartDataCell size);
    
    /**
     Adds data point to the chart histogram series.
     */
    IChartDataPoint addDataPointForHistogramSeries(IChartDataCell value);
    
    /**
     Adds data point to the chart funnel series.
     */
    IChartDataPoint addDataPointForFunnelSeries(IChartDataCell value);
    
    /**
     Adds data point to the chart map series.
     */
    IChartDataPoint addDataPointForMapSeries(IChartDataCell value);
    
    /**
     Removes all data points from collection.
     */
    void clear();
    
    /**
     Removes data point from collection.
     */
    void remove(IChartDataPoint value);
    
    /**
     Removes data point at specified index.
     */
    void removeAt(int index);
}
