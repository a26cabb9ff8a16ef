/*
 * Event that carries the document produced by a load together with the input it came from, under
 * the fixed type name "LSLoadEvent". The constructor sets both values through private setters, so
 * they are read-only afterwards. The class is package-private, so only code in this package can
 * create these events.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ls;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.LS.LSLoadEvent")
@ApiType
class LSLoadEvent extends Event {
    private ILSInput input;
    private HtmlDocument newDocument;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSLoadEvent.Input")
    public final ILSInput getInput() {
        return this.input;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSLoadEvent.Input")
    private void setInput(ILSInput value) {
        this.input = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSLoadEvent.NewDocument")
    public final HtmlDocument getNewDocument() {
        return this.newDocument;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LS.LSLoadEvent.NewDocument")
    private void setNewDocument(HtmlDocument value) {
        this.newDocument = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.LS.LSLoadEvent.#ctor(Document,ILSInput)")
    public LSLoadEvent(HtmlDocument document, ILSInput input) {
        // Java requires the super call first. The type string is constant, so every instance
        // reports the same event type whatever document or input it holds.
        super("LSLoadEvent");
        this.setNewDocument(document);
        this.setInput(input);
    }
}
