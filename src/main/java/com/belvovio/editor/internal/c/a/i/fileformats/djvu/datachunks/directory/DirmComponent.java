/*
 * Holds one offset fixed at construction. setOffset writes only on change, so with the initial 0 a
 * zero argument leaves it unchanged.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.djvu.datachunks.directory;

public class DirmComponent {
    private int offset;

    public DirmComponent(int offset) {
        setOffset(offset);
    }

    public int getOffset() {
        return offset;
    }

    private void setOffset(int value) {
        if (getOffset() != value) {
            this.offset = value;
        }
    }
}
