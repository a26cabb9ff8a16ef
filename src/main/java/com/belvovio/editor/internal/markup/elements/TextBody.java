/*
 * Models a text body made of optional body properties, an optional list style and an ordered list
 * of paragraphs. These are read from bodyPr, lstStyle and p children, or built with addListStyle
 * and addParagraph. writeElement emits them under the a prefix in that fixed order, with the
 * paragraphs in the order they were read or added.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class TextBody extends TextElementBase
{
	
	private TextBodyProperties bodyProperties;
	
	private ListStyle listStyle;
	
	private List<TextParagraph> paragraphs;
	
	private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
		"bodyPr", 
		"lstStyle", 
		"p"
	);
	
	public TextBody(final XmlReader2 reader)
	{
		// The paragraph list has to exist before readChildren runs, because the filter appends to
		// it.
		initParagraphs();
		
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
				{
				case 0:
					// A repeated bodyPr or lstStyle replaces the earlier one, while repeated p
					// children all accumulate.
					bodyProperties = new TextBodyProperties(reader);
					break;
				case 1:
					listStyle = new ListStyle(reader);
					break;
				case 2:
					TextParagraph paragraph = new TextParagraph(reader);
					paragraphs.addItem(paragraph);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}
	
	public TextBody()
	{
		initParagraphs();
		// A body built in code starts with default body properties, so writeElement has a bodyPr
		// to write before anything else is added.
		bodyProperties = new TextBodyProperties();
	}
	
	private void initParagraphs()
	{
		paragraphs = new List();
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(prefix, elementName, null);
		bodyProperties.writeElement("a", writer, "bodyPr");
		if (listStyle != null) {
			listStyle.writeElement("a", writer, "lstStyle");
		}
		// The iterator is disposed in finally when it implements IDisposable, even if a
		// paragraph's writeElement throws.
		Iterator localIterator = paragraphs.iterator();try
		{
			while (localIterator.hasNext())
			{
				TextParagraph paragraph = (TextParagraph)localIterator.next();
				paragraph.writeElement("a", writer, "p");
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(localIterator, IDisposable.class)) {
				((IDisposable)localIterator).dispose();
			}
		}
		writer.writeEndElement();
	}
	
	public final ListStyle addListStyle()
	{
		// Only one list style is allowed; a second call, or a call after one was read, throws.
		if (listStyle != null) {
			throw new Exception("Only one <lstStyle> element can be added.");
		}
		listStyle = new ListStyle();
		return listStyle;
	}
	
	public final TextParagraph addParagraph()
	{
		TextParagraph paragraph = new TextParagraph();
		paragraphs.addItem(paragraph);
		return paragraph;
	}
	
	public final TextBodyProperties getBodyProperties()
	{
		return bodyProperties;
	}
	
	public final ListStyle getListStyle()
	{
		return listStyle;
	}
	
	public final TextParagraph[] getParagraphs()
	{
		return paragraphs.toArray(new TextParagraph[0]);
	}
}
