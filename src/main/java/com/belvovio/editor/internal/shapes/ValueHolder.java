/*
 * Pairs an object value with integer flags and an index; value and index can be replaced, while
 * the flags stay as given to the constructor.
 */
package com.belvovio.editor.internal.shapes;

class ValueHolder {
    private int flags;
    private Object value;
    private int index;

    /**
     * Initializes a new instance of the ValueHolder class.
     */
    ValueHolder(int flags, int index, Object value) {
        this.flags = flags;
        this.value = value;
        this.index = index;
    }

    /**
     * True when bit 0x8000 of the flags' low 16 bits is set, as for flags 0x8001.
     */
    boolean isHidden() {
        return (this.flags & 0xFFFF & 0x8000) != 0;
    }

    int getFlags() {
        return this.flags;
    }

    int getIndex() {
        return this.index;
    }

    void setIndex(int value) {
        this.index = value;
    }

    Object getValue() {
        return this.value;
    }

    void setValue(Object value) {
        this.value = value;
    }
}
