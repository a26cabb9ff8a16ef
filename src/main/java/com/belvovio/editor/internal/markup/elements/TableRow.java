/*
 * Models a table row: its repeat count, style names and visibility, plus an ordered list of cells,
 * each tagged with its element name, table-cell or covered-table-cell. The reading constructor
 * sets defaults, reads the attributes, then wraps each recognised child in a NamedObject.
 * writeElement replays that list in order and uses the stored tag as each element name. parseLong
 * appends a new empty cell by name, so children read from markup and children added in code share
 * one list and one order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class TableRow extends TextElementBase
{
	/**
	 * Defaults to 1, and writeElement leaves the attribute out while the value's low 32 bits equal
	 * 1.
	 */
	private long numberRowsRepeated;
	private String styleName;
	private String defaultCellStyleName;

	private int visibility;
	
	private List<NamedObject> children;

	/**
	 * Computed once through the visibility parser, so the default set in initialize and the check
	 * in writeElement compare against the same code.
	 */
	public static final int visibleKey = VisibilityMode.parseMode("visible");

	private static final NameIndex attributeNames = new NameIndex("table:number-rows-repeated", "table:style-name",
		"table:default-cell-style-name", "table:visibility", "table-cell", "covered-table-cell");

	public TableRow(final XmlReader2 reader)
	{
		// Defaults must be set before the attributes and children are read. Without this, an
		// absent repeat count would stay 0 and be written out, and children would be null when
		// readChildren adds cells.
		initialize();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{

				switch (attributeNames.indexOf(name))
				{
					case 0:
					{
						numberRowsRepeated = parseUnsignedLong(value);
						return true;
					}
					case 1:
					{
						styleName = value;
						return true;
					}
					case 2:
					{
						defaultCellStyleName = value;
						return true;
					}
					case 3:
					{
						visibility = VisibilityMode.parseMode(value);
						return true;
					}
				}
				return false;
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 childReader)
			{
				switch (attributeNames.indexOf(reader.getName()))
				{
					// Both cell kinds are parsed by TableCell4, and only the tag stored in the
					// NamedObject tells them apart when they are written.
					case 4:
					{
						TableCell4 cell = new TableCell4(reader);
						children.addItem(new NamedObject("table-cell", cell));
						break;
					}
					case 5:
					{
						TableCell4 cell = new TableCell4(reader);
						children.addItem(new NamedObject("covered-table-cell", cell));
						break;
					}
					default: return false;
				}

				return true;
			}
		});
	}

	public TableRow()
	{
		initialize();
	}

	private void initialize()
	{
		numberRowsRepeated = 1;

		visibility = visibleKey;
		
		children = new List<NamedObject>();
	}

	@Override
	public void writeElement(String nsPrefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);

		// For a read count of 3 the attribute is written as 3. For the default 1 it is left out,
		// since the masked value equals 1.
		if ((numberRowsRepeated & 0xffffffffL) != 1L)
		{
			writer.writeAttributeUri("table:number-rows-repeated", XmlConvert.toString(numberRowsRepeated));
		}

		if (styleName != null)
		{
			writer.writeAttributeUri("table:style-name", styleName);
		}

		if (defaultCellStyleName != null)
		{
			writer.writeAttributeUri("table:default-cell-style-name", defaultCellStyleName);
		}

		if (visibility != visibleKey)
		{
			writer.writeAttributeUri("table:visibility", VisibilityMode.formatMode(visibility));
		}

		Iterator iterator = children.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject child = (NamedObject)iterator.next();

				// A child whose tag is neither table-cell nor covered-table-cell matches no case
				// and is skipped without output.
				switch (attributeNames.indexOf(child.getName()))
				{
					case 4:
					{
						TableCell4 cell = (TableCell4)child.getValue();
						cell.writeElement("table", writer, child.getName());
						break;
					}
					case 5:
					{
						TableCell4 cell = (TableCell4)child.getValue();
						cell.writeElement("table", writer, child.getName());
						break;
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		
		writer.writeEndElement();
	}

	/**
	 * Throws for any name other than table-cell or covered-table-cell. Otherwise the new empty
	 * cell is appended to the end of children and returned, so the caller can fill it in place.
	 */
	public final NamedObject parseLong(String name)
	{
		NamedObject result;

		switch (attributeNames.indexOf(name))
		{
			case 4:
			{
				result = new NamedObject("table-cell", new TableCell4());
				break;
			}
			case 5:
			{
				result = new NamedObject("covered-table-cell", new TableCell4());
				break;
			}
			default: throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]
				{
					"Wrong element: ",
					name
				}));
		}

		children.addItem(result);

		return result;
	}

	public final String getStyleName()
	{
		return styleName;
	}
	
	public final void setStyleName(String value)
	{
		styleName = value;
	}

	public final String getDefaultCellStyleName()
	{
		return defaultCellStyleName;
	}
	
	/**
	 * Returns the live list, so changes the caller makes show up the next time writeElement runs.
	 */
	public final List<NamedObject> getChildren()
	{
		return children;
	}
	
}
