/*
 * Handles HTML responses for requests that are not Node requests. The active document's node
 * resolver turns the response into an HtmlDocument. That document is registered in the cache store
 * against the active document's entry and made the context's document. The inherited serializeNode
 * then replaces the response with the serialized HTML and continues the chain.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mhtml;

import com.belvovio.editor.internal.c.a.pd.internal.cache7.CacheStore;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class HtmlNodeResolver extends NodeSerializer
{
	@Override
	public boolean canHandle(ResponseContext context)
	{
		return MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.HTML) && context.getRequest().getType() != TypeHelper.typeOf(Node.class);
	}

	@Override
	public void process(ResponseContext context)
	{
		HtmlDocument document = context.getResponse().getDocument().getNodeResolver().resolve(context.getResponseMessage());
		CacheStore.getInstance().register(CacheStore.getInstance().getEntry(context.getResponse().getDocument().getActiveDocument()), document);
		context.setDocument(document);
		serializeNode(context, document);
	}
}
