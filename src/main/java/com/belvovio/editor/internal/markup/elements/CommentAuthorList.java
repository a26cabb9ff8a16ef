package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Class that specifies a list of comment authors that have made comments
 * inside of a presentation.
 */
public class CommentAuthorList extends TextElementBase
{
	/**
	 * A list of comment authors' metadata.
	 */
	private List<CommentAuthor> authors;


	private static final NameIndex authorAttributeNames = new NameIndex(
	"cmAuthor");


	/**
	 * Initializes a new instance of the {@linkplain CommentAuthorList} class.
	 */
	public CommentAuthorList()
	{
		initAuthors();
	}


	/**
	 * Initializes a new instance of the {@linkplain CommentAuthorList} class.
	 */
	public CommentAuthorList(final XmlReader2 reader)
	{
		// The list is created before children are read, so addItem in the filter always has a
		// list. An input with no cmAuthor children gives an empty list.
		initAuthors();

		readChildren(reader, new NodeFilter2()
		{
			
			@Override
			public boolean accept(XmlReader2 childReader)
			{
				// Only cmAuthor children are kept, in document order; any other child name returns
				// false.
				switch (authorAttributeNames.indexOf(reader.getLocalName()))
				{
					case 0: //cmAuthor
						CommentAuthor c = new CommentAuthor(reader);
						authors.addItem(c);
						return true;

				}
				return false;
			}
		});
	}


	/**
	 * Initializes the authors list.
	 */
	private void initAuthors()
	{
		authors = new List<CommentAuthor>();
	}


	/**
	 * Writes the content of this element to an OOXML stream as a child of the
	 * specified parent element.
	 + 
	 + @param defaultNamespace	The XML namespace to be applied to unprefixed
	 + 				XML elements.
	 + @param writer	An {@linkplain OoxmlUriWriter} object to which the content is
	 + 			written.
	 */
	@Override
	public void writeElement(String defaultNamespace,
	OoxmlUriWriter writer,
	String localName)
	{
		// The element is always written as p: in the presentationml namespace, whatever
		// defaultNamespace is passed. An empty list still writes the element, with no children.
		writer.writeAttributeValue("p", localName,
		"http://schemas.openxmlformats.org/presentationml/2006/main");

		Iterator<CommentAuthor> iterator = authors.iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next().writeElement("p", writer, "cmAuthor");
			}
		}
		finally
		{
			// The iterator is disposed in finally, so it is released even when writing an author
			// throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		writer.writeEndElement();
	}


	/**
	 * Adds a 'cmAuthor' element to the list.
	 + @return	A {@linkplain CommentAuthor} object.
	 */
	public final CommentAuthor addAuthor()
	{
		// The new author is already in the list when it is returned, so later changes to it are
		// included on write.
		CommentAuthor c = new CommentAuthor();
		authors.addItem(c);

		return c;
	}


	/**
	 * Gets the list of <cmAuthor> elements.
	 */
	public final CommentAuthor[] getAuthors()
	{
		return this.authors.toArray(new CommentAuthor[0]);
	}
}
