/*
 * Computes box-plot statistics for one aggregated series and holds the formats and labels used to
 * draw them. The list constructor reads each point's value from the owner and computes quartiles
 * with the parent chart series' quartile method. It then derives whisker bounds from 1.5 times the
 * interquartile range, averages the values and, when the series asks for it, sorts points into
 * outlier and inner lists. The adjusted whisker getters stretch the whiskers out to the first or
 * last outlier, and copyFrom copies fill, line, effect and every label from another instance.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 Statistics value used to create a Box Plot chart.
*/
class BoxPlotStatistics extends DomObject<AggregatedChartSeries>
{
    /**
     The series name.
    */
    private String seriesName;

    /**
     * Each label field stays null until its getter first runs; the getter then creates a DataLabel
     * owned by this instance and reuses it afterwards.
     */
    private DataLabel firstLabel;

    private DataLabel secondLabel;

    private DataLabel thirdLabel;

    private DataLabel fourthLabel;

    private DataLabel fifthLabel;

    private DataLabel sixthLabel;
    /**
     Median value.
    */
    private double median = Double.NaN;
    /**
      Lower quartile value.
    */
    private double lowerQuartile = Double.NaN;
    /**
      Upper quartile value.
    */
    private double upperQuartile = Double.NaN;
    /**
      Upper whisker value.
    */
    private double upperWhisker = Double.NaN;
    /**
      Lower whisker value.
    */
    private double lowerWhisker = Double.NaN;
    /**
      Mean value.
    */
    private double mean = 0;

    /** 
      Number of observations involved to calculate box plot.
    */
    private long count = 0;

    /**
      Outlier points.
    */
    private List<IChartDataPoint> outlierPoints = new List();
    /**
      Inner points.
    */
    private List<IChartDataPoint> innerPoints = new List();

    private int innerCount = 0;

    private int pendingCount = 0;

    /**
      Box plot statistics format.
    */
    private Format format;

    private DataLabel outlierLabel;

    private int revision = 0;

    private boolean dirty = false;

    public final IDataLabel getFirstLabel()
    {
        if (firstLabel == null)
        {
            firstLabel = new DataLabel(this);
        }

        return firstLabel;
    }

    public final IDataLabel getSecondLabel()
    {
        if (secondLabel == null)
        {
            secondLabel = new DataLabel(this);
        }

        return secondLabel;
    }

    public final IDataLabel getThirdLabel()
    {
        if (thirdLabel == null)
        {
            thirdLabel = new DataLabel(this);
        }

        return thirdLabel;
    }

    public final IDataLabel getFourthLabel()
    {
        if (fourthLabel == null)
        {
            fourthLabel = new DataLabel(this);
        }

        return fourthLabel;
    }

    public final IDataLabel getFifthLabel()
    {
        if (fifthLabel == null)
        {
            fifthLabel = new DataLabel(this);
        }

        return fifthLabel;
    }

    public final IDataLabel getSixthLabel()
    {
        if (sixthLabel == null)
        {
            sixthLabel = new DataLabel(this);
        }

        return sixthLabel;
    }

    public final IDataLabel getOutlierLabel()
    {
        if (outlierLabel == null)
        {
            outlierLabel = new DataLabel(this);
        }

        return outlierLabel;
    }

    /**
     Returns a Format  object that contains the formatting properties for a box plot.
     Returns:   An IFormat  value that represents the formatting of the box plot.
   */
    public final IFormat getFormat()
    {
        if (format == null)
        {
            format = new Format(this);
        }

        return format;
    }

