package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree;

/**
 * One attribute read from the markup: its local name and its value.
 */
public class AttributeEntry
{
    private final String name;
    private final String value;

    public AttributeEntry(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return this.name;
    }

    public String getValue()
    {
        return this.value;
    }
}
