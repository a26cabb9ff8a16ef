/*
 * Reads a table column style's width, optimal-width and break attributes and every element child,
 * then writes them back. Attributes missing from the input keep their unset markers and are left
 * out when writing. Each child element, whatever its name, becomes a HeaderFooterElement kept in
 * document order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class TableColumnStyle extends TextElementBase
{
	private String columnWidth;
	private String relColumnWidth;
	/**
	 * Three states: -1 means not given, 1 is written as "true", and any other value is written as
	 * "false".
	 */
	private byte useOptimalColumnWidth;
	/**
	 * 0 means no break given; the before and after values are parsed and formatted by different
	 * mappers, BreakTypeMapper2 and BreakTypeMapper.
	 */
	private int breakBefore;
	private int breakAfter;
	private List<HeaderFooterElement> columns;

	private static final NameIndex attributeNames = new NameIndex(
			"style:column-width", "style:rel-column-width", "style:use-optimal-column-width", "fo:break-before", "fo:break-after");
	public TableColumnStyle(XmlReader2 reader)
	{
		this.resetDefaults();
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						TableColumnStyle.this.columnWidth = value;
						return true;
					case 1:
						TableColumnStyle.this.relColumnWidth = value;
						return true;
					case 2:
						TableColumnStyle.this.useOptimalColumnWidth = TextElementBase.parseBoolean(value);
						return true;
					case 3:
						TableColumnStyle.this.breakBefore = BreakTypeMapper2.parseBreakType(value);
						return true;
					case 4:
						TableColumnStyle.this.breakAfter = BreakTypeMapper.parse(value);
						return true;
					default:
						return false;
				}
			}
		});
		// An empty element has no children and no end tag to look for, so reading stops after the
		// attributes, and columns stays the empty list from resetDefaults.
		if (reader.isEmptyElement())
			return;
		// The name is captured before the loop because reading children moves the reader to other
		// nodes.
		String elementName = reader.getLocalName();
		boolean elementProcessed = false;
		// A processed child leaves the reader on the next node, so only read ahead when nothing was consumed
		while (elementProcessed && !reader.isEof() || reader.read())
		{
			// The loop ends at a type-15 node whose local name equals this element's name.
			if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), elementName))
				break;
			elementProcessed = false;
			// Only type-1 nodes are handled, and the switch has no named cases, so every such
			// child becomes a HeaderFooterElement regardless of its name.
			if (reader.getNodeType() == 1)
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					default:
						HeaderFooterElement column = new HeaderFooterElement(reader);
						this.columns.addItem(column);
						elementProcessed = true;
				}
		}
	}

	public TableColumnStyle()
	{
		this.resetDefaults();
	}

	private void resetDefaults()
	{
		this.useOptimalColumnWidth = -1;
		this.breakBefore = 0;
		this.breakAfter = 0;
		this.columns = new List<HeaderFooterElement>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		if (this.columnWidth != null)
			writer.writeAttributeUri("style:column-width", this.columnWidth);
		if (this.relColumnWidth != null)
			writer.writeAttributeUri("style:rel-column-width", this.relColumnWidth);
		if (this.useOptimalColumnWidth != -1)
			writer.writeAttributeUri("style:use-optimal-column-width", (this.useOptimalColumnWidth == 1) ? "true" : "false");
		if (this.breakBefore != 0)
			writer.writeAttributeUri("fo:break-before", BreakTypeMapper2.formatBreakType(this.breakBefore));
		if (this.breakAfter != 0)
			writer.writeAttributeUri("fo:break-after", BreakTypeMapper.format(this.breakAfter));
		Iterator iterator = this.columns.iterator();
		try
		{
			while (iterator.hasNext())
				((HeaderFooterElement)iterator.next()).writeElement("", writer, "");
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		writer.writeEndElement();
	}

	public final String getColumnWidth()
	{
		return this.columnWidth;
	}

	public final void setColumnWidth(String value)
	{
		this.columnWidth = value;
	}
}
