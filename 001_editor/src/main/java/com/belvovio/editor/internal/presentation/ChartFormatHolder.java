/*
 * Keeps a chart's line-format and fill-format markup beside the layout adapter state for that
 * chart. Both are plain fields that stay null until set and take any value unchecked.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ContentChoice;
import com.belvovio.editor.internal.markup.elements.ExtensionList5;

class ChartFormatHolder extends ChartLayoutAdapter {
    private ExtensionList5 lineFormat;
    private ContentChoice fillFormat;

    public ChartFormatHolder(IChart chart) {
        super(chart);
    }

    public final ExtensionList5 getLineFormat() {
        return lineFormat;
    }

    public final void setLineFormat(ExtensionList5 value) {
        lineFormat = value;
    }

    public final ContentChoice getFillFormat() {
        return fillFormat;
    }

    public final void setFillFormat(ContentChoice value) {
        fillFormat = value;
    }
}
