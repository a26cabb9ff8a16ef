/*
 * Holds two int arrays behind getters and setters. Each setter stores the reference it is given,
 * and both arrays start null.
 */
package com.belvovio.editor.internal.opentype;

// helper class to hold pair of integer arrays
class IntArrayPair
{
    private int[] first;
    private int[] second;

    public final int[] getFirst()
    {
        return first;
    }

    public final void setFirst(int[] value)
    {
        first = value;
    }

    public final int[] getSecond()
    {
        return second;
    }

    public final void setSecond(int[] value)
    {
        second = value;
    }
}
