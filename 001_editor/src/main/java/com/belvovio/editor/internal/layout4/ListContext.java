/*
 * Holds one list's layout items, nesting level and LayoutGuides formatting; copy gives a duplicate
 * whose items and formatting are separate objects.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class ListContext implements Cloneable
{
    private ArrayList<LayoutProperties> items;
    private int level;
    private LayoutGuides formatting;
    
    ListContext()
    {
        items = new ArrayList<>();
        level = 0;
        formatting = new LayoutGuides();
    }
    
    final void addItem(LayoutProperties listItem)
    {
        if (listItem == null)
            return;
        
        ListUtil.add(items, listItem);
    }
    
    final ListContext copy()
    {
        ListContext clone;
        (clone = ((ListContext)memberwiseClone())).formatting = formatting.copy();
        if (clone.items != null)
        {
            clone.items = new ArrayList<>();
            for (LayoutProperties item : items)
            {
                ListUtil.add(clone.items, item.copy());
            }
        }
        
        return clone;
    }
    
    final int getLevel()
    {
        return level;
    }
    
    final void setLevel(int value)
    {
        level = value;
    }
    
    final LayoutGuides getFormatting()
    {
        return formatting;
    }
    
    final ArrayList<LayoutProperties> getItems()
    {
        return items;
    }
    
    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException ex)
        {
            // The class implements Cloneable, so Object.clone does not throw here.
            throw new IllegalStateException(ex);
        }
    }
}
