/*
 * Holds a string paired with a RunProperties; both are set in the constructor and only read
 * afterward through the two getters.
 */
package com.belvovio.editor.internal.layout4;

final class KeyedRange {
    private String value;
    private RunProperties range;

    public KeyedRange(String value, RunProperties range) {
        this.value = value;
        this.range = range;
    }

    final String getValue() {
        return value;
    }

    final RunProperties getRange() {
        return range;
    }
}
