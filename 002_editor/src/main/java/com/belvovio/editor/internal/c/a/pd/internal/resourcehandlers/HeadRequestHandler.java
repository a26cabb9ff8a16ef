/*
 * Fills in a missing media type for a resource by sending an HTTP HEAD request to its URL through
 * the browsing context's network and reading the Content-Type of the reply. Only resources whose
 * media type is null are accepted. invoke stores whatever the lookup returns, even null, and then
 * always calls invokeNext.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.HttpMethod;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.licensing.IgnoreDownloadScope;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("T:Aspose.Html.Serialization.Manager.Resources.Handlers.HeadRequestHandler")
public class HeadRequestHandler extends ResourceHandler {
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.HeadRequestHandler.Accepts(ResourceHandlingContext)")
	public boolean accepts(ResourceHandlingContext context) {
		return context.getResource().getMimeType() == null;
	}

	/**
	 * Returns the response's Content-Type media type on success and null otherwise. Disposal runs
	 * in reverse order of creation: response, then request, then the IgnoreDownloadScope. The
	 * finally blocks still run if send throws.
	 */
	@ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.HeadRequestHandler.GetMimeTypeFromHead(BrowsingContext,Url)")
	private MimeType getMimeTypeFromHead(BrowsingContext browsingContext, Url url) {
		Disposable disposable = new IgnoreDownloadScope(browsingContext);
		try {
			RequestMessage request = new RequestMessage(url);
			try {
				// HEAD asks only for headers, so the body is not transferred.
				request.setMethod(new HttpMethod("HEAD"));
				ResponseMessage response = browsingContext.getNetwork().send(request);
				try {
					return response.isSuccess() ?
							response.getHeaders().getContentType().getMediaType() : null;
				} finally {
					if (response != null) {
						response.dispose();
					}
				}
			} finally {
				if (request != null) {
					request.dispose();
				}
			}
		} finally {
			if (disposable != null) {
				disposable.dispose();
			}
		}
	}

	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.HeadRequestHandler.Invoke(ResourceHandlingContext)")
	public void invoke(ResourceHandlingContext context) {
		BrowsingContext browserContext = context.getResourceManager().getBrowsingContext();
		// A null result leaves the media type null, so UrlFilterHandler, which accepts only
		// non-null types, will not accept this resource.
		context.getResource()
				.setMimeType(getMimeTypeFromHead(browserContext, context.getResource().getUrl()));
		invokeNext(context);
	}
}
