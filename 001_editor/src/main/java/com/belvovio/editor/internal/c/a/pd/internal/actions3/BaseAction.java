/*
 * Wraps a PDF action dictionary on top of PageDictionary. It either wraps an existing dictionary
 * or builds a new one for a document context, and it reads the Type, S and Next entries through
 * the dictionary's key lookups.
 */
package com.belvovio.editor.internal.c.a.pd.internal.actions3;

import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

abstract class BaseAction extends PageDictionary implements IAction {

    protected BaseAction(PdfDictionary dict) {
        super(dict);
    }

    protected BaseAction(DocumentContext context, int actionSubtype) {
        super(context);
        put("Type", PdfObjectFactory.createName("Action"));
        // The subtype number is stored as a name entry through NumberFormatter.format, and
        // getSubtype turns it back with NumberFormatter.parse, so the two must agree.
        put("S", PdfObjectFactory.createName(NumberFormatter.format(actionSubtype)));
    }

    @Override
    public PdfName getType() {
        return containsKey("Type") ? get("Type").asName() : null;
    }

    @Override
    public int getSubtype() {
        return NumberFormatter.parse(get("S").asName().toString());
    }

    @Override
    public PdfObject getNext() {
        // An indirect Next entry is resolved one level, a direct value is returned as it is, and a
        // missing key gives null.
        if (containsKey("Next")) {
            PdfObject nextObject = get("Next");
            if (nextObject.isReference())
                return nextObject.asReference().resolve();
            return nextObject;
        }
        return null;
    }

}
