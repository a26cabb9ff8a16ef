/*
 * Holds a live list of PropertyBlock items, returned directly so callers fill it, plus a name and
 * a Long index that can only be set.
 */
package com.belvovio.editor.internal.mail;

import java.util.ArrayList;
import java.util.List;

class PropertyGroup
{
    private List<PropertyBlock> items = new ArrayList<PropertyBlock>();
    private String field_name;
    private Long field_index;

    public List<PropertyBlock> getItems()
    {
        return this.items;
    }

    public void setName(String value)
    {
        field_name = value;
    }

    public void setIndex(Long value)
    {
        field_index = value;
    }
}
