package com.belvovio.editor.internal.c.a.ms.System.Collections.Specialized;

import com.belvovio.editor.internal.c.a.ms.System.StringComparer;

import java.util.ArrayList;
import java.util.List;

/**
 * .NET NameValueCollection: string keys (null allowed), each with one or more string values, in the
 * order the keys were first added; keys are matched with the given comparer.
 */
public class NameValueCollection
{
    private final StringComparer comparer;
    private final List<String> keys = new ArrayList<String>();
    private final List<List<String>> values = new ArrayList<List<String>>();

    public NameValueCollection(StringComparer comparer)
    {
        this.comparer = comparer == null ? StringComparer.getOrdinal() : comparer;
    }

    /**
     * Adds the value under the name; a second value for a name already present is appended to its
     * list.
     */
    public void add(String name, String value)
    {
        int index = indexOfKey(name);
        if (index < 0)
        {
            keys.add(name);
            values.add(new ArrayList<String>());
            index = keys.size() - 1;
        }
        values.get(index).add(value);
    }

    /**
     * The values of the name in the order they were added, or null when the name is absent.
     */
    public String[] getValues(String name)
    {
        int index = indexOfKey(name);
        return index < 0 ? null : values.get(index).toArray(new String[0]);
    }

    private int indexOfKey(String name)
    {
        for (int i = 0; i < keys.size(); i++)
        {
            String key = keys.get(i);
            if (key == null ? name == null : name != null && comparer.compare(key, name) == 0)
            {
                return i;
            }
        }
        return -1;
    }
}
