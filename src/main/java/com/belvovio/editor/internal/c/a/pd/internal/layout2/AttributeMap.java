/*
 * Integer-keyed attribute store backed by a HashMap. setValue and putValue both overwrite, and
 * getValue and getItem return null both for absent keys and for keys stored with null. toString
 * joins key=value pairs with spaces in the map's unspecified order. dispose clears and drops the
 * map, so any later call throws NullPointerException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class AttributeMap
{
    private Map<Integer, Object> values = new HashMap<Integer, Object>();

    public void setValue(int key, Object value)
    {
    	values.put(key, value);
    }

    public boolean containsKey(int key)
    {
        return values.containsKey(key);
    }

    public Object getValue(int key)
    {
        if (values.containsKey(key))
            return values.get(key);
        return null;
    }

    public void putValue(int key, Object value)
    {
        values.put(key, value);
    }

    public Object getItem(int key)
    {
        return getValue(key);
    }

    public int size()
    {
        return values.size();
    }

    public void removeValue(int key)
    {
        if (containsKey(key)) values.remove(key);
    }

    public String toString()
    {
        StringBuilder settings = new StringBuilder();
        for (Map.Entry<Integer, Object> presentation: values.entrySet())
            settings.append(presentation.getKey().toString()).append("=").append(presentation.getValue().toString()).append(" ");
        char[] separator = {' '};
        // Trims the single trailing space left by the last pair.
        return StringUtil.trim(settings.toString(), separator);
    }

    void dispose()
    {
        if (values != null) values.clear();
        values = null;
    }
}
