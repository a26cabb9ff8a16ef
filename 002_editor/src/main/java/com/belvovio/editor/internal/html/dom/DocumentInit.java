/*
 * A mutable holder for document-initialization settings: a browsing context, an int docImpl, a
 * navigation state, and a load-event dispatcher that takes a document and an event. The
 * constructor sets the context and docImpl. The navigation state and the dispatcher stay null
 * until their setters are called, so readers must allow for null. Every accessor is a final,
 * unchecked field read or write.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;

@ApiType
@DocReference(name = "T:Aspose.Html.Dom.DocumentInit")
public class DocumentInit implements DocumentInitExtended {

    /**
     * Set to zero by the constructor and changed only through setDocImpl.
     */
    private int docImpl;

    private BrowsingContext context;

    /**
     * Null after construction unless setDocNavInit is called.
     */
    private HtmlDocument.NavigationState docNavInit;

    /**
     * An action taking an HtmlDocument and an Event; null after construction unless
     * setLoadEventDispatcher is called.
     */
    private Action2<HtmlDocument, Event> loadEventDispatcher;

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.DocumentInit.Context")
    @ApiMember
    @ApiOverride
    public final BrowsingContext getContext() {
        return this.context;
    }

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.DocumentInit.Context")
    @ApiMember
    @ApiOverride
    public final void setContext(BrowsingContext value) {
        this.context = value;
    }

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.DocumentInit.DocImpl")
    @ApiMember
    @ApiOverride
    public final int getDocImpl() {
        return this.docImpl;
    }

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.DocumentInit.DocImpl")
    @ApiMember
    @ApiOverride
    public final void setDocImpl(int value) {
        this.docImpl = value;
    }

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.DocumentInit.DocNavInit")
    @ApiMember
    @ApiOverride
    public final HtmlDocument.NavigationState getDocNavInit() {
        return this.docNavInit;
    }

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.DocumentInit.DocNavInit")
    @ApiMember
    @ApiOverride
    public final void setDocNavInit(HtmlDocument.NavigationState value) {
        this.docNavInit = value;
    }

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.DocumentInit.LoadEventDispatcher")
    @ApiMember
    @ApiOverride
    public final Action2<HtmlDocument, Event> getLoadEventDispatcher() {
        return this.loadEventDispatcher;
    }

    @Override
    @DocReference(name = "P:Aspose.Html.Dom.DocumentInit.LoadEventDispatcher")
    @ApiMember
    @ApiOverride
    public final void setLoadEventDispatcher(Action2<HtmlDocument, Event> value) {
        this.loadEventDispatcher = value;
    }

    @DocReference(name = "M:Aspose.Html.Dom.DocumentInit.#ctor(BrowsingContext)")
    @ApiMember
    public DocumentInit(BrowsingContext context) {
        setContext(context);
        // The explicit zero matches the int default, and since setDocImpl is final no subclass can
        // change what this call stores.
        setDocImpl(0);
    }
}
