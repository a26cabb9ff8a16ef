/*
 * Models a database table element. The reader constructor takes its table name, table type and
 * database name from attributes, then walks its content and keeps connection-resource children and
 * text in one ordered item list. writeElement emits the attributes and then the items in that same
 * order, so text and connection-resource children keep their original interleaving when written
 * back.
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

public class DatabaseTable extends TextElementBase
{
	private String tableName;
	/**
	 * Code from QueryCommandType.fromName; 0 is the default set by resetFields and means the
	 * attribute is not written.
	 */
	private int tableType;
	private String databaseName;
	/**
	 * Ordered mix of connection-resource elements and text, each tagged with its name so
	 * writeElement can tell them apart.
	 */
	private List<NamedObject> items;
	
	/**
	 * Indices 0 to 2 name attributes and indices 3 and 4 name item kinds; the switches in the
	 * constructor and writeElement rely on this order.
	 */
	private static final NameIndex ATTR_NAMES = new NameIndex("text:table-name", "text:table-type", "text:database-name", "connection-resource", "_TEXT");
	
	public DatabaseTable(XmlReader2 reader)
	{
		this.resetFields();
		this.readAttributes(reader, new AttributeHandler() {

			@Override
			public boolean handle(String name, String value)
			{
				switch (DatabaseTable.ATTR_NAMES.indexOf(name))
				{
					case 0:
						tableName = value;
						return true;
					case 1:
						tableType = QueryCommandType.fromName(value);
						return true;
					case 2:
						databaseName = value;
						return true;
				}
				return false;
			}
		
		});
		// An empty element has no content, so only the attributes are kept and the item list stays
		// empty.
		if (reader.isEmptyElement())
			return;
		String name = reader.getName();
		boolean flag = false;
		// After a skipped child the reader already stands on the next node, so it is not read again.
label:
		while ((flag && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name)))
		{
			flag = false;
			switch (reader.getNodeType())
			{
				case 1:
					switch (DatabaseTable.ATTR_NAMES.indexOf(reader.getName()))
					{
						case 3:
							{
								HyperlinkElement6 value = new HyperlinkElement6(reader);
								items.addItem(new NamedObject("connection-resource", value));
								break;
							}
						// Children with any other name are dropped and are not written back.
						default:
							reader.skip();
							flag = true;
							
							continue label;
					}
					
					continue label;
				// The value of nodes of types 3, 13 and 14 is stored as a _TEXT item and later
				// written with writeString.
				case 3:
				case 13:
				case 14:
					String value = reader.getValue();
					items.addItem(new NamedObject("_TEXT", value));
					continue;
			}
		}
	}
	
	public DatabaseTable()
	{
		this.resetFields();
	}
	
	private void resetFields()
	{
		this.tableType = 0;
		this.items = new List<NamedObject>();
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttributeUri("text:table-name", this.tableName);
		if (this.tableType != 0)
			writer.writeAttributeUri("text:table-type", QueryCommandType.toName(this.tableType));
		if (this.databaseName != null)
			writer.writeAttributeUri("text:database-name", this.databaseName);
		Iterator<NamedObject> iterator = this.items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject item = iterator.next();
				switch (DatabaseTable.ATTR_NAMES.indexOf(item.getName()))
				{
					case 3:
						((HyperlinkElement6)item.getValue()).writeElement("form", writer, item.getName());
						break;
					case 4:
						writer.writeString((String)item.getValue());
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
}
