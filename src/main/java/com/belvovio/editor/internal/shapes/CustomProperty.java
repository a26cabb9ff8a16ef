package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

public class CustomProperty {
    private String name;
    /**
     * Stored as Object, but both setters shown store a String.
     */
    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getStringValue() {
        // Same result as getValue; both go through HexParser.asString.
        return HexParser.asString(value);
    }

    public void setStringValue(String value) {
        this.value = value;
    }

    // Gets the string representation of this property's value.
    public String getValue() {
        return HexParser.asString(value);
    }

    // Sets the string representation of this property's value.
    public void setValue(String value) {
        this.value = value;
    }

    void copyFrom(CustomProperty source) {
        this.name = source.name;
        // Copies both fields by reference; no new value object is made.
        this.value = source.value;
    }
}
