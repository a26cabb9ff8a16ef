/*
 * Holds an int count whose add clamps to the int range: adding 1 to Integer.MAX_VALUE leaves it at
 * MAX_VALUE instead of wrapping.
 */
package com.belvovio.editor.internal.layout4;

final class IntCounter
{
    // Construct the counter

    IntCounter(int source)
    {
        this.count = source;
    }

    private int count;

    final void add(int value) 
    {
        long newCount = (long)count + value;
        if (newCount > Integer.MAX_VALUE) 
            newCount = Integer.MAX_VALUE;

        if (newCount < Integer.MIN_VALUE)
            newCount = Integer.MIN_VALUE;

        count = (int)newCount;
    }

    final int getCount() { return count; }
}
