/*
 * Builds the ordered list of handlers used for MHTML output. A new HandlerList with new handler
 * instances is made on each call, so no handler object is shared between two lists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.contenthandlers.ImageHandler;
import com.belvovio.editor.internal.c.a.pd.internal.contenthandlers.ObjectHandler;
import com.belvovio.editor.internal.c.a.pd.internal.contenthandlers.StyleHandler;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("T:Aspose.Html.Serialization.Manager.Resources.Handlers.MHTMLHandlerFactory")
public class MHTMLHandlerFactory extends HandlerFactory {
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.MHTMLHandlerFactory.CreateHandlers()")
	public HandlerList createHandlers() {
		HandlerList handlers = new HandlerList();
		handlers.addItem(new ScriptHandler());
		// HeadRequestHandler sits ahead of the first UrlFilterHandler because that filter accepts
		// only resources with a non-null media type, which HeadRequestHandler tries to supply.
		handlers.addItem(new HeadRequestHandler());
		handlers.addItem(new LinkDepthFilterHandler(false));
		handlers.addItem(new UrlFilterHandler());
		handlers.addItem(new IgnoreResourceHandler());
		// UrlHandler fetches remote resources and sets their media type from the response. The
		// second LinkDepthFilterHandler, UrlFilterHandler and IgnoreResourceHandler group, placed
		// after it, therefore sees the fetched type.
		handlers.addItem(new UrlHandler());
		handlers.addItem(new LinkDepthFilterHandler(true));
		handlers.addItem(new UrlFilterHandler());
		handlers.addItem(new IgnoreResourceHandler());
		handlers.addItem(new StyleHandler());
		handlers.addItem(new ObjectHandler());
		handlers.addItem(new ImageHandler());
		handlers.addItem(new AnchorHandler());
		handlers.addItem(new FontHandler());
		handlers.addItem(new HeadMHTMLResourceHandler());
		handlers.addItem(new FrameHandler());
		handlers.addItem(new NodeHandler());
		handlers.addItem(new ImportHandler());
		// ImgLicenseHandler reads the response message, which by this point UrlHandler or
		// NodeHandler may have set.
		handlers.addItem(new ImgLicenseHandler());
		handlers.addItem(new Base64Handler());
		handlers.addItem(new MhtmlChunkHandler());
		handlers.addItem(new FlushResourceHandler());
		handlers.addItem(new MetaHandler());
		handlers.addItem(new DefaultHandler());
		return handlers;
	}
}
