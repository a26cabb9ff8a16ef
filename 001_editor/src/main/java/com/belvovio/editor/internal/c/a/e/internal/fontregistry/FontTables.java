package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.c.a.e.system.collections.Hashtable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class FontTables {
    private Hashtable table = new Hashtable();

    public FontTables(Hashtable table) {
        this.table = table;
    }

    /**
     * Returns the value stored under key 0x4ce, cast without a check to a list of doubles.
     */
    public final List<Double> getWidths() {
        return ((List<Double>) (this.table.get_Item(0x4ce)));
    }
}
