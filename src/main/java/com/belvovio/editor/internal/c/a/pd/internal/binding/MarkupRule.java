package com.belvovio.editor.internal.c.a.pd.internal.binding;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Pairs a DOM object's runtime type with the script name the script context gives objects of it.
 */
public class MarkupRule
{
    private final RuntimeType type;

    private final String value;

    public MarkupRule(RuntimeType type, String value)
    {
        this.type = type;
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
