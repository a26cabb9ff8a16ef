/*
 * Stores attribute entries in a dictionary keyed by each entry's name, so values can be looked up
 * by name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class AttributeList
{
    private final Dictionary2<String, AttributeEntry> attributes;

    public AttributeList()
    {
        this.attributes = new Dictionary2<String, AttributeEntry>();
    }

    public int getCount()
    {
        return this.attributes.size();
    }

    /**
     * Gives the same result as lookupValue: the entry's value, or null when no entry has that
     * name.
     */
    public String getValue(String name)
    {
        if (this.attributes.containsKey(name))
        {
            return this.attributes.get_Item(name).getValue();
        }

        return null;
    }

    public void add(AttributeEntry attribute)
    {
        // The key comes from the entry itself, so two entries with the same name reach
        // Dictionary2.addItem with a repeated key.
        this.attributes.addItem(attribute.getName(), attribute);
    }

    public String lookupValue(String key)
    {
        if (this.attributes.containsKey(key))
        {
            return this.attributes.get_Item(key).getValue();
        }

        return null;
    }

    public boolean hasKey(String key)
    {
        return this.attributes.containsKey(key);
    }
}
