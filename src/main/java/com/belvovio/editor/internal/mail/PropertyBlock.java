/*
 * Holds a list of NamedValue items alongside a name, a Long id and a long offset. getItems returns
 * the live list, so callers add to it directly. The name can be set but is never read here.
 */
package com.belvovio.editor.internal.mail;

import java.util.ArrayList;
import java.util.List;

class PropertyBlock
{
    private List<NamedValue> items = new ArrayList<NamedValue>();
    private String field_name;
    private Long field_id;
    private long field_offset;

    public List<NamedValue> getItems()
    {
        return this.items;
    }

    public void setName(String value)
    {
        field_name = value;
    }

    public Long getId()
    {
        return field_id;
    }

    public void setId(Long value)
    {
        field_id = value;
    }

    public long getOffset()
    {
        return field_offset;
    }

    public void setOffset(long value)
    {
        field_offset = value;
    }
}
