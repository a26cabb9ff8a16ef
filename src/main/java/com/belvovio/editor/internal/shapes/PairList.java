/*
 * A list of PairEntry items searched linearly by key.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class PairList extends ArrayList
{
    /**
     * Returns the value of the first entry with the key, or -1 when none has it, so a stored value
     * of -1 cannot be told apart from a missing key.
     */
    int valueForKey(int key)
    {
        for(int i = 0; i < size(); i++)
        {
            PairEntry pair = getPair(i);
            if(pair.key == key)
                return getPair(i).value;
        }

        return -1;
    }

    public PairEntry getPair(int index)
    {
        return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(super.get(index), PairEntry.class);
    }

    /**
     * get goes through getPair, so every read applies the PairEntry cast.
     */
    @Override
    public Object get(int i)
    {
        return getPair(i);
    }
}
