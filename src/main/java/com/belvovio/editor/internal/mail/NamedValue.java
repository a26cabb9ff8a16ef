/*
 * Plain holder for a name and a Long index, both null until set.
 */
package com.belvovio.editor.internal.mail;

class NamedValue
{
    private String field_name;
    private Long field_index;

    public String getName()
    {
        return field_name;
    }

    public void setName(String value)
    {
        field_name = value;
    }

    public Long getIndex()
    {
        return field_index;
    }

    public void setIndex(Long value)
    {
        field_index = value;
    }
}
