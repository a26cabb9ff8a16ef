/*
 * Holds a mutable array of chart parts, which starts as an empty array rather than null, and an
 * extension list holder, on top of the shared metrics base; both are plain get and set pairs.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ChartPart;
import com.belvovio.editor.internal.presentation.internal.markup.ExtensionList;

class ParagraphExtras extends MetricsBase {
    public final ChartPart[] getItems() {
        return this.items;
    }

    public final void setItems(ChartPart[] value) {
        this.items = value;
    }

    public final ExtensionList getHolder() {
        return this.holder;
    }

    public final void setHolder(ExtensionList value) {
        this.holder = value;
    }

    private ExtensionList holder;
    private ChartPart[] items = new ChartPart[0];
}
