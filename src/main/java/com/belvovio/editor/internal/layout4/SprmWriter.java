/*
 * Contract pairing a write of a coded value at an offset within a capacity with computing that
 * write's size.
 */
package com.belvovio.editor.internal.layout4;

interface SprmWriter {

    void write(int offset, int capacity, int opdCode, int value, Object ctx) throws Exception;

    int computeSize(int opdCode, int value);
}
