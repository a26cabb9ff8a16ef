/*
 * A reader-defined named action: each static factory supplies a fixed name, and writeTo emits it
 * as an inline action dictionary under the /A key.
 */
package com.belvovio.editor.internal.vendor.netport.graphics.internal.actions;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.pdf.writer.ContentWriter;

/**
 * Predefined actions supported by readers.
 */
class NamedAction2 extends Action
{
    public NamedAction2(String name)
    {
        this.name = name;
    }

    private final String name;

    @Override
    public void writeTo(ContentWriter writer)
    {
        writer.writeText("/A");
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Action");
        writer.writeEntry("/S", "/Named");
        // The name is prefixed with a slash to make it a PDF name, so "NextPage" is written as
        // /NextPage.
        writer.writeEntry("/N", StringHelper.concat(new String[]{"/", this.name}));
        writer.endDictionary();
    }

    public static NamedAction2 nextPage()
    {
        return new NamedAction2("NextPage");
    }

    public static NamedAction2 prevPage()
    {
        return new NamedAction2("PrevPage");
    }

    public static NamedAction2 firstPage()
    {
        return new NamedAction2("FirstPage");
    }

    public static NamedAction2 lastPage()
    {
        return new NamedAction2("LastPage");
    }

    public static NamedAction2 goBack()
    {
        return new NamedAction2("GoBack");
    }
}
