/*
 * Maps a Matrix2 key to a single SizedShape value, both stored by reference without checks. Unlike
 * EntryGroup, it holds one value rather than an array.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public final class KeyValueEntry extends LayoutElement {
    private com.belvovio.editor.internal.c.a.s.internal.imaging3.Matrix2 key;
    private SizedShape value;

    public final com.belvovio.editor.internal.c.a.s.internal.imaging3.Matrix2 getKey() {
        return key;
    }

    public final void setKey(com.belvovio.editor.internal.c.a.s.internal.imaging3.Matrix2 value) {
        key = value;
    }

    public final SizedShape getValue() {
        return value;
    }

    public final void setValue(SizedShape value) {
        this.value = value;
    }
}
