// Stand-in for the PDF library's XMP metadata of a document (Metadata), holding Apache PDFBox's.
package com.belvovio.editor.internal.c.a.pd;

import org.apache.pdfbox.pdmodel.common.PDMetadata;

/**
 * The XMP metadata stream of a document (null when it has none). Its callers in the tree read
 * no member of it yet.
 */
public class Metadata {
    private final PDMetadata metadata;

    Metadata(PDMetadata metadata) {
        this.metadata = metadata;
    }
}
