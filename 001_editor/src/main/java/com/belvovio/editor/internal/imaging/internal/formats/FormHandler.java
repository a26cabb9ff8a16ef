/*
 * Handles form XObject streams: each constructor sets the stream's Subtype to Form, and
 * getFormInfo turns its Resources entry into a PdfResources.
 */
package com.belvovio.editor.internal.imaging.internal.formats;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.FilteredContentStream;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.pdf.resources.PdfResources;
import com.belvovio.editor.internal.pdf.resources.ResourceCache;

public class FormHandler extends FileFormatHandler {
    /**
     * Stays null when the single-argument constructor is used.
     */
    private final ResourceCache formSource;

    public static String getFormatName() {
        return "Form";
    }

    public FormHandler(FilteredContentStream dataSource) {
        super(dataSource);
        this.getSettings().putName(CosName.SUBTYPE, FormHandler.getFormatName());
        formSource = null;
    }

    public FormHandler(FilteredContentStream dataSource, ResourceCache formSource) {
        super(dataSource);
        this.getSettings().putName(CosName.SUBTYPE, FormHandler.getFormatName());
        this.formSource = formSource;
    }

    /**
     * Returns resources wrapping the dictionary when Resources is a dictionary. It returns an
     * empty PdfResources when the key exists but getDictionary gives null, and null when the key
     * is absent, so callers must handle null.
     */
    public final PdfResources getFormInfo() {
        FilteredContentStream stream = getSettings();
        PdfDictionary resourcesDictionary = stream.getDictionary(CosName.RESOURCES);
        if (resourcesDictionary != null) {
            return new PdfResources(resourcesDictionary);
        }

        if (stream.containsKey3(CosName.RESOURCES)) {
            return new PdfResources();
        }

        return null;
    }
}