    /**
     * Getters are used on both sides, so any format or label not yet created on either instance is
     * created before copying.
     */
    final void copyFrom(BoxPlotStatistics source)
    {
        ((FillFormat) getFormat().getFill()).copyFrom(source.getFormat().getFill());
        ((LineFormat) getFormat().getLine()).copyFrom(source.getFormat().getLine());
        ((EffectFormat) getFormat().getEffect()).copyFrom(source.getFormat().getEffect());
        ((DataLabel) getOutlierLabel()).copyFrom(source.getOutlierLabel());
        ((DataLabel) getFifthLabel()).copyFrom(source.getFifthLabel());
        ((DataLabel) getFirstLabel()).copyFrom(source.getFirstLabel());
        ((DataLabel) getThirdLabel()).copyFrom(source.getThirdLabel());
        ((DataLabel) getFirstLabel()).copyFrom(source.getFirstLabel());
        ((DataLabel) getSecondLabel()).copyFrom(source.getSecondLabel());
        ((DataLabel) getFourthLabel()).copyFrom(source.getFourthLabel());
        ((DataLabel) getSixthLabel()).copyFrom(source.getSixthLabel());
    }

    BoxPlotStatistics(AggregatedChartSeries owner)
    {
        super(owner);
    }

    final String getSeriesName()
    {
        return seriesName;
    }

    final void setSeriesName(String value)
    {
        seriesName = value;
    }

    final AggregatedChartSeries getSeriesData()
    {
        return seriesData;
    }

    /**
     * The owner's immediate parent supplies the ChartSeries whose quartile method and point
     * options drive the calculations.
     */
    final ChartSeries getChartSeries()
    {
        return TypeHelper.asType(TypeHelper.asType(seriesData, ParentProvider.class).getParent_Immediate(),
            ChartSeries.class);
    }

    private double scale;

    final double getScale()
    {
        return scale;
    }

    final void setScale(double value)
    {
        scale = value;
    }

    /**
     * Sorts values, then returns the q-th quartile by linear interpolation at a 1-based position.
     * Method 0 uses the position (n+1)*q; any other method uses (n-1)*q+1. For example, with
     * values 1..5 and q 0.25, method 0 gives position 1.5 and a result of 1.5, while the other
     * method gives position 2 and a result of 2.
     */
    private double computeQuartile(double[] values, double q)
    {
        ArrayHelper2.sort(ArrayHelper2.wrap(values));

        if (values.length == 1)
        {
            return values[0];
        }

        // Two values are handled directly. For 2 and 6, the median is 4, and the lower quartile is
        // 2 under method 0 or 3 otherwise. A q other than these three falls through to the general
        // formula.
        if (values.length == 2)
        {
            double middle = (values[0] + values[1]) / 2;

            if (q == 0.25)
            {
                return getChartSeries().getQuartileMethod() == 0 ? values[0] : (values[0] + middle) / 2;
            }

            if (q == 0.5)
            {
                return middle;
            }

            if (q == 0.75)
            {
                return getChartSeries().getQuartileMethod() == 0 ? values[1] : (values[1] + middle) / 2;
            }
        }

        int count = values.length;
        double index = getChartSeries().getQuartileMethod() == 0 ? (count + 1) * q : (count - 1) * q + 1;
        // The end positions return the array bounds directly; at position count the interpolation
        // would read values[count], past the end.
        if (index == 1)
        {
            return values[0];
        }

        if (index == count)
        {
            return values[count - 1];
        }

        int roundedIndex = TypeHelper.toInt(Double.valueOf(index), 14);
        return values[roundedIndex - 1] + (index - roundedIndex) * (values[roundedIndex] - values[roundedIndex - 1]);
    }

