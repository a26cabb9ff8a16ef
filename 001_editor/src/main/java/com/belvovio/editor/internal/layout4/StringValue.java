/*
 * Named attribute whose value is the string given at construction, returned unchanged by getValue.
 */
package com.belvovio.editor.internal.layout4;

final class StringValue extends NamedAttribute
{
    private String value;

    StringValue(String name, String value)
    {
        super(name);
        this.value = value;
    }

    @Override
    final String getValue()
    {
        return value;
    }
}
