/*
 * Replaces a resource's result URL with a base64 data URL that carries the response bytes, so the
 * resource is inlined rather than written as its own part. process never calls continueChain, so
 * the chain ends here for that resource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mhtml;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class DataUrlInliner extends ResponseHandler
{
	@Override
	public boolean canHandle(ResponseContext context)
	{
		// HTML responses and Node requests are never inlined. JavaScript is inlined when the
		// JavaScript option is 1. Anything else, including JavaScript whose option is not 1, falls
		// back to the default option being 1.
		if (context.getResponseMessage() != null && MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.HTML))
		{
			return false;
		}
		if (context.getRequest().getType() == TypeHelper.typeOf(Node.class))
		{
			return false;
		}
		if (context.getResponseMessage() != null && (MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.TEXT_JAVASCRIPT) || MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.APPLICATION_JAVASCRIPT)) && context.getResponse().getContext().getResourceOptions().getJavaScript() == 1)
		{
			return true;
		}
		return context.getResponse().getContext().getResourceOptions().getDefault() == 1;
	}

	@Override
	public void process(ResponseContext context)
	{
		// A failed response leaves the result URL unchanged.
		if (context.getResponseMessage().isSuccess())
		{

			String b64 = Convert2.toBase64String(context.getResponseMessage().getContent().readAsByteArray());

			// For media type image/png and bytes 0x41 0x42, this yields
			// data:image/png;base64,QUI=.
			context.getRequest().setResultUrl(new Url(StringUtil.concat(new String[] {"data:", MimeType.to_String(context.getResponseMessage().getHeaders().getContentType().getMediaType()), ";base64,", b64})));
		}
	}
}
