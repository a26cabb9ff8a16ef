package com.belvovio.editor.internal.xslfo.writer;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * An internal Entities descriptor.
 */
class EntityDeclaration
{
    private String value;
    private String name;

    /**
     * An internal Entities constructor initialize all required fields.
     */
    public EntityDeclaration(String name, String value)
    {
        this.value = value;
        this.name = name;
    }

    public final String getName()
    {
        return name;
    }

    /**
     * Declaration entity representation.
     *
     */
    final String toDeclaration()
    {
        // The value goes between double quotes unchanged, so name "nbsp" with value "&#160;" gives
        // <!ENTITY nbsp "&#160;">.
        return StringHelper.format("<!ENTITY {0} \"{1}\">", new Object[]{this.name, this.value});
    }
}
