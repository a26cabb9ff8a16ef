/*
 * Holds an ordered list of ExtensionItem entries read from ext children and writes each back as
 * cx:ext in list order. Both constructors create the list first, so it is never null when children
 * are added or written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ExtensionList5 extends TextElementBase
{
	private List<ExtensionItem> extensions;

	public ExtensionList5(XmlReader2 reader)
	{
		initList();
		
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Only ext children are taken; any other child returns false and is not stored.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getValue()))
				{				
					case 0: 
						ExtensionItem item = new ExtensionItem(reader);
						extensions.addItem(item);
						return true;
					
					default: return false;
				}
			}
		});
	}
	
	public ExtensionList5()
	{
		initList();
	}
	
	private void initList()
	{
		extensions = new List<ExtensionItem>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String nsUri)
	{
		writer.writeAttributeValue(prefix, nsUri, null);
				
		Iterator iterator = extensions.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((ExtensionItem) iterator.next()).writeElement("cx", writer, "ext");
			}
		}
		finally
		{
			// The iterator is disposed when it implements IDisposable, even if writing an item
			// throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		
		writer.endElement();
	}
	
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"ext"		
	);
}
