/*
 * Collects the smartTagType children of an element in document order and writes them back in that
 * same order under the ssml prefix. An instance with no items writes only the empty enclosing
 * element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class SmartTagCollection extends TextElementBase
{
	private List<NamespaceReference> smartTags;

	public SmartTagCollection(XmlReader2 reader)
	{
		initItems();

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 child)
			{
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					case 0: // smartTagType
						NamespaceReference smartTag = new NamespaceReference(reader);
						// Every matching child is appended, so repeated entries are all kept.
						smartTags.addItem(smartTag);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public SmartTagCollection()
	{
		initItems();
	}

	private void initItems()
	{
		// Both constructors create the list first, so reading can append to it and writeElement
		// can iterate over it without null checks.
		smartTags = new List<NamespaceReference>();
	}

	@Override
	public void writeElement(String prefix, final OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		Iterator<NamespaceReference> iterator = smartTags.iterator();
		try
		{
			while (iterator.hasNext())
				iterator.next().writeElement("ssml", writer, "smartTagType");
		}
		finally
		{
			// The finally block releases the iterator when it is disposable, even if writing an
			// item throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		writer.endElement();
	}

	private static final NameIndex ELEMENT_NAMES = new NameIndex("smartTagType"); // 0
}
