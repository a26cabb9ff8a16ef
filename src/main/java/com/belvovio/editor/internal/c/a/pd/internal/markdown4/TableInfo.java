package com.belvovio.editor.internal.c.a.pd.internal.markdown4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * The table being collected by the Markdown serializer: the text of the header cells and of the cells of each body
 * row, each in a builder of its own, so that the table can be written with aligned columns once it is complete.
 */
public class TableInfo {
    public final List2<TextBuilder2> headers = new List2<TextBuilder2>();
    public final List2<List2<TextBuilder2>> rows = new List2<List2<TextBuilder2>>();
    private boolean inHeader;

    /** Starts a new table. */
    public void clear() {
        headers.clear();
        rows.clear();
        inHeader = false;
    }

    /** Whether the cells written now belong to the header row. */
    public boolean isInHeader() {
        return inHeader;
    }

    void setInHeader(boolean value) {
        inHeader = value;
    }
}
