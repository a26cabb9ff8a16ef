/*
 * Runs a resource's result URL through the context's URL rewriter and continues the chain. It
 * accepts HTML responses and Node requests. It also accepts JavaScript when the JavaScript option
 * is 0, and otherwise anything when the default option is 0, the values opposite to the ones
 * DataUrlInliner tests for.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mhtml;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class UrlRewriter extends ResponseHandler
{
	@Override
	public boolean canHandle(ResponseContext context)
	{
		if (context.getResponseMessage() != null && ((MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.TEXT_JAVASCRIPT) || MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.APPLICATION_JAVASCRIPT)) && context.getResponse().getContext().getResourceOptions().getJavaScript() == 0 || MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.HTML)))
		{
			return true;
		}
		if (context.getRequest().getType() == TypeHelper.typeOf(Node.class))
		{
			return true;
		}
		return context.getResponse().getContext().getResourceOptions().getDefault() == 0;
	}

	@Override
	public void process(ResponseContext context)
	{
		Url result = context.getRequest().getResultUrl();

		// the rewriter may replace the URL held in the array
		Url[] url = new Url[] {result};
		// The rewriter returns the request to use from now on, and that request replaces the
		// context's request.
		context.setRequest(context.getResponse().getContext().getUrlRewriter().rewrite(url));
		result = url[0];
		// The rewritten URL is stored on the returned request, which need not be the one read
		// above.
		context.getRequest().setResultUrl(result);
		continueChain(context);
	}
}
