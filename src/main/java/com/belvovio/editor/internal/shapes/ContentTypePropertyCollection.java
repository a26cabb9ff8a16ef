package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

public class ContentTypePropertyCollection extends CollectionBase
{
    String guid = "f0ee3e2c-6582-4549-9afa-575e8dac0aa5";
    /**
     * Starts at -1 so the first property gets id 0.
     */
    int counter = -1;

    /**
     * Gets the property at the specified index.
     * 
     * @param index
     *            The zero-based index of the property to get.
     * @return The property at the specified index.
     */
    @Override
    public ContentTypeProperty get(int index)
    {
        return (ContentTypeProperty)InnerList.get(index);
    }

    /**
     * Gets the property by its name. If no property exists with the specified name, it returns null.
     * 
     * @param name
     *            The name of the property.
     */
    public ContentTypeProperty get(String name)
    {
        for (int i = 0; i < getCount(); i++)
        {
            // Returns the first property with a matching name.
            if (StringHelper.areEqual(get(i).getName(), name))
                return get(i);
        }
        return null;
    }

    ArrayList unusedList;

    /**
     * Copies the specified source properties to this properties.
     * 
     * @param source
     *            The source properties from which the properties will be copied.
     */
    void copyFrom(ContentTypePropertyCollection source)
    {
        // Each new property raises the counter again, so it ends at the source counter plus the
        // source count. A counter of 2 with 3 properties ends at 5.
        counter = source.counter;
        this.guid = source.guid;

        for (ContentTypeProperty property : (Iterable<ContentTypeProperty>)source)
        {
            // The constructor assigns a fresh id, which copyFrom then replaces with the source id.
            ContentTypeProperty element = new ContentTypeProperty(this);
            addProperty(element);
            element.copyFrom(property);
        }

    }

    ContentTypePropertyCollection()
    {
    }
    
    public int add(String name, String value)
    {
        return add(name, value, null);
    }

    public int add(String name, String value, String type)
    {
        ContentTypeProperty element = new ContentTypeProperty(this);
        element.setName(name);
        element.setValue(value);

        // Same rule as ContentTypeProperty.setType: a type without a colon gets the "dms:" prefix.
        String key = type;
        if (key != null && key.indexOf(":") == -1)
            key = "dms:" + key;

        element.dataType = key;
        ListUtil.add(InnerList, element);
        return InnerList.size() - 1;
    }

    int addProperty(ContentTypeProperty element)
    {
        ListUtil.add(InnerList, element);
        return InnerList.size() - 1;
    }

}
