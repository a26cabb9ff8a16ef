/*
 * Pairs an ordinal fixed at construction with a SortedList keyed by Integer. getEntries returns
 * that same list, so changes made through it stay in this table.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;

class IndexedRecordTable {
    private SortedList<Integer, AuthorInitialsField> entries = new SortedList<Integer, AuthorInitialsField>();
    private int ordinal;

    IndexedRecordTable(int ordinal) {
        this.ordinal = ordinal;
    }

    final SortedList<Integer, AuthorInitialsField> getEntries() {
        return this.entries;
    }
}
