package com.belvovio.editor.internal.c.a.i.internal.layout;

/**
 * One entry of a NameValueCollection2: a name and its value, which setValue replaces in place.
 */
public class NameValuePair {
    private final String name;
    private String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
