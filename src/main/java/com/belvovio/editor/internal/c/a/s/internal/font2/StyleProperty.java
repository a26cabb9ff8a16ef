/*
 * Holds one declaration's name, string value and important flag; only the value can be changed,
 * and only from within this package.
 */
package com.belvovio.editor.internal.c.a.s.internal.font2;

public class StyleProperty
{
    private boolean important;
    private String value;
    private String name;

    public final boolean isImportant()
    {
        return this.important;
    }

    public final String getValue()
    {
        return this.value;
    }
    final void setValue(String value)
    {
        this.value = value;
    }

    public final String getName()
    {
        return this.name;
    }
}
