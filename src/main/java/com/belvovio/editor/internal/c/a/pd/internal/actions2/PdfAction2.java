/*
 * Root of the PDF link action types. Each subclass writes its own entry to a ContentWriter, and
 * read maps a LayoutItem onto the matching subclass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.actions2;

import com.belvovio.editor.internal.c.a.s.internal.geometry.LayoutItem;
import com.belvovio.editor.internal.pdf.writer.ContentWriter;

public abstract class PdfAction2 {
    public abstract void write(ContentWriter stream);


    public static PdfAction2 read(LayoutItem reader) {
        // Kind 0 carries a target name: unprefixed names become URI actions and prefixed ones
        // become named destinations.
        if (reader.getKind() == 0) {
            if (!reader.isPrefixed())
                return new UriAction(reader.getName());
            else
                return new NamedDestinationAction(reader.getName());
        }

        // Any other kind is chosen by shape index. Indexes 4 and 6 both give LastPage, and an
        // unlisted index yields null, so callers must check the result.
        switch (reader.getShapeIndex()) {
            case 0:
                return new NamedDestinationAction(reader.getName());
            case 1:
                return NamedAction2.nextPage();
            case 2:
                return NamedAction2.prevPage();
            case 3:
                return NamedAction2.firstPage();
            case 4:
            case 6:
                return NamedAction2.lastPage();
            case 5:
                return NamedAction2.goBack();
            case 7:
                // The level is shifted by one, so level 0 maps to page index 1.
                return new PageIndexAction(reader.getLevel() + 1);
            default:
                return null;
        }
    }

    public static PdfAction2 fromUri(String uri){
        return new UriAction(uri);
    }
}
