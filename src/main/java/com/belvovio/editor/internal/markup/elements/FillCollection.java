/*
 * Holds an ordered list of fill choices, each stored as a NamedObject whose name is one of the six
 * FILL_TAGS and whose value is the matching element class. The reader constructor turns each
 * recognised child into such an entry, addFill appends an empty one, and writeElement maps each
 * name back to its class and writes it under the a prefix. An entry's name and value class must
 * stay paired, because writing casts the value according to the name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class FillCollection extends TextElementBase
{
	private List<NamedObject> fills;
	
	/**
	 * A tag's index selects the element class in the constructor, writeElement and addFill alike,
	 * so all three switches must keep the same order.
	 */
	private static final NameIndex FILL_TAGS = new NameIndex("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");
	
	public FillCollection(XmlReader2 reader)
	{
		this.resetFills();
		this.readChildren(reader, new NodeFilter2() {

			@Override
			public boolean accept(XmlReader2 node)
			{
				// For a name outside FILL_TAGS the filter answers false and adds nothing to the
				// list.
				switch (FillCollection.FILL_TAGS.indexOf(reader.getName()))
				{
					case 0:
						{
							DrawingMlNamespaceWriter value = new DrawingMlNamespaceWriter(reader);
							FillCollection.this.fills.addItem(new NamedObject("noFill", value));
							break;
						}
					case 1:
						{
							ColorChoiceElement value = new ColorChoiceElement(reader);
							FillCollection.this.fills.addItem(new NamedObject("solidFill", value));
							break;
						}
					case 2:
						{
							GradientFillProperties value = new GradientFillProperties(reader);
							FillCollection.this.fills.addItem(new NamedObject("gradFill", value));
							break;
						}
					case 3:
						{
							BlipFill value = new BlipFill(reader);
							FillCollection.this.fills.addItem(new NamedObject("blipFill", value));
							break;
						}
					case 4:
						{
							PatternFill2 value = new PatternFill2(reader);
							FillCollection.this.fills.addItem(new NamedObject("pattFill", value));
							break;
						}
					case 5:
						{
							BareElement value = new BareElement(reader);
							FillCollection.this.fills.addItem(new NamedObject("grpFill", value));
							break;
						}
					default:
						return false;
				}
				return true;
			}
		
		});
	}
	
	public FillCollection()
	{
		this.resetFills();
	}
	
	private void resetFills()
	{
		this.fills = new List<NamedObject>();
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		Iterator<NamedObject> iterator = this.fills.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject entry = iterator.next();
				// An entry whose name maps to no case is passed over and not written.
				switch (FillCollection.FILL_TAGS.indexOf(entry.getName()))
				{
					case 0:
						((DrawingMlNamespaceWriter)entry.getValue()).writeElement("a", writer, entry.getName());
						break;
					case 1:
						((ColorChoiceElement)entry.getValue()).writeElement("a", writer, entry.getName());
						break;
					case 2:
						((GradientFillProperties)entry.getValue()).writeElement("a", writer, entry.getName());
						break;
					case 3:
						((BlipFill)entry.getValue()).writeElement("a", writer, entry.getName());
						break;
					case 4:
						((PatternFill2)entry.getValue()).writeElement("a", writer, entry.getName());
						break;
					case 5:
						((BareElement)entry.getValue()).writeElement("a", writer, entry.getName());
						break;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		writer.writeEndElement();
	}
	
	/**
	 * Creates the empty element for a fill name, appends it and returns the entry so the caller
	 * can fill it in; for example addFill("gradFill") appends a gradFill entry holding a new
	 * GradientFillProperties. A name outside FILL_TAGS throws before anything is appended.
	 */
	public final NamedObject addFill(String elementName)
	{
		NamedObject entry = null;
		switch (FillCollection.FILL_TAGS.indexOf(elementName))
		{
			case 0:
				entry = new NamedObject("noFill", new DrawingMlNamespaceWriter());
				break;
			case 1:
				entry = new NamedObject("solidFill", new ColorChoiceElement());
				break;
			case 2:
				entry = new NamedObject("gradFill", new GradientFillProperties());
				break;
			case 3:
				entry = new NamedObject("blipFill", new BlipFill());
				break;
			case 4:
				entry = new NamedObject("pattFill", new PatternFill2());
				break;
			case 5:
				entry = new NamedObject("grpFill", new BareElement());
				break;
			default:
				throw new Exception(StringHelper.concat(new String[]{ "Wrong element: ", elementName }));
		}
		this.fills.addItem(entry);
		return entry;
	}
	
	/**
	 * Returns the live list, so entries added through it must pair a FILL_TAGS name with its
	 * matching value class for writeElement to handle them.
	 */
	public final List<NamedObject> getFills()
	{
		return this.fills;
	}
}
