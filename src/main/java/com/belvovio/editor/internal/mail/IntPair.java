/*
 * Mutable pair of two int values with a getter and setter for each; both start at 0.
 */
package com.belvovio.editor.internal.mail;

final class IntPair
{
    private int first;
    public final int getFirst()
    {
        return first;
    }
    public final void setFirst(int value)
    {
        first = value;
    }



    private int second;
    public final int getSecond()
    {
        return second;
    }
    public final void setSecond(int value)
    {
        second = value;
    }
}
