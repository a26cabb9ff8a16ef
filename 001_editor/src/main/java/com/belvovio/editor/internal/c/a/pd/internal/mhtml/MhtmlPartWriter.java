/*
 * Writes the MIME part header for the current response to the context stream, then continues the
 * chain so a later handler can write the part body. It accepts every context, so it runs whenever
 * dispatch reaches it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mhtml;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.StringContent;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MimeWriter;

public class MhtmlPartWriter extends ResponseHandler
{
	@Override
	public boolean canHandle(ResponseContext context)
	{
		return true;
	}

	@Override
	public void process(ResponseContext context)
	{
		MimeWriter writer = new MimeWriter(context.getStream());
		// With boundary b1, this writes two blank lines and then --b1, which opens a new part.
		writer.writeFormat("\r\n\r\n--{0}\r\n", context.getResponse().getContext().getBoundary());
		writer.writeFormat("Content-Type: {0};\r\n", context.getResponseMessage().getHeaders().getContentType().getMediaType());
		// For four binary media types, the content is replaced by its base64 text and a base64
		// transfer encoding header is added. Other types keep their content as it is.
		if (MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.LookupTable.BINARY_RESOURCE) || MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.LookupTable.BINARY_RESOURCE_ALT) || MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.LookupTable.BINARY_RESOURCE_EXTRA) || MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.LookupTable.BINARY_RESOURCE_OTHER))
		{
			context.getResponseMessage().setContent(new StringContent(Convert2.toBase64String(context.getResponseMessage().getContent().readAsByteArray())));
			writer.write("Content-Transfer-Encoding: base64\r\n");
		}
		writer.writeFormat("Content-Location: {0}\r\n\r\n", context.getResponse().resolveLocation(context.getRequest().getResultUrl()));

		// Flushed so the header text reaches the stream before the next handler writes the body.
		writer.flush();
		continueChain(context);
	}
}
