/*
 * Holds a header's offset, size and an int values array along with five independent boolean
 * switches, each behind a plain getter and setter. Nothing validates or links the fields. A new
 * instance starts at zero and null, with every switch false. setValues keeps the caller's array
 * reference rather than a copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.header;

public class ImageHeader {
    private long offset;
    private int size;
    private int[] values;
    private boolean enabled;
    private boolean visible;
    private boolean locked;
    private boolean dirty;
    private boolean active;

    public long getOffset() {
        return offset;
    }

    public void setOffset(long value) {
        offset = value;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int value) {
        size = value;
    }

    public int[] getValues() {
        return values;
    }

    public void setValues(int[] value) {
        values = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean value) {
        locked = value;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean value) {
        dirty = value;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean value) {
        active = value;
    }
}
