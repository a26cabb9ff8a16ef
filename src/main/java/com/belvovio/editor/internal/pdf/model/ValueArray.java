/*
 * Holds an array of IndexedValue under ParameterizedObject, shared by reference with callers.
 */
package com.belvovio.editor.internal.pdf.model;

public final class ValueArray extends ParameterizedObject {
    private IndexedValue[] values;

    public IndexedValue[] getValues() {
        return values;
    }

    public void setValues(IndexedValue[] value) {
        values = value;
    }
}
