package com.belvovio.editor.htmlcss.css;

import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;

/**
 * A declaration of a property this library does not model: its name and value are kept as they
 * were written and serialized back unchanged. It has no static Name field, since its name varies;
 * CssDeclarationBlock's lookups by declaration class reject it.
 */
public class UnknownCssDeclaration implements CssDeclaration
{
    private final String name;
    private final String value;
    private final boolean important;

    public UnknownCssDeclaration(String name, String value, boolean important)
    {
        this.name = name;
        this.value = value;
        this.important = important;
    }

    @Override
    public final String getName()
    {
        return name;
    }

    @Override
    public final String getValue()
    {
        return value;
    }

    @Override
    public final boolean isImportant()
    {
        return important;
    }

    @Override
    public final String setParent(SerializationOptions options)
    {
        return HtmlCssSerializer.serializeDeclaration(name, getSerializedValue(), options);
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer)
    {
        HtmlCssSerializer.writeDeclaration(name, getSerializedValue(), options, writer);
    }

    // "!important" follows the value, as CSS writes it
    private String getSerializedValue()
    {
        return important ? value + " !important" : value;
    }
}
