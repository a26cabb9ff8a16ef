/*
 * Post-processes a response whose media type is one of three binary resource types from the lookup
 * table. It buffers the bytes and passes them, with the active document, to a function fetched by
 * name from NamedObjectRegistry. It then sets the same bytes as the response content and continues
 * the chain.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mhtml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NamedObjectRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.StreamContent;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class ActiveDocumentLoader extends ResponseHandler
{
	@Override
	public boolean canHandle(ResponseContext context)
	{
		return context.getResponseMessage().isSuccess() && MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.LookupTable.BINARY_RESOURCE) || MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.LookupTable.BINARY_RESOURCE_ALT) || MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.LookupTable.BINARY_RESOURCE_EXTRA);
	}

	@Override
	public void process(ResponseContext context)
	{
		MemoryStream2 stream = HexUtil.toMemoryStream(context.getResponseMessage().getContent().readAsStream());
		// The function receives the active document and the buffered stream. A non-null disposable
		// it returns is disposed at once, before the chain moves on.
		Disposable disposable = (Disposable) ((AsyncFunc2)NamedObjectRegistry.getEntry("Func3<Document, MemoryStream, IDisposable>")).invoke(context.getResponse().getDocument().getActiveDocument(), stream);
		if (disposable != null)
		{
			disposable.dispose();
		}
		// The stream is rewound because the function may have read it. The new StreamContent must
		// start at byte 0 for later handlers.
		stream.seek(0, 0);
		context.getResponseMessage().setContent(new StreamContent(stream));
		continueChain(context);
	}
}
