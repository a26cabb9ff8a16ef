package com.belvovio.editor.internal.c.a.c;

import java.util.ArrayList;

/**
 * Represents page fields.
 */
public class PivotPageFields {
    /**
     * Raw lists: pageFields holds String[] entries and identifiers holds int[] entries.
     */
    ArrayList pageFields;
    ArrayList identifiers;

    public PivotPageFields() {
        pageFields = new ArrayList();
        identifiers = new ArrayList();
    }

    /**
     * Adds a page field.
     */
    public void addPageField(String[] newField) {
        // At most four page fields are kept
        if (pageFields.size() == 4) {
            // A fifth or later field is dropped silently, with no error.
            return;
        }
        pageFields.add(newField);
    }

    /**
     * Indicates page field count.
     */
    public int getPageFieldCount() {
        return pageFields.size();
    }

    public void addIdentify(int index, int[] iid) {
        // Inserts at index and shifts later entries. The index must be from 0 to the current size
        // or ArrayList throws.
        identifiers.add(index, (int[]) iid);
    }
}
