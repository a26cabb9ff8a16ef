/*
 * Wraps an int array with one mark flag per element, all starting false.
 */
package com.belvovio.editor.internal.layout4;

final class MarkedIntArray {
    int count;
    boolean[] marked;
    int[] values;

    MarkedIntArray(int[] values) {
        this.values = values;
        this.count = values.length;
        marked = new boolean[count];
    }
}
