/*
 * Mutable pair of an integer index and a double value, both zero until set.
 */
package com.belvovio.editor.internal.layout4;

final class IndexedValue2
{
    private int index;
    private double value;

    final int getIndex()
    {
        return index;
    }

    final void setIndex(int value)
    {
        index = value;
    }

    final double getValue()
    {
        return value;
    }

    final void setValue(double value)
    {
        this.value = value;
    }
}
