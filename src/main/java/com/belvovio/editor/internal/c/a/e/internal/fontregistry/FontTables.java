/*
 * Wraps a Hashtable2 given by the caller; getWidths returns the value stored under one fixed
 * integer key, cast to List<Double>.
 */
package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class FontTables {
    private Hashtable2 table = new Hashtable2();

    public FontTables(Hashtable2 table) {
        this.table = table;
    }

    public final List<Double> getWidths() {
        return ((List<Double>) (this.table.lookup(0x4ce)));
    }
}
