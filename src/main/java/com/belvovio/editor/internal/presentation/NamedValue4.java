/*
 * Holds a mutable name and long value pair; the name starts empty and the value starts at zero.
 */
package com.belvovio.editor.internal.presentation;

class NamedValue4 {
    private String name = "";

    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    private long value;

    long getValue() {
        return value;
    }

    void setValue(long value) {
        this.value = value;
    }
}
