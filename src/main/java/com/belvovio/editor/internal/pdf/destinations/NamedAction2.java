/*
 * Writes a PDF named action as an /A entry whose dictionary holds /S /Named and /N followed by the
 * action name as a PDF name. The static factories supply the navigation names used by
 * Action.parse.
 */
package com.belvovio.editor.internal.pdf.destinations;

import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStreamWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class NamedAction2 extends Action {
    private final String name;

    public NamedAction2(String name) {
        this.name = name;
    }

    @Override
    public void write(PdfStreamWriter writer) {
        writer.writeString("/A");
        writer.beginDictionary();
        writer.writeNameValue("/Type", "/Action");
        writer.writeNameValue("/S", "/Named");
        // Prefixes the stored name with a slash so that, for example, NextPage is written as
        // /NextPage.
        writer.writeNameValue("/N", StringHelper.concat(new String[]{"/", name}));
        writer.endDictionary();
    }

    public static NamedAction2 nextPage() {
        return new NamedAction2("NextPage");
    }

    public static NamedAction2 prevPage() {
        return new NamedAction2("PrevPage");
    }

    public static NamedAction2 firstPage() {
        return new NamedAction2("FirstPage");
    }

    public static NamedAction2 lastPage() {
        return new NamedAction2("LastPage");
    }

    public static NamedAction2 goBack() {
        return new NamedAction2("GoBack");
    }
}
