/*
 * Reads the movie and control children into their own fields and passes any other child element to
 * a HeaderFooterElement kept in other. writeElement writes other first, then movie and control
 * under the "w" prefix. The child loop uses the same read-ahead flag pattern as the other
 * hand-written loops, stopping at the end tag that matches the root's local name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MovieControl extends TextElementBase
{

	/**
	 * Holds only the most recent unrecognised child, because each one replaces the previous.
	 */
	private com.belvovio.editor.internal.markup.elements.HeaderFooterElement other;
	private com.belvovio.editor.internal.markup.elements.RelationshipId2 movie;
	private com.belvovio.editor.internal.markup.elements.ShapeLink control;
	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ELEMENT_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("movie", "control");
	
	public MovieControl(final XmlReader2 reader)
	{
		// A self-closing element has no children, and reading on would move into the parent's
		// following siblings.
		if (reader.isEmptyElement())
			return ;

		final String rootName = reader.getLocalName();
		// set when a child parser has already moved the reader to the next node
		boolean isEmpty = false;
		while ((isEmpty && !reader.isEof()) || reader.read())
		{
			isEmpty = false;
			// 15 = end element, 1 = element
			if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), rootName))
				break;

			if (reader.getNodeType() == 1)
			{
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						this.movie = new com.belvovio.editor.internal.markup.elements.RelationshipId2(reader);
						break;
					case 1:
						this.control = new com.belvovio.editor.internal.markup.elements.ShapeLink(reader);
						break;
					default:
						// The HeaderFooterElement parser leaves the reader on the following node,
						// so the flag makes the loop examine that node without reading first.
						this.other = new com.belvovio.editor.internal.markup.elements.HeaderFooterElement(reader);
						isEmpty = true;
						break;
				}
			}
		}
	
	}

	public MovieControl()
	{
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
	
		// The unrecognised child is written ahead of movie and control, whatever its original
		// position, with an empty prefix and local name passed in.
		if (this.other != null)
			this.other.writeElement("", writer, "");
	
		if (this.movie != null)
			this.movie.writeElement("w", writer, "movie");
	
		if (this.control != null)
			this.control.writeElement("w", writer, "control");
	
		writer.writeEndElement();
	}

}
