/*
 * Wraps a SeriesPoint as a data label layout: the constructor hands the point's chart model and a
 * new DataLabelTextBuilder6 to the superclass, then stores the point, which clearFlags returns.
 */
package com.belvovio.editor.internal.presentation;

class ChartElementFormatData extends DataLabelLayout3
{

    public ChartElementFormatData(SeriesPoint point) {
        super(point.getChartModel(), new DataLabelTextBuilder6(point.getChartModel()));
        setSource(point);
    }

    private SeriesPoint source;

    final SeriesPoint clearFlags() {
        return source;
    }

    final void setSource(SeriesPoint value) {
        this.source = value;
    }

    @Override
    public int getDepthHint()
    {
        return 5;
    }

}