    /**
     * Expects a non-empty list: with no points the quartile lookup reads outside the array, and
     * the mean divides by zero.
     */
    BoxPlotStatistics(AggregatedChartSeries owner, List<IChartDataPoint> dataPoints)
    {
        super(owner);

        ChartSeries chartSeries = TypeHelper.asType(TypeHelper.asType(owner, ParentProvider.class).getParent_Immediate(), ChartSeries.class);

        double[] values = new double[dataPoints.size()];
        for (int i = 0; i < dataPoints.size(); i++)
        {
            values[i] = owner.getPointValue(dataPoints.get_Item(i));
        }

        lowerQuartile = computeQuartile(values, 0.25);
        median = computeQuartile(values, 0.50);
        upperQuartile = computeQuartile(values, 0.75);
        // Masking keeps the size as an unsigned 32-bit value in the long field; any list size
        // passes through unchanged.
        count = 0xffffffffL & dataPoints.size();

        // Tukey fences: for quartiles 2 and 4 the range is 2, so the bounds are -1 and 7.
        double interQuartileRange = upperQuartile - lowerQuartile;
        double lowerBound = lowerQuartile - 1.5 * interQuartileRange;
        double upperBound = upperQuartile + 1.5 * interQuartileRange;

        // The lower whisker is the first value, in list order, at or above the lower bound; it
        // stays NaN if no value qualifies.
        for (int i = 0; i < dataPoints.size(); i++)
        {
            double value = owner.getPointValue(dataPoints.get_Item(i));
            if (value >= lowerBound)
            {
                lowerWhisker = value;
                break;
            }
        }

        // Scans from the end of the list, so the upper whisker is the last value in list order
        // that is at or below the upper bound.
        for (int i = dataPoints.size() - 1; i >= 0; i--)
        {
            double value = owner.getPointValue(dataPoints.get_Item(i));
            if (value <= upperBound)
            {
                upperWhisker = value;
                break;
            }
        }

        for (int i = 0; i < dataPoints.size(); i++)
        {
            mean += owner.getPointValue(dataPoints.get_Item(i));
        }

        // The mean field starts at 0, so this yields the arithmetic mean of all point values.
        mean /= dataPoints.size();

        // Points are classified only when the series shows outliers or inner points. Comparisons
        // are strict, so a value equal to a whisker goes into neither list.
        if (chartSeries.getShowOutlierPoints() || chartSeries.getShowInnerPoints())
        {
            for (int i = 0; i < dataPoints.size(); i++)
            {
                double value = owner.getPointValue(dataPoints.get_Item(i));
                if (chartSeries.getShowOutlierPoints() && (value < lowerWhisker || value > upperWhisker))
                {
                    getOutlierPoints().addItem(dataPoints.get_Item(i));
                }

                if (chartSeries.getShowInnerPoints() && value > lowerWhisker && value < upperWhisker)
                {
                    getInnerPoints().addItem(dataPoints.get_Item(i));
                }
            }
        }
    }

    /**
     * If the first outlier lies below the lower whisker, it becomes the drawn end; for example, a
     * whisker of 1 with a first outlier of -5 gives -5.
     */
    final double getAdjustedLowerWhisker()
    {
        return getOutlierPoints().size() > 0 && seriesData.getPointValue(outlierPoints.get_Item(0)) < getLowerWhisker() ? seriesData.getPointValue(outlierPoints.get_Item(0)) : getLowerWhisker();
    }

    /**
     * The upper counterpart uses the last outlier, so it relies on outliers being kept in their
     * original point order.
     */
    final double getAdjustedUpperWhisker()
    {
        return getOutlierPoints().size() > 0 && seriesData.getPointValue(outlierPoints.get_Item(outlierPoints.size() - 1)) > getUpperWhisker() ? seriesData.getPointValue(outlierPoints.get_Item(outlierPoints.size() - 1)) : getUpperWhisker();
    }

    /**
      Gets mean value.
    */
    final double getMean()
    {
        return mean;
    }

    /**
      Gets median value.
    */
    final double getMedian()
    {
        return median;
    }

    /**
      Gets the lower quartile value.
    */
    final double getLowerQuartile()
    {
        return lowerQuartile;
    }

    /**
      Gets the upper quartile value.
    */
    final double getUpperQuartile()
    {
        return upperQuartile;
    }

    /**
      Gets the lower whisker value.
    */
    final double getLowerWhisker()
    {
        return lowerWhisker;
    }

    /**
      Gets the upper whisker value.
    */
    final double getUpperWhisker()
    {
        return upperWhisker;
    }

    /**
      Gets the outlier points. 
    */
    final List<IChartDataPoint> getOutlierPoints()
    {
        return outlierPoints;
    }

    /**
      Gets the inner points. 
    */
    final List<IChartDataPoint> getInnerPoints()
    {
        return innerPoints;
    }

    /**
      Gets the count of observations involved to calculate box plot. 
    */
    final long getCount()
    {
        return count;
    }

    final int getInnerCount()
    {
        return innerCount;
    }

    final void setInnerCount(int value)
    {
        innerCount = value;
    }
}
