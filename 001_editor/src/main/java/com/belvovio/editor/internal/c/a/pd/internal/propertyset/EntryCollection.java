/*
 * Holds PropertyItem entries in an indexed list and offers linear lookups by property id or by
 * name, each returning the first match or null. It also reports whether any entry is active and
 * how many are.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertyset;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class EntryCollection
{
    private final GenericList<PropertyItem> items = new GenericList<PropertyItem>();

    public PropertyItem getItem(int i)
    {
        return items.get_Item(i);
    }

	public void setItem(int i, PropertyItem value)
    {
        items.set_Item(i, value);
    }

    public int getCount()
    {
        return items.size();
    }

    public void addItem(PropertyItem item)
    {
        items.addItem(item);
    }

	/**
	 * Scans from index 0, so with duplicate ids the earliest item wins; null means none matched.
	 */
	public PropertyItem findById(int propertyId)
    {
        for (int i = 0; i < items.size(); i++)
        {
            if (getItem(i).propertyId == propertyId)
            {
                return getItem(i);
            }
        }
        return null;
    }

	/**
	 * Names are compared through StringUtil.equals, and the first matching item is returned.
	 */
	public PropertyItem findByName(String name)
    {
        for (int i = 0; i < items.size(); i++)
        {
            if (StringUtil.equals(getItem(i).name,name))
            {
                return getItem(i);
            }
        }
        return null;
    }

    /**
     * Stops at the first active item, while getCountActive always walks the whole list.
     */
    public boolean getHasActive()
    {
        for (int i = 0; i < items.size(); i++)
        {
            if (getItem(i).isActive())
            {
                return true;
            }
        }
        return false;
    }

    public int getCountActive()
    {
        int count = 0;
        for (int i = 0; i < items.size(); i++)
        {
            if (getItem(i).isActive())
            {
                count++;
            }
        }
        return count;
    }
}
