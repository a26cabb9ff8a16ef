/*
 * Writes its strings to a writer as a bracketed list, each followed by a space; for example, items
 * a and b give [a b ].
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PdfStringArray extends List<String> {

    public final void writeTo(PdfStreamWriter writer) {
        writer.writeString("[");
        for (int i = 0; i < super.size(); i++) {
            writer.writeString(get_Item(i));
            writer.writeString(" ");
        }

        writer.writeString("]");
    }
}
