/*
 * Mutable pair of a name and an int value, marked as a chart element. Both constructors go through
 * the setters, and the one-argument form sets the value to 0.
 */
package com.belvovio.editor.internal.presentation;

class NameValueEntry implements ChartElementMarker {
    private String name;
    private int value;

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public NameValueEntry(String key, int value) {
        setName(key);
        setValue(value);
    }

    public NameValueEntry(String key) {
        this(key, 0);
    }
}
