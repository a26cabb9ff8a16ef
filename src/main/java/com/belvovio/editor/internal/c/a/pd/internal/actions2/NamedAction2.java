/*
 * Writes an inline /A action dictionary of subtype /Named. The factory methods cover the fixed
 * page navigation names, and write turns the stored name into a PDF name by prefixing a slash.
 */
package com.belvovio.editor.internal.c.a.pd.internal.actions2;

import com.belvovio.editor.internal.pdf.writer.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class NamedAction2 extends PdfAction2 {
    private final String name;

    public NamedAction2(String name) {
        this.name = name;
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

    @Override
    public void write(ContentWriter stream) {
        stream.writeText("/A");
        stream.beginDictionary();
        stream.writeEntry("/Type", "/Action");
        stream.writeEntry("/S", "/Named");
        // A name such as "NextPage" becomes "/NextPage". The name is stored without its slash, so
        // a name passed with a leading slash would end up with two.
        stream.writeEntry("/N", StringUtil.concat(new String[]{"/", name}));
        stream.endDictionary();
    }
}
