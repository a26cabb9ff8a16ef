/*
 * Groups an array of Gradient entries under one Matrix2 key, both stored by reference. Later
 * changes to the caller's array therefore show here, and a null array is accepted.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public final class EntryGroup extends LayoutElement {
    private com.belvovio.editor.internal.c.a.s.internal.imaging3.Matrix2 key;
    private Gradient[] entries;

    public final com.belvovio.editor.internal.c.a.s.internal.imaging3.Matrix2 getKey() {
        return key;
    }

    public final void setKey(com.belvovio.editor.internal.c.a.s.internal.imaging3.Matrix2 value) {
        key = value;
    }

    public final Gradient[] getEntries() {
        return entries;
    }

    public final void setEntries(Gradient[] value) {
        entries = value;
    }
}
