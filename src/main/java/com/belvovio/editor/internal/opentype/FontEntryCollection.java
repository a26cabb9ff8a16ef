/*
 * Append-only list of record markers, kept in the order they are added.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class FontEntryCollection {
    private List<RecordMarker> entries = new List<RecordMarker>();

    public final void addEntry(RecordMarker entry) {
        this.entries.addItem(entry);
    }

}
