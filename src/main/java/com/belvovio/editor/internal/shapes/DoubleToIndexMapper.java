/*
 * Declares one mapping from a double value to an int index.
 */
package com.belvovio.editor.internal.shapes;

interface DoubleToIndexMapper {
    int toIndex(double value);
}
