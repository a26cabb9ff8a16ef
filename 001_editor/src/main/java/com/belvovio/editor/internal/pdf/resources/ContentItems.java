/*
 * Wraps a content-items PDF dictionary and collects into a list the items that FontParser finds
 * under its first-item entry. One constructor adopts an existing dictionary; the other builds a
 * new one typed as content items and registers it in the document catalog.
 */
package com.belvovio.editor.internal.pdf.resources;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDocument;

public class ContentItems
{
    private final DocumentContext resourceCache;

    private final PdfDictionary dictionary;

    public final List<ProgressCallback> collectItems()
    {
        List<ProgressCallback> baseFonts = new List<>();
        // The cast requires the FIRST_ITEM entry to resolve to a dictionary; any other type throws
        // ClassCastException.
        final PdfDictionary firstItem = (PdfDictionary) dictionary.resolve(CosName.FIRST_ITEM);

        FontParser fontParser = new FontParser(firstItem);
        fontParser.collect(baseFonts);

        return baseFonts;
    }

    public ContentItems(DocumentContext resourceCache, PdfDictionary dictionary)
    {
        this.resourceCache = resourceCache;
        this.dictionary = dictionary;
    }

    public ContentItems(DocumentContext resourceCache)
    {
        this.resourceCache = resourceCache;
        dictionary = new PdfDictionary();
        dictionary.putIfAbsent(CosName.TYPE, CosName.CONTENT_ITEMS_TYPE);
        PdfDocument document = this.resourceCache.getDocument();
        // putIfAbsent keeps any content-items entry the catalog already holds, and then the
        // catalog does not hold the dictionary built here; without a catalog the dictionary is not
        // registered anywhere.
        if (document.getCatalog() != null)
            document.getCatalog().putIfAbsent(CosName.CONTENT_ITEMS, dictionary);
    }
}
