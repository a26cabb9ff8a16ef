/*
 * Holds three settable references on top of ChartLayoutAdapter: a data-label field list used as
 * layout, an array of chart parts used as data points, and an extension list used as legend. Each
 * getter returns the stored object and each setter replaces it without checks.
 */
package com.belvovio.editor.internal.presentation;

class ChartLayoutSettings extends ChartLayoutAdapter {
    private com.belvovio.editor.internal.markup.elements.DataLabelFieldList layout;
    /**
     * Starts as an empty array rather than null, so a read before any set yields zero elements.
     */
    private com.belvovio.editor.internal.markup.elements.ChartPart[] dataPoints =
        new com.belvovio.editor.internal.markup.elements.ChartPart[0];

    public final com.belvovio.editor.internal.markup.elements.ChartPart[] getDataPoints() {
        return dataPoints;
    }

    /**
     * Stores the given reference as is; null is accepted and is then returned by getDataPoints.
     */
    public final void setDataPoints(com.belvovio.editor.internal.markup.elements.ChartPart[] value) {
        dataPoints = value;
    }

    public ChartLayoutSettings(IChart chart) {
        super(chart);
    }

    private com.belvovio.editor.internal.markup.elements.ExtensionList5 legend;

    public final com.belvovio.editor.internal.markup.elements.ExtensionList5 getLegend() {
        return legend;
    }

    public final void setLegend(com.belvovio.editor.internal.markup.elements.ExtensionList5 value) {
        legend = value;
    }

    public final com.belvovio.editor.internal.markup.elements.DataLabelFieldList getLayout() {
        return layout;
    }

    public final void setLayout(com.belvovio.editor.internal.markup.elements.DataLabelFieldList value) {
        layout = value;
    }
}
