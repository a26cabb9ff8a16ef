/*
 * Builds a new HandlerList on every call to createHandlers, holding twenty handlers in a fixed
 * order that the handlers' cooperation depends on.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/// <p>Handlers</p>
@ApiMember
@DocReference(id = "T:Aspose.Html.Serialization.Manager.Resources.Handlers.HandlerFactory")
public class HandlerFactory {

    /// <p>Create a handlers</p>
    ///
    /// @return The HandlerList
    @ApiExposed
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Serialization.Manager.Resources.Handlers.HandlerFactory.CreateHandlers()")
    public HandlerList createHandlers() {
        final HandlerList list = new HandlerList();
        list.addItem(new ScriptHandler());
        list.addItem(new HeadRequestHandler());
        // The depth filter, URL filter and ignore handler run twice, once before UrlHandler and
        // once after it. Only the second depth filter is built with true, so the link depth grows
        // once per HTML resource that reaches it, while both passes check the limit.
        list.addItem(new LinkDepthFilterHandler(false));
        list.addItem(new UrlFilterHandler());
        list.addItem(new IgnoreResourceHandler());
        list.addItem(new UrlHandler());
        list.addItem(new LinkDepthFilterHandler(true));
        list.addItem(new UrlFilterHandler());
        list.addItem(new IgnoreResourceHandler());
        list.addItem(new ImageHandler());
        // InitSaveHandler must come before FlushResourceHandler because it stores the output
        // stream that the flush handler copies into.
        list.addItem(new InitSaveHandler());
        list.addItem(new FontHandler());
        list.addItem(new FrameHandler());
        list.addItem(new NodeHandler());
        list.addItem(new ImportHandler());
        list.addItem(new ImgLicenseHandler());
        list.addItem(new Base64Handler());
        list.addItem(new FlushResourceHandler());
        list.addItem(new MetaHandler());
        list.addItem(new DefaultHandler());
        return list;
    }
}
