/*
 * Collects up to four page-field string arrays, and integer arrays placed by key into a second
 * list; package code gets both lists directly.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

public class PivotPageFields {
    private ArrayList pageFields = new ArrayList();
    private ArrayList identifies = new ArrayList();

    public void addPageField(String[] value) {
        // A fifth and later page field is silently dropped.
        if (pageFields.size() == 4) return;

        ListUtil.add(pageFields, (Object) value);
    }

    public int getPageFieldCount() {
        return pageFields.size();
    }

    public void addIdentify(int key, int[] value) {

        // The key is an insert position: entries at or after it shift right, and a key above the
        // current size throws.
        identifies.add(key, value);
    }

    ArrayList getPageFields() {
        return pageFields;
    }

    ArrayList getIdentifies() {
        return identifies;
    }
}
