/*
 * Holds chart data settings on top of ShapeFormatState: a source LineStyleRecord, series and
 * category names, and an ExtendedRecordContainer of format options. The source data and the format
 * options can only be set here; the two names have both getters and setters.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.ExtendedRecordContainer;
import com.belvovio.editor.internal.ppt.records.LineStyleRecord;

class ChartDataSettings extends ShapeFormatState {
    private LineStyleRecord sourceData;

    public final void setSourceData(LineStyleRecord value) {
        sourceData = value;
    }

    private String seriesName;

    public final String getSeriesName() {
        return seriesName;
    }

    public final void setSeriesName(String value) {
        seriesName = value;
    }

    private String categoryName;

    public final String getCategoryName() {
        return categoryName;
    }

    public final void setCategoryName(String value) {
        categoryName = value;
    }

    private ExtendedRecordContainer formatOptions;

    public final void setFormatOptions(ExtendedRecordContainer value) {
        formatOptions = value;
    }
}
