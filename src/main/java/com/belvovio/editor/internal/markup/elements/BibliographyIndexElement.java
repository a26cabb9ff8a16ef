/*
 * Reads and writes a bibliography index element. The element has two attributes, the bibliography
 * type and the style name, and an ordered list of child entries: spans, tab stops and bibliography
 * data fields. The reading constructor fills the fields through two callbacks that the base class
 * calls, one for attributes and one for children. Each child is wrapped in a NamedObject tagged
 * with its element name. writeElement replays the entries in the order they were read and uses the
 * same NAMES index to choose the cast. NAMES holds attribute names at indexes 0–1 and child
 * element names at 2–4.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class BibliographyIndexElement extends TextElementBase
{
	private int bibliographyType;
	private String styleName;
	/**
	 * Keeps children in document order. The name on each NamedObject decides the cast at write
	 * time, so the name and the value type must match.
	 */
	private List<NamedObject> entries;
	// -------------------------------------------------------------------------
	private static final NameIndex NAMES = new NameIndex(
		"text:bibliography-type",
		"text:style-name",
		"index-entry-span",
		"index-entry-tab-stop",
		"index-entry-bibliography"
	);
	
	// -------------------------------------------------------------------------
	public BibliographyIndexElement(final XmlReader2 reader)
	{
		// Must run before readChildren, because the child callback appends to entries, which would
		// otherwise still be null.
		this.initDefaults();
		this.readAttributes(reader, new TextElementBase.AttributeHandler() 
		{
			@Override
			public boolean handle(String name, String value)
			{
				// Only indexes 0 and 1 are attributes. Any other name, including the child names
				// at 2–4, returns false and is reported as not handled.
				switch (BibliographyIndexElement.NAMES.indexOf(name))
				{
					case 0: bibliographyType = BibliographyEntryType.parseEntryType(value);return true;
					case 1: styleName = value;return true;
					default: return false;
				}
			}
		});
		this.readChildren(reader, new TextElementBase.NodeFilter2() 
		{
			@Override
			public boolean accept(XmlReader2 child)
			{
				// Matches on the outer reader's current name rather than the child parameter. Each
				// known child builds its value from that reader. Unknown children return false.
				switch (BibliographyIndexElement.NAMES.indexOf(reader.getLocalName()))
				{
					case 2: 
					{
						StyledText element = new StyledText(reader);
						entries.addItem(new NamedObject("index-entry-span", element));
						break;
					}
					case 3: 
					{
						TabStopStyle element = new TabStopStyle(reader);
						entries.addItem(new NamedObject("index-entry-tab-stop", element));
						break;
					}
					case 4: 
					{
						BibliographyDataField element = new BibliographyDataField(reader);
						entries.addItem(new NamedObject("index-entry-bibliography", element));
						break;
					}
					default: return false;
				}
				return true;
			}
		});
	}
	
	// -------------------------------------------------------------------------
	public BibliographyIndexElement()
	{
		this.initDefaults();
	}
	
	// -------------------------------------------------------------------------
	private void initDefaults()
	{
		this.bibliographyType = 0;
		this.entries = new List<NamedObject>();
	}
	
	// -------------------------------------------------------------------------
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		// Opens the element that endElement closes at the end, so the attributes and children are
		// written between the two calls.
		writer.writeAttributeValue(prefix, name, null);
		writer.writeAttributeUri("text:bibliography-type", BibliographyEntryType.formatEntryType(this.bibliographyType));
		writer.writeAttributeUri("text:style-name", this.styleName);
		Iterator<NamedObject> iterator = this.entries.iterator();
		try 
		{
			while (iterator.hasNext())
			{
				NamedObject entry = iterator.next();
				// An entry whose name is not at index 2–4 falls through the switch and writes
				// nothing.
				switch (BibliographyIndexElement.NAMES.indexOf(entry.getName()))
				{
					case 2: ((StyledText)entry.getValue()).writeElement("text", writer, entry.getName());break;
					case 3: ((TabStopStyle)entry.getValue()).writeElement("text", writer, entry.getName());break;
					case 4: ((BibliographyDataField)entry.getValue()).writeElement("text", writer, entry.getName());break;
				}
			}
		} 
		finally 
		{
			// The iterator is disposed only if it implements IDisposable. This runs in finally, so
			// it also happens when writing a child throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) ((IDisposable)iterator).dispose();
		}
		writer.endElement();
	}
	
	
}
