/*
 * Holds two Item references that are fixed at construction and read through getFirst and
 * getSecond; either may be null.
 */
package com.belvovio.editor.internal.cmap;

public final class Pair
{
    private Item first;
    private Item second;

    public Pair(Item first, Item second)
    {
        this.first = first;
        this.second = second;
    }

    public final Item getFirst()
    {
        return this.first;
    }

    public final Item getSecond()
    {
        return this.second;
    }
}
