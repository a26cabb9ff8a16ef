/*
 * Wraps an int array and returns the same reference; the name argument is not kept.
 */
package com.belvovio.editor.internal.layout4;

final class IntArrayHolder {
    private int[] values;

    IntArrayHolder(String name, int[] values) {
        this.values = values;
    }

    final int[] getValues() {
        return this.values;
    }
}
