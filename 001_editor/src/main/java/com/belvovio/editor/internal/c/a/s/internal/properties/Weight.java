/*
 * Adds a single unchecked integer weight, zero until set, to a record passed through BaseRecord.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public class Weight extends BaseRecord {

    public Weight(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    private int weight;

    public final int getWeight() {
        return this.weight;
    }

    public final void setWeight(int value) {
        this.weight = value;
    }
}
