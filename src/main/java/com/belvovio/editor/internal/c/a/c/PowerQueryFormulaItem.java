/*
 * A named string value inside a power query formula's item collection; setValue reaches the owning
 * formula through that collection and marks it as changed.
 */
package com.belvovio.editor.internal.c.a.c;

import java.util.ArrayList;

/**
 * Represents item of PowerQueryFormula.
 */
public class PowerQueryFormulaItem {
    private final PowerQueryFormulaItemCollection collection;

    PowerQueryFormulaItem(PowerQueryFormulaItemCollection collection, String name, String value) {
        this.collection = collection;
        this.name = name;
        this.value = value;
        this.subItems = new ArrayList();
    }

    private String name;

    /**
     * Returns name of item.
     */
    public String getName() {
        return name;
    }

    private String value;

    /**
     * Gets value of item.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        // The changed flag is set on every call, even when the new value equals the old one.
        collection.formula.changed = true;
    }

    ArrayList subItems;
}
