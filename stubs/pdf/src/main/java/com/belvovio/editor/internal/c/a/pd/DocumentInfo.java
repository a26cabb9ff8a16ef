// Stand-in for the PDF library's document information dictionary (DocumentInfo), holding Apache PDFBox's.
package com.belvovio.editor.internal.c.a.pd;

import org.apache.pdfbox.pdmodel.PDDocumentInformation;

/**
 * The /Info dictionary of a document. Its callers in the tree read no member of it yet.
 */
public class DocumentInfo {
    private final PDDocumentInformation information;

    DocumentInfo(PDDocumentInformation information) {
        this.information = information;
    }
}
