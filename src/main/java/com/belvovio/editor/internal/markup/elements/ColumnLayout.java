/*
 * Reads and writes a column layout element. The reading constructor takes the column count and gap
 * from attributes and collects a separator and per-column property children from the reader. The
 * other constructor starts empty, and writeElement emits everything back in a fixed order. One
 * NameIndex serves both reading passes: indices 0–1 match attribute names and 2–3 match child
 * element local names. The columns list is created before reading so the child handler can append
 * to it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Represents &lt;style:columns&gt;
 *
 */
public class ColumnLayout extends TextElementBase
{
	/**
	 * Unsigned count held in a long; it stays 0 unless fo:column-count is read, and writeElement
	 * writes it in every case, so a fresh instance emits a count of 0.
	 */
	private long columnCount;
	private String columnGap;
	private ColumnSeparator columnSeparator;
	private List<ParagraphProperties2> columns;
	
	private static final NameIndex ATTRIBUTES = 
		new NameIndex(
			"fo:column-count", "fo:column-gap", "column-sep", "column"
		);
	
	/**
	 * Reads &lt;style:columns&gt; 
	 * @param reader
	 */
	public ColumnLayout(XmlReader2 reader) 
	{
		initColumns();
		
		readAttributes(
			reader, 
			new AttributeHandler() {
				@Override
				public boolean handle(String name, String value)
				{
					switch (ATTRIBUTES.indexOf(name))
					{
						case 0:
							columnCount = parseUnsignedLong(value);
							return true;
							
						case 1:
							columnGap = value;
							return true;
					}
					
					return false;
				}
			}
		);
		
		readChildren(
			reader,
			new NodeFilter2() {
				@Override
				public boolean accept(XmlReader2 child)
				{
					// Matches the child's local name against indices 2 and 3; a later column-sep
					// replaces an earlier one, while each column child is appended to the columns
					// list.
					switch (ATTRIBUTES.indexOf(reader.getLocalName()))
					{
						case 2:
							columnSeparator = new ColumnSeparator(reader);
							return true;
							
						case 3:
							ParagraphProperties2 paragraphProperties = new ParagraphProperties2(reader);
						
							columns.addItem(paragraphProperties);
						
							return true;
					}
					
					return false;
				}
			}
		);
	}
	
	/**
	 * Creates <style:columns>
	 */
	public ColumnLayout()
	{
		initColumns();
	}
	
	private void initColumns()
	{
		this.columns = new List<ParagraphProperties2>();
	}

	@Override
	public void writeElement(
		String prefix, 
		OoxmlUriWriter writer, 
		String name
	)
	{
		// Starts the element that writeEndElement closes at the end; the attributes must be
		// written before any child so they land on this element.
		writer.writeAttributeValue(prefix, name, null);
		
		writer.writeAttributeUri("fo:column-count", XmlConvert.toXmlString(this.columnCount));
		
		if (this.columnGap != null)
		{
			writer.writeAttributeUri("fo:column-gap", this.columnGap);
		}
		
		if (this.columnSeparator != null)
		{
			this.columnSeparator.writeElement("style", writer, "column-sep");
		}
		
		Iterator<ParagraphProperties2> iterator = this.columns.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ParagraphProperties2 cpp = (ParagraphProperties2)iterator.next();
				cpp.writeElement("style", writer, "column");
			}
		}
		finally
		{
			// Disposes the iterator only when it implements IDisposable, and does so even if
			// writing a column throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		
		writer.writeEndElement();
	}
}
