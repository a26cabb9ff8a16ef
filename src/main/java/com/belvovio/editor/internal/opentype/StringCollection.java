/*
 * Collection whose indexer casts each item to String, so a non-string item fails with
 * ClassCastException on read.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.collections2.CollectionBase;

public class StringCollection extends CollectionBase {
    public final String getString(int index) {
        return (String) getInnerList().get_Item(index);
    }

    @Override
    public Object get_Item(int index) {
        return getString(index);
    }
}
