/*
 * Holds an ordered list of slide id entries and writes them back in list order under the given
 * element. Entries come either from sldId children in the markup or from addSlideId. Both
 * constructors call init first, so the list exists before readChildren fills it or a caller adds
 * to it. getSlideIds hands the entries back as an array.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class SlideIdList extends TextElementBase
{
	private List<RelIdElement> slides;

	private static final NameIndex slideIdAttribute = new NameIndex("sldId");

	public SlideIdList(final XmlReader2 reader)
	{
		init();

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 childReader)
			{
				// Only children named sldId are kept, each as a RelIdElement appended in document
				// order. Any other child gets false.
				switch (slideIdAttribute.indexOf(reader.getName()))
				{
					case 0:
					{
						RelIdElement slideId = new RelIdElement(reader);
						slides.addItem(slideId);
						return true;
					}
				}
				return false;
			}
		});
	}

	public SlideIdList()
	{
		init();
	}

	private void init()
	{
		slides = new List<RelIdElement>();
	}

	@Override
	public void writeElement(String nsPrefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);

		Iterator iterator = slides.iterator();
		try
		{
			while (iterator.hasNext())
			{
				(((RelIdElement)iterator.next())).writeElement("p", writer, "sldId");
			}
		}
		finally
		{
			// The iterator is disposed when it implements IDisposable, even if writing an entry
			// throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		writer.writeEndElement();
	}


	/**
	 * The new entry starts empty from the no-argument RelIdElement constructor. It stays in the
	 * list, so the caller fills it in through the returned reference.
	 */
	public final RelIdElement addSlideId()
	{
		RelIdElement slideId = new RelIdElement();
		slides.addItem(slideId);

		return slideId;
	}

	public final RelIdElement[] getSlideIds()
	{
		return slides.toArray(new RelIdElement[0]);
	}

}
