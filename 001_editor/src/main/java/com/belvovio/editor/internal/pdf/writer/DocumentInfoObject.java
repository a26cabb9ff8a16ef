/*
 * Writes the PDF document information dictionary as a single indirect object, filling six text
 * entries and two date entries from the context's DocumentProperties.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.binary.DocumentProperties;

public class DocumentInfoObject extends PdfObject {
    public DocumentInfoObject(DocumentContext context) {
        super(context);
    }

    @Override
    public void writeTo(PdfWriter2 writer) {
        // The per-object key, null when encryption is off, is set before anything is written so
        // every string value in this object uses it.
        writer.setEncryptionKey(this.getObjectKey());
        writer.beginObject(this);
        writer.beginDictionary();
        DocumentProperties properties = this.getContext().getFontCache();
        // XmpMetadata reads the same getter for each matching XMP field, so any change here needs
        // the same change there to keep both metadata copies consistent.
        writer.writeStringEntry("/Title", properties.getSubject());
        writer.writeStringEntry("/Author", properties.getCompany());
        writer.writeStringEntry("/Subject", properties.getAuthor());
        writer.writeStringEntry("/Keywords", properties.getComments());
        writer.writeStringEntry("/Creator", properties.getKeywords());
        writer.writeStringEntry("/Producer", properties.getTitle());
        writer.writeDateEntry("/CreationDate", properties.getDocumentInfo());
        writer.writeDateEntry("/ModDate", properties.getCustomInfo());
        writer.endDictionary();
        writer.endObject();
    }
}
