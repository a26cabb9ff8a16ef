package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * The items of a combo box or drop-down list content control, with the selected one.
 */
public class SdtListItemCollection implements Iterable<SdtListItem>
{
    private ArrayList<SdtListItem> items = new ArrayList<SdtListItem>();
    private SdtListItem selectedValue;

    public SdtListItem get(int index)
    {
        return items.get(index);
    }

    public int getCount()
    {
        return items.size();
    }

    public void add(SdtListItem item)
    {
        if (item == null)
            throw new NullPointerException("item");
        items.add(item);
    }

    /**
     * The selected item; null when none is selected.
     */
    public SdtListItem getSelectedValue()
    {
        return selectedValue;
    }

    /**
     * Selects an item of this collection; null clears the selection.
     */
    public void setSelectedValue(SdtListItem value)
    {
        if (value != null && !items.contains(value))
            throw new IllegalArgumentException("The item does not belong to this collection.");
        selectedValue = value;
    }

    /**
     * The index of the first item that stores the value; -1 when there is none.
     */
    final int indexOfValue(String value)
    {
        for (int i = 0; i < items.size(); i++)
        {
            if (Objects.equals(items.get(i).getValue(), value))
                return i;
        }
        return -1;
    }

    @Override
    public Iterator<SdtListItem> iterator()
    {
        return items.iterator();
    }

    /**
     * A copy with its own item list (the items themselves cannot change, so they are shared).
     */
    final SdtListItemCollection copy()
    {
        SdtListItemCollection copy = new SdtListItemCollection();
        copy.items = new ArrayList<SdtListItem>(items);
        copy.selectedValue = selectedValue;
        return copy;
    }
}
