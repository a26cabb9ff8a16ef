/*
 * Writes chart series values and names as literal strings rather than cell references. Reading
 * goes from a string cache's points into data points. The name is written as a v element, and the
 * cache is built from every data point value that passes the w9 check.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.AbstractValueElement;
import com.belvovio.editor.internal.markup.elements.AxisDataSource;
import com.belvovio.editor.internal.markup.elements.ChartElementBase;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.Point3;
import com.belvovio.editor.internal.markup.elements.StringCache;

class SeriesLiteralWriter extends ChartSeriesDataWriter {

    @Override
    void writeSeriesData(IChartSeries source, AbstractValueElement target2, int index, PresentationContext3 context, boolean hasLastItem) {
        applyDataSource(source, target2, index);
        // Requires target2 to be an AxisDataSource whose data source target is a StringCache. Each
        // cached point's index selects the data point, creating it if needed, and that data
        // point's value gets the literal string.
        for (Point3 point : ((StringCache) ((AxisDataSource) target2).getDataSource().getTarget()).getPoints()) {
            IChartDataPoint dp = source.getDataPoints().getOrCreateDataPointByIdx(point.getIndex());
            ISingleCellChartValue pointValue = getPointValue(dp, index);
            ((IStringOrDoubleChartValue) pointValue).setAsLiteralString(point.getValue());
        }

    }

    @Override
    void writeSeriesReference(IChartSeries series, ChartElementBase target) {
        // A series without a literal name writes nothing.
        if (series.getName().getAsLiteralString() == null) {
            return;
        }
        target.getSecondaryFormat().add(new NamedObject("v", series.getName().getAsLiteralString()));
    }

    @Override
    void writeSeriesCache(IChartSeries source, AbstractValueElement target, int index) {
        // Only axis data sources are accepted; any other target type throws.
        if (TypeHelper.isInstance2(target, AxisDataSource.class)) {
            writeCachePoints(source.getDataPoints(), (StringCache) ((AxisDataSource) target).createDataSource("strLit").getTarget(), index);
        } else {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
        }
    }

    private void writeCachePoints(IChartDataPointCollection chartDataPoints, StringCache stringCache, int index) {
        int actualSize = 0;
        // The point index is the data point's position, not a counter, so skipped values leave
        // gaps. With four points and the second skipped, indexes 0, 2 and 3 are written and the
        // count is 3.
        for (int i = 0, n = chartDataPoints.size(); i < n; i++) {
            IChartDataPoint dataPoint = chartDataPoints.get_Item(i);
            ISingleCellChartValue pointValue = getPointValue(dataPoint, index);
            if (TypeHelper.isInstance2(pointValue, DoubleChartValue.class)) {
                DoubleChartValue doubleValue = (DoubleChartValue) pointValue;
                if (!DoubleChartValue.w9(doubleValue, false)) {
                    Point3 point = stringCache.addPoint();
                    point.setIndex(i);
                    point.setValue(DoubleChartValue.w9(doubleValue));
                    actualSize++;
                }
            } else {
                // Any value that is not a DoubleChartValue is cast to StringOrDoubleChartValue and
                // handled the same way.
                StringOrDoubleChartValue doubleValue = (StringOrDoubleChartValue) pointValue;
                if (!StringOrDoubleChartValue.w9(doubleValue, false)) {
                    Point3 pt = stringCache.addPoint();
                    pt.setIndex(i);
                    pt.setValue(StringOrDoubleChartValue.w9(doubleValue));
                    actualSize++;
                }
            }
        }
        // The count element is added after the points and holds only the number of points actually
        // written.
        stringCache.createPtCount().setCount(actualSize);
    }

}
