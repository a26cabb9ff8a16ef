/*
 * A mutable pair of a DOMName and an owner document, set by the constructor and replaceable later
 * through the setters. Nothing is validated, so either value may be null, and nothing ties the
 * name's own owner document to the document stored here.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiType
@DocReference(name = "T:Aspose.Html.Dom.ElementInit")
public class ElementInit implements ElementInitExtended {

    private Document2 document;

    private DOMName name;

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.ElementInit.Document")
    @ApiMember
    @ApiOverride
    public final Document2 getDocument() {
        return this.document;
    }

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.ElementInit.Document")
    @ApiMember
    @ApiOverride
    public final void setDocument(Document2 value) {
        this.document = value;
    }

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.ElementInit.Name")
    @ApiMember
    @ApiOverride
    public final DOMName getName() {
        return this.name;
    }

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.ElementInit.Name")
    @ApiMember
    @ApiOverride
    public final void setName(DOMName value) {
        this.name = value;
    }

    @DocReference(name = "M:Aspose.Html.Dom.ElementInit.#ctor(DOMName,Document)")
    @ApiType
    public ElementInit(DOMName name, Document2 document) {
        // The constructor takes the name before the document, the reverse of the field order, and
        // routes both values through the final setters.
        setName(name);
        setDocument(document);
    }
}
