/*
 * Mutable holder that pairs a string name with an int value. The constructor assigns both fields
 * through the setters, and either field can be replaced later without any checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pairs;

/**
 * Class representing pairs of names and values.
 */
public class NamePair {

    private String name;
    private int value;

    public NamePair(String name, int value) {
        setName(name);
        setValue(value);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
