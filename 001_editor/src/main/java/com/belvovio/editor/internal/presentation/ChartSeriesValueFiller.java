/*
 * Moves numeric chart values between a series' data points and chart markup elements.
 * writeSeriesData reads the numeric cache of an axis or chart data source into the points' values
 * at the given value index. writeSeriesCache writes the non-empty point values back out as a
 * literal numeric cache, followed by a point count. Both accept only AxisDataSource or
 * ChartDataSource elements, and writeSeriesReference always throws.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.markup.elements.AbstractValueElement;
import com.belvovio.editor.internal.markup.elements.AxisDataSource;
import com.belvovio.editor.internal.markup.elements.ChartDataSource;
import com.belvovio.editor.internal.markup.elements.ChartElementBase;
import com.belvovio.editor.internal.markup.elements.NumericDataCache;
import com.belvovio.editor.internal.markup.elements.NumericPoint;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.internal.locale.XmlLocale;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

class ChartSeriesValueFiller extends ChartSeriesDataWriter {

    @Override
    void writeSeriesData(IChartSeries series, AbstractValueElement dataElement, int index, PresentationContext3 context, boolean linkedDataSources) {
        applyDataSource(series, dataElement, index);

        NumericDataCache dataCache = null;
        if (TypeHelper.isInstance2(dataElement, AxisDataSource.class)) {
            AxisDataSource axisDataSource = (AxisDataSource) dataElement;
            dataCache = (NumericDataCache) axisDataSource.getDataSource().getItem();
        } else if (TypeHelper.isInstance2(dataElement, ChartDataSource.class)) {
            ChartDataSource dataSource = (ChartDataSource) dataElement;
            dataCache = (NumericDataCache) dataSource.getDataSource().getItem();
        }

        // Each cached point updates or creates the data point with the same idx, so cached indexes
        // may be sparse. A value of #N/A is skipped and leaves that point's value unchanged. Other
        // values are parsed with the XML locale's culture.
        if (dataCache != null) {
            for (NumericPoint point : dataCache.getPoints()) {
                //get or create the data point for this index
                IChartDataPoint chartPoint = series.getDataPoints().getOrCreateDataPointByIdx(point.getIdx());

                ISingleCellChartValue value = getPointValue(chartPoint, index);
                if (!"#N/A".equals(point.getValue())) {
                    // A point value of any other kind is left unset.
                    if (TypeHelper.isInstance2(value, IDoubleChartValue.class)) {
                        ((IDoubleChartValue) value).setAsLiteralDouble(DoubleUtils.parse(point.getValue(), XmlLocale.getCulture()));
                    } else if (TypeHelper.isInstance2(value, IStringOrDoubleChartValue.class)) {
                        ((IStringOrDoubleChartValue) value).setAsLiteralDouble(DoubleUtils.parse(point.getValue(), XmlLocale.getCulture()));
                    }
                }
            }
        } else {
            // Also reached for an element of any other type, or when the cache item is null, since
            // dataCache then stays null.
            throw new NullReferenceException("DataElement couldn't be empty.");
        }
    }

    @Override
    void writeSeriesReference(IChartSeries series, ChartElementBase dataElement) {
        throw new NotImplementedException();
    }

    @Override
    void writeSeriesCache(IChartSeries series, AbstractValueElement dataElement, int index) {
        if (TypeHelper.isInstance2(dataElement, AxisDataSource.class)) {
            AxisDataSource axisDataSource = (AxisDataSource) dataElement;
            NumericDataCache numLit = (NumericDataCache) axisDataSource.selectChoice("numLit").getItem();
            writeDataPoints(series.getDataPoints(), numLit, index);
        } else if (TypeHelper.isInstance2(dataElement, ChartDataSource.class)) {
            ChartDataSource dataSource = (ChartDataSource) dataElement;
            NumericDataCache numLit = (NumericDataCache) dataSource.selectChoice("numLit").getItem();
            writeDataPoints(series.getDataPoints(), numLit, index);
        } else {
            // Elements that are neither axis nor chart data sources are rejected.
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception();
        }
    }

    /**
     * Sets the format code to General, appends one point for each non-empty value with idx set to
     * its position in the collection, then writes the count. For example, values 5, empty and 7
     * give points with idx 0 and 2 and a count of 2.
     */
    private void writeDataPoints(IChartDataPointCollection dataPoints, NumericDataCache numLit, int index) {
        numLit.setFormatCode("General");

        int ptCount = 0;

        for (int i = 0; i < dataPoints.size(); i++) {
            ISingleCellChartValue value = getPointValue(dataPoints.get_Item(i), index);

            if (TypeHelper.isInstance2(value, DoubleChartValue.class)) {
                DoubleChartValue dblValue = (DoubleChartValue) value;
                if (!DoubleChartValue.isEmptyValue(dblValue, false)) {
                    NumericPoint numLitValue = numLit.addPoint();
                    numLitValue.setIdx((long) i);
                    numLitValue.setValue(DoubleChartValue.formatValue(dblValue));
                    ptCount++;
                }
            } else {
                // Any value that is not a DoubleChartValue must be a StringOrDoubleChartValue, or
                // this cast throws ClassCastException.
                StringOrDoubleChartValue dblValue = (StringOrDoubleChartValue) value;
                if (!StringOrDoubleChartValue.isEmptyValue(dblValue, false)) {
                    NumericPoint numLitValue = numLit.addPoint();
                    numLitValue.setIdx((long) i);
                    numLitValue.setValue(StringOrDoubleChartValue.formatValue(dblValue));
                    ptCount++;
                }
            }
        }

        numLit.addPtCount().setValue((long) ptCount);
    }
}
