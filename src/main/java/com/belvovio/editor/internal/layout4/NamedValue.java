/*
 * Mutable pair of a string name and a string value, layered on the section info base; both start
 * null and are set independently.
 */
package com.belvovio.editor.internal.layout4;

final class NamedValue extends BaseSectionInfo
{
    private String name;

    final String getName()
    {
        return name;
    }

    final void setName(String value)
    {
        name = value;
    }

    private String value;

    final String getValue()
    {
        return value;
    }

    final void setValue(String value)
    {
        this.value = value;
    }
}
