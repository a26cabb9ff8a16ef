/*
 * Holds a private list of Entry objects, which each constructor starts empty; no code here reads
 * or changes the list after construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathstate;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.IListView;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class EntryHolder {
    private ObjectList<Entry> entries;

    public EntryHolder(IListView resolutionRecords) {
        this.entries = new ObjectList<Entry>();
    }

    public EntryHolder() {
        this.entries = new ObjectList<Entry>();
    }
}
