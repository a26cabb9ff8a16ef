/*
 * Serializes a DOM node into an in-memory HTML response. A Node request is handled directly, and
 * subclasses reuse serializeNode for nodes they obtain themselves. The result replaces the
 * context's response message with a status 200 HTML body, and then the chain continues.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mhtml;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.StreamContent;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.SaveService;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.domserialization.SerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.state.TypedValueState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamWriter2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;

public class NodeSerializer extends ResponseHandler
{
	@Override
	public boolean canHandle(ResponseContext context)
	{
		return context.getRequest().getType() == TypeHelper.typeOf(Node.class);
	}

	@Override
	public void process(ResponseContext context)
	{
		// The request must be a TypedValueState holding the Node, or this cast fails.
		Node node = (Node)((TypedValueState)context.getRequest()).getValue();
		serializeNode(context, node);
	}

	protected void serializeNode(ResponseContext context, Node node)
	{
		Stream stream = new MemoryStream2();
		BaseTextWriter writer = new StreamWriter2(stream);
		// The scope opened for the source URL is closed in the finally block even when writing
		// throws. In that case no response message is set.
		Disposable reverter = context.getResponse().beginScope(context.getRequest().getSourceUrl());

		try
		{
			context.getResponse().getContext().setOutput(context.getRequest().getResultUrl());
			context.getResponse().getContext().setResult(context.getResponse().getContext().getSerializer().writeNode(context.getResponse().getContext().getRoot(), context.getRequest()));

			SerializationSettings settings = new SerializationSettings();
			settings.setContext(context.getResponse());
			settings.setWriteToFile(true);
			settings.setOutputPath(context.getResponse().getContext().getOutputPath());

			// The settings tell the save service's serializer to write to file under the context's
			// output path, with the response as its context.
			context.getResponse().getDocument().getService(SaveService.class).createSerializer().write(node, writer, settings);
		}
		finally
		{
			if (reverter != null)
				reverter.dispose();
		}

		writer.flush();
		// Rewound so the StreamContent built below reads the serialized text from the start.
		stream.seek(0, 0);

		// A fresh 200 message replaces any earlier one, and its media type is forced to HTML
		// whatever was received.
		context.setResponseMessage(new ResponseMessage(200));
		context.getResponseMessage().setContent(new StreamContent(stream));

		context.getResponseMessage().getHeaders().getContentType().setMediaType(DomConstants.LookupTable.HTML);
		continueChain(context);
	}
}
