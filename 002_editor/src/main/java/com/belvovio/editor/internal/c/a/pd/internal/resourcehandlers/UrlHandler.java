/*
 * Downloads a remote resource through the browsing context's network and keeps the reply and its
 * request in the context. It then sets the resource's media type from the reply's Content-Type. It
 * stops without invokeNext when the media type is restricted, which flags the context, or when the
 * reply is not a success, which does not.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.licensing.IgnoreDownloadScope;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("T:Aspose.Html.Serialization.Manager.Resources.Handlers.UrlHandler")
public class UrlHandler extends ResourceHandler {
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.UrlHandler.Accepts(ResourceHandlingContext)")
	public boolean accepts(ResourceHandlingContext context) {
		return context.getResource().isRemote();
	}

	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.UrlHandler.Invoke(ResourceHandlingContext)")
	public void invoke(ResourceHandlingContext context) {
		// Only the send runs inside the IgnoreDownloadScope; the scope is disposed before the
		// reply is inspected, and also if send throws.
		Disposable disposable =
				new IgnoreDownloadScope(context.getResourceManager().getBrowsingContext());
		try {
			RequestMessage requestMsg = new RequestMessage(context.getResource().getUrl());
			context.setResponseMessage(
					context.getResourceManager().getBrowsingContext().getNetwork().send(requestMsg));
			// Attaching the request keeps it reachable from the response that later handlers read.
			context.getResponseMessage().setRequest(requestMsg);
		} finally {
			if (disposable != null) {
				disposable.dispose();
			}
		}

		// Responses with a restricted media type stop the chain.
		if (context.getResourceManager().getManagerContext().getRestrictedMimeTypes() != null &&
				context.getResourceManager().getManagerContext().getRestrictedMimeTypes()
						.containsItem(context.getResponseMessage().getHeaders().getContentType()
								.getMediaType())) {
			context.setWasRestricted(true);
			return;
		}

		// A failed reply ends processing without setting wasRestricted, and the response stays in
		// the context.
		if (!context.getResponseMessage().isSuccess()) {
			return;
		}

		context.getResource().setRemote(true);

		// A reply whose Content-Type carries no media type is typed text/plain, so the resource
		// always leaves here with a non-null type.
		MimeType mimeType =
				context.getResponseMessage().getHeaders().getContentType().getMediaType();
		if (mimeType == null) {
			mimeType = DomConstants.MimeTypes.TEXT_PLAIN;
		}
		context.getResource().setMimeType(mimeType);

		invokeNext(context);
	}
}
