/*
 * Wraps a PDF dictionary and lazily turns two of its entries into typed objects through
 * PdfObjectFactory, keeping each in a field after the first call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.articles;

import com.belvovio.editor.internal.c.a.pd.internal.document.DocumentInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

public class FontFile extends PageDictionary implements IFontFile {

    private IFontDescriptor fontFile;
    private DocumentInfo2 fontData;

    public FontFile(PdfDictionary dict) {
        super(dict);
    }

    FontFile(DocumentContext context) {
        super(context);
    }

    @Override
    public PdfName getType() {
        if (containsKey("Type"))
            return get("Type").asName();
        return null;
    }

    @Override
    public IFontDescriptor getFontFile() {
        if (fontFile == null)
            fontFile = PdfObjectFactory.createFontDescriptor(get("F").asDictionary());
        return fontFile;
    }

    @Override
    public DocumentInfo2 getFontData() {
        if (containsKey("I") && this.fontData == null)
            this.fontData = PdfObjectFactory.createDocumentInfo(get("I").asDictionary());
        return this.fontData;
    }
}
