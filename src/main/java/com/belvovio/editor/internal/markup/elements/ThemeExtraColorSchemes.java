/*
 * Collects every extraClrScheme child of an element into an ordered list of ColorSchemeMapping
 * objects and writes them back, each under the a prefix with the same element name. A caller
 * building a document rather than reading one starts from the empty constructor and calls
 * addChild. addChild appends a new mapping and returns it for filling in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ThemeExtraColorSchemes extends TextElementBase
{
	/**
	 * Created by initChildren in both constructors, so it is never null when reading, adding or
	 * writing.
	 */
	private List<ColorSchemeMapping> children;
	private static final NameIndex keys = new NameIndex("extraClrScheme");
	 
	public ThemeExtraColorSchemes(XmlReader2 reader)
	{
		initChildren();
		readChildren(reader, new NodeFilter2() {

			@Override
			public boolean accept(XmlReader2 node) {
				switch(keys.indexOf(reader.getLocalName()))
				{
				case 0:
					ColorSchemeMapping colorScheme = new ColorSchemeMapping(reader);
					children.addItem(colorScheme);
					return true;
				default:
					return false;
				}			}
			
		});
	}
	
	public ThemeExtraColorSchemes()
	{
		initChildren();
	}
	
	private void initChildren() 
	{
		this.children = new List<ColorSchemeMapping>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) 
	{
		writer.writeAttributeValue(prefix, name, null);
		
		Iterator<ColorSchemeMapping> iterator = children.iterator();
		try
		{
			while(iterator.hasNext())
			{
				iterator.next().writeElement("a", writer, "extraClrScheme");
			}
		}
		finally
		{
			// Disposed in finally when the iterator supports it, so it is released even if writing
			// a child throws.
			if(TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		
		writer.writeEndElement();
	}

	public final ColorSchemeMapping addChild()
	{
		ColorSchemeMapping item = new ColorSchemeMapping();
		children.addItem(item);
		return item;
	}
	
	public final ColorSchemeMapping[] getChildren()
	{
		// Returns the mappings as an array in insertion order.
		return (ColorSchemeMapping[])children.toArray(new ColorSchemeMapping[] {});
	}
}
