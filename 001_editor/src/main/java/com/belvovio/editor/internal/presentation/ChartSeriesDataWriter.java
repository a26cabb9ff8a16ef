/*
 * Provides the base for chart series writers: subclasses implement three hooks that write a
 * series' data, its reference and its cache, while shared helpers translate between slot numbers
 * and point data. applyDataSource takes an index from 0 to 7 and stores the tag's level as the
 * data-source type for that slot on the series' point collection, plus the tag's child in a format
 * set. getPointValue uses the same numbering, extended with 8 and 9, to read one value from a data
 * point. parseDoubleValue turns cell text into a double through a one-element out array.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.markup.elements.AbstractValueElement;
import com.belvovio.editor.internal.markup.elements.ChartElementBase;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

abstract class ChartSeriesDataWriter {
    abstract void writeSeriesData(IChartSeries series, AbstractValueElement tag, int index, PresentationContext3 context, boolean styling);

    abstract void writeSeriesReference(IChartSeries series, ChartElementBase tag);

    abstract void writeSeriesCache(IChartSeries series, AbstractValueElement tag, int opcao);

    /**
     * Default accepts every series and index; a subclass can override it to restrict which slots
     * it writes.
     */
    boolean supportsIndex(IChartSeries series, int index) {
        return true;
    }

    /// <exception cref="ArgumentOutOfRangeException">thrown if index is invalid.</exception>
    protected final void applyDataSource(IChartSeries series, AbstractValueElement tag, int index) {
        // The tag's level becomes the data-source type for whichever slot the index selects.
        int cacheType = tag.getLevel();
        // Requires the series' data points to be a ChartDataPointCollection, since the format set
        // and the error-bar source types are reached through that class; any other implementation
        // fails with ClassCastException.
        ChartFormatSet2 tagSet = ((ChartDataPointCollection) series.getDataPoints()).getFormatSet();
        switch (index) {
            case 0:

                series.getDataPoints().setDataSourceTypeForXValues(cacheType);
                tagSet.setTitleFormat(tag.getChild());
                break;
            case 1:

                series.getDataPoints().setDataSourceTypeForYValues(cacheType);
                tagSet.setAxisFormat(tag.getChild());
                break;
            case 2:
                series.getDataPoints().setDataSourceTypeForBubbleSizes(cacheType);
                tagSet.setGridFormat(tag.getChild());
                break;
            case 3:
                series.getDataPoints().setDataSourceTypeForValues(cacheType);
                tagSet.setLabelFormat(tag.getChild());
                break;
            // Indexes 4 to 7 target the error-bar custom value slots (X plus, X minus, Y plus, Y
            // minus), matching getPointValue's cases 4 to 7.
            case 4:
                ((ChartDataPointCollection) series.getDataPoints()).getDataSourceTypeForErrorBarsCustomValues()
                        .setDataSourceTypeForXPlusValues(cacheType);
                tagSet.setMarkerFormat(tag.getChild());
                break;
            case 5:
                ((ChartDataPointCollection) series.getDataPoints()).getDataSourceTypeForErrorBarsCustomValues()
                        .setDataSourceTypeForXMinusValues(cacheType);
                tagSet.setSeriesFormat(tag.getChild());
                break;
            case 6:
                ((ChartDataPointCollection) series.getDataPoints()).getDataSourceTypeForErrorBarsCustomValues()
                        .setDataSourceTypeForYPlusValues(cacheType);
                tagSet.setMarkerFormat(tag.getChild());
                break;
            case 7:
                ((ChartDataPointCollection) series.getDataPoints()).getDataSourceTypeForErrorBarsCustomValues()
                        .setDataSourceTypeForYMinusValues(cacheType);
                tagSet.setLegendFormat(tag.getChild());
                break;
            default:

                // Any index outside 0 to 7 ends here, including 8 and 9, which getPointValue does
                // accept.
                throw new ArgumentOutOfRangeException();
        }
    }

    /// <exception cref="ArgumentOutOfRangeException">thrown if cacheType is not between 0 and 9.</exception>
    static ISingleCellChartValue getPointValue(IChartDataPoint dataPoint, int cacheType) {
        switch (cacheType) {
            case 0:
                return dataPoint.getXValue();
            case 1:
                return dataPoint.getYValue();
            case 2:
                return dataPoint.getBubbleSize();
            case 3:
                return dataPoint.getValue();
            case 4:
                // Error-bar values need the concrete ChartDataPoint; another IChartDataPoint
                // implementation raises ClassCastException for cases 4 to 7.
                return ((ChartDataPoint) dataPoint).getErrorBarsCustomValues().getXPlus();
            case 5:
                return ((ChartDataPoint) dataPoint).getErrorBarsCustomValues().getXMinus();
            case 6:
                return ((ChartDataPoint) dataPoint).getErrorBarsCustomValues().getYPlus();
            case 7:
                return ((ChartDataPoint) dataPoint).getErrorBarsCustomValues().getYMinus();
            case 8:
                return dataPoint.getSizeValue();
            case 9:
                return dataPoint.getColorValue();
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Returns whether text was accepted and writes the value to result[0], so result needs at
     * least one element. Example: "-" gives -0.0 and true, while text that the first parse rejects
     * and no special case matches gives 0 and false.
     */
    static boolean parseDoubleValue(String text, double[] result) {
        boolean res = DoubleUtils.tryParse(text, 511, CultureInfo2.getInvariantCulture(), result);

        if (res) {
            return true;
        } else {
            // if not succesuful, try handle special cases
            String upperCaseInvariant = StringHelper.toUpperInvariant(text);
            if ("Infinity".equals(upperCaseInvariant) || "INF".equals(text)) {
                result[0] = (Double.POSITIVE_INFINITY);
                return true;
            } else if ("-Infinity".equals(upperCaseInvariant) || "-INF".equals(upperCaseInvariant)) {
                result[0] = (Double.NEGATIVE_INFINITY);
                return true;
            } else if ("-".equals(upperCaseInvariant)) {
                result[0] = (-0.0);
                return true;
            } else if ("#N/A".equals(upperCaseInvariant)) {
                result[0] = (0d);
                return true;
            } else {
                // The failing path still writes 0 to result[0] before returning false.
                result[0] = (0d);
                return false;
            }
        }
    }
}
