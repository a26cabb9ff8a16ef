/*
 * Holds the attributes and sort-key children of one element read from an XmlReader2 and writes
 * them back out through an OoxmlUriWriter. The reading constructor first sets defaults, then maps
 * each attribute name to a field by its position in ATTRIBUTE_NAMES and collects each sort-key
 * child as a SortKeyElement. writeElement emits only attributes that are set or differ from their
 * defaults, followed by the sort keys in the order they were read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class AnimationOptions extends TextElementBase
{
	private String prefix;
	private String suffix;
	private boolean numberedEntries;
	private boolean sortByPosition;
	private String language;
	private String country;
	/* The name of the sort algorithm to be used */
	private String sortAlgorithm;
	private List<SortKeyElement> sortKeys;

	public AnimationOptions(XmlReader2 reader)
	{
		// Defaults must be in place before parsing, because attributes absent from the input leave
		// the fields untouched and sort-key children are appended to the list created here.
		initDefaults();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// Positions 0 to 6 of ATTRIBUTE_NAMES are attributes; any name not matching one of
				// these cases falls to default and returns false, leaving the fields unchanged.
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
						AnimationOptions.this.prefix = value;
						return true;
					case 1:
						AnimationOptions.this.suffix = value;
						return true;
					case 2:
						AnimationOptions.this.numberedEntries = XmlConvert.parseBoolean(value);
						return true;
					case 3:
						AnimationOptions.this.sortByPosition = XmlConvert.parseBoolean(value);
						return true;
					case 4:
						AnimationOptions.this.language = value;
						return true;
					case 5:
						AnimationOptions.this.country = value;
						return true;
					case 6:
						AnimationOptions.this.sortAlgorithm = value;
						return true;
					default:
						return false;
				}
			}
		});
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Only a sort-key child, position 7 of the same table, is accepted; each one
				// becomes a SortKeyElement appended in document order.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 7:
						SortKeyElement sortKey = new SortKeyElement(reader);
						AnimationOptions.this.sortKeys.addItem(sortKey);
						return true;

					default:
						return false;
				}
			}
		});
	}

	public AnimationOptions()
	{
		initDefaults();
	}
	
	private void initDefaults()
	{
		this.numberedEntries = false;
		this.sortByPosition = true;
		this.sortKeys = new List<SortKeyElement>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		if (this.prefix != null)
			writer.writeAttribute("text:prefix", this.prefix);
		if (this.suffix != null)
			writer.writeAttribute("text:suffix", this.suffix);
		// Written only when true, so the value emitted here is always "true"; likewise
		// sort-by-position below is written only when false, since its default is true.
		if (this.numberedEntries)
			writer.writeAttribute("text:numbered-entries", this.numberedEntries ? "true" : "false");
		if (!this.sortByPosition)
			writer.writeAttribute("text:sort-by-position", this.sortByPosition ? "true" : "false");
		if (this.language != null)
			writer.writeAttribute("fo:language", this.language);
		if (this.country != null)
			writer.writeAttribute("fo:country", this.country);
		if (this.sortAlgorithm != null)
			writer.writeAttribute("text:sort-algorithm", this.sortAlgorithm);
		// Each sort key is written as text:sort-key; the finally block disposes the iterator when
		// it implements IDisposable, even if a write throws.
		Iterator localIterator = this.sortKeys.iterator();
		try
		{
			while (localIterator.hasNext())
			{
				SortKeyElement key = (SortKeyElement) localIterator.next();
				key.writeElement("text", writer, "sort-key");
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(localIterator, IDisposable.class))
				((IDisposable) localIterator).dispose();
		}
		writer.writeEndElement();
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:prefix", "text:suffix", "text:numbered-entries", "text:sort-by-position", "fo:language", "fo:country", "text:sort-algorithm", "sort-key");
}
