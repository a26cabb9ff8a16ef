package com.belvovio.editor.internal.c.a.ms.lang;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a switch over strings into a switch over ints: of(value) gives the position of value in
 * the constructor's list (exact, case-sensitive match), or -1 for null and for any other string,
 * which falls to the default branch.
 */
public final class StringSwitchMap
{
    private final Map<String, Integer> indices;

    public StringSwitchMap(String... values)
    {
        indices = new HashMap<String, Integer>(values.length * 2);
        for (int i = 0; i < values.length; i++)
        {
            // A repeated string keeps its first position, as the first matching case would win.
            if (!indices.containsKey(values[i]))
                indices.put(values[i], i);
        }
    }

    public int of(String value)
    {
        if (value == null)
            return -1;
        Integer index = indices.get(value);
        return index == null ? -1 : index;
    }

    public int indexOf(String value)
    {
        return of(value);
    }

    public int getIndex(String value)
    {
        return of(value);
    }

    public int getValue(String value)
    {
        return of(value);
    }
}
