package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;

/// <summary>
/// Defines extended interface with additional fields, used for document
/// creation.
/// </summary>
@ApiMember
@DocReference("T:Aspose.Html.Dom.IDocumentInitExtended")
public interface DocumentInitExtended {

    /// <summary>
    /// Gets document browsing context associated with document.
    /// </summary>
    @ApiOverride
    @DocReference("P:Aspose.Html.Dom.IDocumentInitExtended.Context")
    BrowsingContext getContext();

    /// <summary>
    /// Sets document browsing context associated with document.
    /// </summary>
    @ApiOverride
    @DocReference("P:Aspose.Html.Dom.IDocumentInitExtended.Context")
    void setContext(BrowsingContext value);

    /// <summary>
    /// Gets document implementation style.
    /// </summary>
    @ApiOverride
    @DocReference("P:Aspose.Html.Dom.IDocumentInitExtended.DocImpl")
    int getDocImpl();

    /// <summary>
    /// Sets document implementation style.
    /// </summary>
    @ApiOverride
    @DocReference("P:Aspose.Html.Dom.IDocumentInitExtended.DocImpl")
    void setDocImpl(int value);

    /// <summary>
    /// Gets document navigation initializer to pass some navigation
    /// specifics.
    /// </summary>
    @ApiOverride
    @DocReference("P:Aspose.Html.Dom.IDocumentInitExtended.DocNavInit")
    HtmlDocument.NavigationState getDocNavInit();

    /// <summary>
    /// Sets document navigation initializer to pass some navigation
    /// specifics.
    /// </summary>
    @ApiOverride
    @DocReference("P:Aspose.Html.Dom.IDocumentInitExtended.DocNavInit")
    void setDocNavInit(HtmlDocument.NavigationState value);

    /// <summary>
    /// Gets load event dispatcher
    /// </summary>
    @ApiOverride
    @DocReference("P:Aspose.Html.Dom.IDocumentInitExtended.LoadEventDispatcher")
    Action2<HtmlDocument, Event> getLoadEventDispatcher();

    /// <summary>
    /// Sets load event dispatcher
    /// </summary>
    @ApiOverride
    @DocReference("P:Aspose.Html.Dom.IDocumentInitExtended.LoadEventDispatcher")
    void setLoadEventDispatcher(Action2<HtmlDocument, Event> value);
}
