/*
 * Holds one named value of a formula and is created only by its owning collection. Changing the
 * value through the setter flags that collection's formula as modified.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

public class PowerQueryFormulaItem {
    private final PowerQueryFormulaItemCollection owner;
    String kind;
    ArrayList subItems;
    private String name;
    private String value;

    PowerQueryFormulaItem(PowerQueryFormulaItemCollection owner, String name, String value) {
        this.owner = owner;
        this.name = name;
        this.value = value;
        this.subItems = new ArrayList();
    }

    /**
     * Returns name
     */
    public String getName() {
        return name;
    }

    /**
     * returns value
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value and marks the owning formula as modified.
     */
    public void setValue(String value) {
        this.value = value;
        // Needs a non-null owner whose formula is set, and the flag is raised even when the new
        // value equals the old one.
        this.owner.formula.modified = true;
    }
}
