/*
 * Mutable holder for a reader's position, size, index and enabled flag, which start at 0, 0, 0 and
 * true. The setters store whatever they get without range checks, so keeping the values consistent
 * is up to the caller.
 */
package com.belvovio.editor.internal.geometry2;

public class ReaderState {
    private int position = 0;
    private int size = 0;
    private int index = 0;
    private boolean enabled = true;

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int value) {
        position = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }
}
