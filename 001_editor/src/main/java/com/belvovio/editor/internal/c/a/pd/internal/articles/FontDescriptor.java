/*
 * Wraps a PDF dictionary and exposes selected entries as typed objects, each built on first
 * request through PdfObjectFactory and kept in a field so later calls reuse it. getTag first
 * checks that its entry is present and yields null when it is absent. The other object getters
 * read their keys without that check.
 */
package com.belvovio.editor.internal.c.a.pd.internal.articles;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.ParentNode;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

public class FontDescriptor extends PageDictionary implements IFontDescriptor {

    /**
     * Each cache field stays null until its getter runs. Because the getters test for null, a
     * factory result of null is rebuilt on every call instead of being remembered.
     */
    private IFontFile tag;
    private IFontDescriptor name;
    private IFontDescriptor baseName;
    private ParentNode parent;
    private BoundingBox rect;

    public FontDescriptor(PdfDictionary dict) {
        super(dict);
    }

    FontDescriptor(DocumentContext context) {
        super(context);
    }

    @Override
    public PdfName getType() {
        // Returns null, not a failure, when the dictionary has no Type entry.
        if (containsKey("Type"))
            return get("Type").asName();
        return null;
    }

    @Override
    public IFontFile getTag() {
        if (containsKey("T") && tag == null)
            tag = PdfObjectFactory.createFontFile(get("T").asDictionary());
        return tag;
    }

    @Override
    public IFontDescriptor getName() {
        if (name == null)
            name = PdfObjectFactory.createFontDescriptor(get("N").asDictionary());
        return name;
    }

    @Override
    public IFontDescriptor getBaseName() {
        if (baseName == null)
            baseName = PdfObjectFactory.createFontDescriptor(get("N").asDictionary());
        return baseName;
    }

    @Override
    public ParentNode getParent() {
        if (parent == null)
            parent = PdfObjectFactory.createParentNode(get("P").asReference());
        return parent;
    }

    @Override
    public BoundingBox getRect() {
        if (rect == null)
            rect = PdfObjectFactory.createBoundingBox(get("R").toArray());
        return rect;
    }
}
