/*
 * List of entries with a lookup by name.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

final class EntryList extends List<EntryBase> {
    public final void addEntry(EntryBase entry) {
        addItem(entry);
    }

    /**
     * Linear scan using StringHelper.areEqual; returns true on the first match, false for an empty
     * list.
     */
    public final boolean hasEntry(String name) {
        Iterator<EntryBase> it = iterator();
        while (it.hasNext()) {
            if (StringHelper.areEqual(it.next().getName(), name)) {
                return true;
            }
        }
        return false;
    }
}
