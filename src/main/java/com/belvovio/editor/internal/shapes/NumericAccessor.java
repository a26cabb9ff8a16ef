/*
 * Declares read access to indexed numeric values as ints, doubles or scaled doubles, plus bulk
 * fills into caller-supplied int arrays.
 */
package com.belvovio.editor.internal.shapes;

interface NumericAccessor {
    void fillAltValues(int[] values);

    void fillValues(int[] values);

    double getDoubleValue(int index);

    double getDoubleValue(int index, int subIndex);

    int getIntValue(int index);

    int getIntValue(int index, int subIndex);

    double getScaledValue(int index);
}
