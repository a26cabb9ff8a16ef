/*
 * Holds two lists, a count and a label. copyFrom takes the other instance's count and shares its
 * items list by reference without copying it, and leaves extras and label unchanged.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CopyOptions;
import java.util.ArrayList;

class ChildLists
{
    private ArrayList items = new ArrayList<>();

    ArrayList getItems()
    {
        return this.items;
    }

    private ArrayList extras = new ArrayList<>();

    ArrayList getExtras()
    {
        return this.extras;
    }

    private int count = 0;

    int getCount()
    {
        return this.count;
    }

    void setCount(int value)
    {
        this.count = value;
    }

    String label = null;

    void copyFrom(ChildLists childLists, CopyOptions options) {
        ChildLists source = childLists;

        this.count = source.count;

        this.items = source.items;

        this.count = source.count;
    }
}
