package com.belvovio.editor.internal.c.a.pd.internal.writer;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1k;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1p;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l7u;
import com.belvovio.editor.internal.c.a.pd.internal.l52t.lt;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;

/**
 * <p>Writer for XHTML.</p>
 */
@l1p
@l7u(lf = "T:Aspose.Html.Saving.HTML.HTMLToXHTMLWriter")
public class XhtmlWriter extends com.belvovio.editor.internal.c.a.pd.internal.l53if.lf {
    /**
     * <p>XHTML writer constructor.</p>
     *
     * @param decorated A component to decorate.
     */
    @l1k
    @l7u(lf = "M:Aspose.Html.Saving.HTML.HTMLToXHTMLWriter.#ctor(DOMWriter)")
    public XhtmlWriter(com.belvovio.editor.internal.c.a.pd.internal.l53if.lI decorated) {
        super(decorated);
    }

    /**
     * Replaces only the document type output. Every other node is written by the decorated writer
     * unchanged.
     */
    @Override
    @l1j
    @l1k
    @l7u(lf = "M:Aspose.Html.Saving.HTML.HTMLToXHTMLWriter.Write(DocumentType,SerializationContext)")
    public void lI(DocumentType dt, lt context) {
        // A public identifier without a system identifier is written with both identifiers empty.
        if (!l10l.lf(dt.getPublicId()) && l10l.lf(dt.getSystemId())) {
            // A new DocumentType is built rather than the original being modified. The name,
            // internal subset and owner document are carried over.
            super.lI(new DocumentType(dt.getName(), l10l.lI, l10l.lI, dt.getInternalSubset(), dt.getOwnerDocument()), context);
        } else {
            // Any other combination of identifiers is passed through as given.
            super.lI(dt, context);
        }
    }
}
