package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class JsonArray extends IndexedValue2
{
    /**
     * Raw list. add() only inserts IndexedValue2, but the list itself is untyped.
     */
    ArrayList items = new ArrayList();

    @Override
    int getIndex()
    {
        // Fixed type tag for arrays.
        return 6;
    }
    @Override
    Object getValue()
    {
        // Returns the live list, so changes made through it alter this array.
        return items;
    }
    public int getCount()
    {
        return items.size();
    }


    public JsonArray()
    {

    }
    public void add(IndexedValue2 value)
    {
        items.add(value);
    }
}
