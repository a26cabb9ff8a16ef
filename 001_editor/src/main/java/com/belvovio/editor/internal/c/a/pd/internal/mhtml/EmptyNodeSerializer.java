/*
 * Takes a void request whose response is HTML and only clears the request's hidden flag. It
 * serializes nothing and does not continue the chain.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mhtml;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class EmptyNodeSerializer extends NodeSerializer
{
	@Override
	public boolean canHandle(ResponseContext context)
	{
		return context.getRequest().getType() == TypeHelper.typeOf(void.class) && MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType().getMediaType(), DomConstants.LookupTable.HTML);
	}

	@Override
	public void process(ResponseContext context)
	{
		context.getRequest().setHidden(false);
	}
}
