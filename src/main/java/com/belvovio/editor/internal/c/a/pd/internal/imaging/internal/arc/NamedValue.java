/*
 * Keeps a name fixed at construction and a value that setValue may replace later; neither is
 * checked for null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

/**
 * One name and value pair of a {@link NamedValueCollection}.
 */
public class NamedValue {
    private final String name;
    private String value;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Changes this object in place, so every holder of a reference to it sees the new value.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
