/*
 * Reading creates a fresh AttributeReader and a NodeWriter. These are attached to a ResourceReader
 * that shares this serializer's error listener, and the resulting DocumentNode is returned.
 * Writing checks its arguments and hands the node to an ExportContext writer over the stream,
 * passing the pending flag through. The error listener is used only on the read path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.annotationcodec.AttributeReader;
import com.belvovio.editor.internal.c.a.pd.internal.annotationcodec.ExportContext;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ResourceSerializer
{
	private ErrorListener errorListener;

	public ErrorListener getErrorListener()
	{
		return errorListener;
	}

	public void setErrorListener(ErrorListener errorListener)
	{
		this.errorListener = errorListener;
	}

	public DocumentNode read(final Stream stream)
	{
		if (stream == null)
			throw new ArgumentNullException2("stream");
		AttributeReader attributeReader = new AttributeReader();
		// The writer owns the builder, so disposing the writer in the finally block releases both,
		// even when reading throws.
		NodeWriter writer = new NodeWriter(attributeReader);
		try {
			ResourceReader reader = new ResourceReader();
			reader.setErrorListener(errorListener);
			reader.setVisitor(writer);
			reader.read(stream);

			// This stays null if the stream never closes an Aps element, because the node is only
			// set at that point.
			return writer.getNode();
		} finally {
			if (writer != null)
			{
				writer.dispose();
			}
		}
	}

	public void write(Stream stream, DocumentNode node)
	{
		// Defaults the pending flag to false.
		write(stream, node, false);
	}

	public void write(Stream stream, DocumentNode node, boolean pending)
	{
		if (stream == null)
			throw new ArgumentNullException2("stream");

		if (node == null)
			throw new ArgumentNullException2("node");

		ExportContext context = new ExportContext(stream);
		context.setPending(pending);
		context.openWriter().writeNode(node);
	}
}
