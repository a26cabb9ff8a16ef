package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.common.core.shapes.drawing.geometry.ValueConverter;

import java.util.Comparator;

/**
 * Orders ConnectionEntry objects by code; any other type throws ClassCastException.
 */
class EntryComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        ConnectionEntry o1 = (ConnectionEntry) obj1;
        ConnectionEntry o2 = (ConnectionEntry) obj2;
        return ValueConverter.compare(o1.code, o2.code);
    }
}
