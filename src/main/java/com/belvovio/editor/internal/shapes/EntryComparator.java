/*
 * Orders ConnectionEntry objects by their code field through Int32Helper.compare; as a raw
 * Comparator it casts both arguments, so any other type throws ClassCastException.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System.Int32Helper;

import java.util.Comparator;

class EntryComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        ConnectionEntry o1 = (ConnectionEntry) obj1;
        ConnectionEntry o2 = (ConnectionEntry) obj2;
        return Int32Helper.compare(o1.code, o2.code);
    }
}
