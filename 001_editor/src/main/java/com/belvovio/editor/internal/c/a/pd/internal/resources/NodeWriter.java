/*
 * Turns the element and text callbacks from ResourceReader into calls on an AttributeReader
 * builder that assembles a DocumentNode. Each start tag pushes a builder level, each end tag pops
 * it, and text becomes the current tag. ResourceReader calls beginDocument when the closing Aps
 * element is seen, so getNode returns the builder's result only after the whole document has been
 * read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.annotationcodec.AttributeReader;
import com.belvovio.editor.internal.c.a.pd.internal.annotationcodec.ElementConverter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class NodeWriter implements ResourceSink, Disposable
{
	private DocumentNode node;
	private final AttributeReader builder;

	public NodeWriter(AttributeReader builder)
	{
		this.builder = builder;
	}

	public DocumentNode getNode()
	{
		return node;
	}

	@Override
	public void reset()
	{
		node = null;
	}

	@Override
	public void beginDocument()
	{
		// Taken at the end of the document, after every element has been pushed and popped.
		node = builder.getResult();
	}

	@Override
	public void beginElement(XmlReader2 reader)
	{
		String name = reader.getName();
		// A null converter means the element has no registered conversion, so it is pushed as a
		// plain named level.
		ElementConverter metadata = builder.findConverter(name);
		ResourceMap attributes = readAttributes(reader);

		if (metadata != null)
			builder.push(name, attributes, metadata);
		else
			builder.pushSimple(name, attributes);
	}

	@Override
	public void endElement(XmlReader2 reader)
	{
		builder.pop();
	}

	@Override
	public void writeText(String value)
	{
		builder.setTag(value);
	}

	@Override
	public void writeResource(int id, byte[] data)
	{
		// Resource payloads from the first pass go straight to the builder's writer and do not
		// affect the element stack.
		builder.getWriter().writeResource(id, data);
	}

	private ResourceMap readAttributes(XmlReader2 reader)
	{
		ResourceMap result = new ResourceMap();

		while (reader.moveToNextAttribute())
			result.addAttribute(new ResourceAttribute(reader.getAttributeName(), reader.getValue()));

		// Moves the reader back from the last attribute to the element itself, so that later
		// checks such as hasContent apply to the element.
		reader.moveToElement();

		return result;
	}

	@Override
	public void dispose()
	{
		// Disposing the writer also disposes the builder it was given.
		builder.dispose();
	}
}
