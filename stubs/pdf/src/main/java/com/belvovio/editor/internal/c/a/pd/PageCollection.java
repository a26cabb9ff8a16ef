// Stand-in for the PDF library's pages of a document (PageCollection), handing on to Apache PDFBox.
package com.belvovio.editor.internal.c.a.pd;

import org.apache.pdfbox.pdmodel.PDPageTree;

/**
 * The pages of a document, read from its PDFBox page tree.
 */
public class PageCollection {
    private final PDPageTree pages;

    PageCollection(PDPageTree pages) {
        this.pages = pages;
    }

    /**
     * Gets the number of pages.
     */
    public int size() {
        return pages.getCount();
    }
}
