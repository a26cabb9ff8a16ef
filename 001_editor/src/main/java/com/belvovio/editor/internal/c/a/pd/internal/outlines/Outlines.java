/*
 * PDF outline root dictionary giving typed access to Type, First, Last and Count; OutlineItem
 * extends it for single entries. First and Last are resolved through PdfObjectFactory on first use
 * and then cached.
 */
package com.belvovio.editor.internal.c.a.pd.internal.outlines;

import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

public class Outlines extends PageDictionary implements OutlineNode {
    /**
     * One instance shared by all outlines and returned as Count when that key is missing; it is
     * never put into the dictionary.
     */
    private static GlyphProperty zeroCount = PdfObjectFactory.createInteger(0);
    private OutlineEntry first;
    private OutlineEntry last;

    Outlines(DocumentContext context) {
        super(context);
        // Only the context constructor stores Type; the dictionary constructor takes the given
        // entries as they are.
        this.put("Type", PdfObjectFactory.createName("Outlines"));
    }

    public Outlines(PdfDictionary dictionary) {
        super(dictionary);
    }

    @Override
    public PdfName getType() {
        if (this.containsKey("Type")) {
            return this.get("Type").asName();
        } else {
            // A missing Type is written back as Outlines before being returned, so this read also
            // completes the dictionary.
            this.put("Type", PdfObjectFactory.createName("Outlines"));
            return this.get("Type").asName();
        }
    }

    @Override
    public OutlineEntry getFirst() {
        // Null when First is absent; once resolved, the entry stays cached and the key is not read
        // again.
        if ((first == null) && (this.containsKey("First"))) {
            first = PdfObjectFactory.createOutlineEntry(this.get("First").asReference());
        }
        return first;
    }

    @Override
    public OutlineEntry getLast() {
        if ((last == null) && (this.containsKey("Last"))) {
            last = PdfObjectFactory.createOutlineEntry(this.get("Last").asReference());
        }
        return last;
    }

    @Override
    public GlyphProperty getCount() {
        if (this.containsKey("Count")) {
            return this.get("Count").asNumber();
        } else {
            return zeroCount;
        }
    }

}
