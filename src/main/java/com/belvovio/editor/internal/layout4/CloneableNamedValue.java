/*
 * Named value that is evaluated with a NumericParser; cloneValue makes a shallow field-by-field
 * copy through Object.clone, name included.
 */
package com.belvovio.editor.internal.layout4;

abstract class CloneableNamedValue implements Cloneable {
    private String name;

    public abstract double evaluate(NumericParser parser);

    final CloneableNamedValue cloneValue() {
        return (CloneableNamedValue) this.memberwiseClone();
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
