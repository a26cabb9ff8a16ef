/*
 * Wraps a data-label layout built from a series point's chart model and keeps that point, which
 * clearFlags returns.
 */
package com.belvovio.editor.internal.presentation;

class ParagraphCursor extends DataLabelLayout3
{
    private SeriesPoint source;

    public ParagraphCursor(SeriesPoint ipoint)
    {
        super(ipoint.getChartModel(), new DataLabelTextBuilder(ipoint.getChartModel()));

        setSource(ipoint);
    }

    final SeriesPoint clearFlags()
    {
        return source;
    }

    final void setSource(SeriesPoint value)
    {
        source = value;
    }
}
