/*
 * PDF outline item backed by its dictionary; it adds parent, sibling, destination, title, array
 * and flag access to what Outlines provides. Linked entries are built on first use from the
 * references under Parent, Prev and Next and then kept in fields, so each key is resolved once per
 * object. Some getters write a default into the dictionary when their key is missing, so reading
 * them changes the object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.outlines;

import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

public class OutlineItem extends Outlines implements OutlineEntry {

    private OutlineNode parent;
    private OutlineEntry prev;
    private OutlineEntry next;

    public OutlineItem(PdfDictionary dictionary) {
        super(dictionary);
    }

    /**
     * Package-private; the inherited constructor also stores Type as Outlines.
     */
    OutlineItem(DocumentContext context) {
        super(context);
    }

    @Override
    public PageObject getTitle() {
        return this.get("Title").asPage();
    }

    @Override
    public OutlineNode getParent() {
        // Unlike Prev and Next, Parent is resolved without a presence check; the result is cached
        // in the field.
        if (parent == null) {
            parent = PdfObjectFactory.createOutlineNode(this.get("Parent").asReference());
        }
        return parent;
    }

    @Override
    public OutlineEntry getPrev() {
        // Null when there is no Prev key; once resolved, the entry is cached and the key is not
        // read again.
        if ((prev == null) && (this.containsKey("Prev"))) {
            prev = PdfObjectFactory.createOutlineEntry(this.get("Prev").asReference());
        }
        return prev;
    }

    @Override
    public OutlineEntry getNext() {
        if ((next == null) && (this.containsKey("Next"))) {
            next = PdfObjectFactory.createOutlineEntry(this.get("Next").asReference());
        }
        return next;
    }

    @Override
    public PdfObject getDest() {
        // Returns the stored object as it is, or null when absent; no default is written.
        if (this.containsKey("Dest")) {
            return this.get("Dest");
        }
        return null;
    }

    @Override
    public PdfDictionary getDictionary() {
        if (this.containsKey("")) {
            return this.get("").asDictionary();
        }
        return null;
    }

    @Override
    public PdfDictionary getDictionaryItem() {
        if (this.containsKey("")) {
            return this.get("").asDictionary();
        }
        return null;
    }

    @Override
    public PdfArray2 getColor() {
        // When the entry is missing, an empty real array is stored first, so the caller gets the
        // array held by the dictionary and later calls return that same entry.
        if (this.containsKey("")) {
            return this.get("").asArray();
        } else {
            this.put("", PdfObjectFactory.createRealArray(this, new double[]{}));
            return this.get("").asArray();
        }
    }

    @Override
    public GlyphProperty getFlags() {
        if (this.containsKey("")) {
            return this.get("").asNumber();
        } else {
            // A missing entry is stored as integer 0 before it is returned, unlike
            // Outlines.getCount, which leaves the dictionary unchanged.
            this.put("", PdfObjectFactory.createInteger(0));
            return this.get("").asNumber();
        }
    }
}
