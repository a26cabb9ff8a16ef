/*
 * Decorator that passes every call through to the wrapped DOM writer but rewrites the doctype for
 * XHTML output. When a document type has a public identifier but no system identifier, it writes a
 * copy with both identifiers empty instead. The copy keeps the name, internal subset and owner
 * document.
 */
package com.belvovio.editor.internal.c.a.pd.internal.writer;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1k;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1p;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l7u;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.DOMWriter;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.DOMWriterDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * <p>Writer for XHTML.</p>
 */
@l1p
@l7u(lf = "T:Aspose.Html.Saving.HTML.HTMLToXHTMLWriter")
public class XhtmlWriter extends DOMWriterDecorator {
    /**
     * <p>XHTML writer constructor.</p>
     *
     * @param decorated A component to decorate.
     */
    @l1k
    @l7u(lf = "M:Aspose.Html.Saving.HTML.HTMLToXHTMLWriter.#ctor(DOMWriter)")
    public XhtmlWriter(DOMWriter decorated) {
        super(decorated);
    }

    @Override
    @l1j
    @l1k
    @l7u(lf = "M:Aspose.Html.Saving.HTML.HTMLToXHTMLWriter.Write(DocumentType,SerializationContext)")
    public void writeDocumentType(DocumentType dt, SerializationContext context) {
        // A public identifier without a system identifier is written with both identifiers empty.
        if (!StringUtil.isNullOrEmpty(dt.getPublicId()) && StringUtil.isNullOrEmpty(dt.getSystemId())) {
            // isNullOrEmpty treats null and empty alike, so a null system identifier also triggers
            // the rewrite; the original DocumentType is left unmodified.
            super.writeDocumentType(new DocumentType(dt.getName(), StringUtil.EMPTY, StringUtil.EMPTY, dt.getInternalSubset(), dt.getOwnerDocument()), context);
        } else {
            // Doctypes with no public identifier, or with both identifiers present, are written
            // unchanged.
            super.writeDocumentType(dt, context);
        }
    }
}
