/*
 * Holds a start index, a count and a byte payload, with no behavior of its own.
 */
package com.belvovio.editor.internal.shapes;

class ByteRange {
    int firstIndex;
    int count;
    byte[] payload;

    ByteRange() {
        super();
    }
}
