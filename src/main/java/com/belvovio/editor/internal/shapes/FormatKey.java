/*
 * Holds a name, a size, an offset and an enabled flag for a format. matches compares the flag,
 * size and offset and ignores the name.
 */
package com.belvovio.editor.internal.shapes;

class FormatKey {
    private String name;

    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    private int size;

    int getSize() {
        return size;
    }

    void setSize(int value) {
        size = value;
    }

    private boolean enabled;

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean value) {
        enabled = value;
    }

    private int offset;

    int getOffset() {
        return offset;
    }

    void setOffset(int value) {
        offset = value;
    }

    FormatKey(boolean enabled, int size, int offset) {
        this.offset = 0;
        this.size = size;
        this.enabled = enabled;
        this.offset = offset;
    }

    FormatKey() {
    }

    /**
     * The conditional argument is compared with enabled, and all three values must be equal. So
     * (true, 8, 0) does not match a key built as (true, 8, 4).
     */
    boolean matches(boolean conditional, int size, int offset) {
        if (conditional != enabled)
            return false;
        if (size != this.size)
            return false;
        if (offset != this.offset)
            return false;
        return true;
    }
}
