/*
 * Builds the fixed handler chain that each request runs through.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mhtml;

public class HandlerChainFactory extends MarkupRule
{
	@Override
	public HandlerChain createChain()
	{
		// Order matters because dispatch picks the first accepting handler. MhtmlPartWriter
		// accepts everything, so PartContentWriter is reached only when dispatch resumes after it.
		HandlerChain input = new HandlerChain();
		input.addItem(new RequestPreparer());
		input.addItem(new MimeTypeHandler());
		input.addItem(new UrlRewriter());
		input.addItem(new ResponseLoader());
		input.addItem(new NodeSerializer());
		input.addItem(new HtmlNodeResolver());
		input.addItem(new ActiveDocumentLoader());
		input.addItem(new DataUrlInliner());
		input.addItem(new MhtmlPartWriter());
		input.addItem(new PartContentWriter());
		return input;
	}

}
