/*
 * Reads and writes a table-styles element: an optional count, default table and pivot style names,
 * and a list of tableStyle children stored as PivotTable objects. Both constructors first run
 * initDefaults, which sets count to its unset value and creates the list. The reader constructor
 * then parses the three attributes and collects the children. writeElement leaves out any
 * attribute still unset and writes each child as ssml:tableStyle.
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

public class TableStyles extends TextElementBase
{
	/**
	 * Holds an unsigned 32-bit value in a long, where 0xFFFFFFFF means unset and suppresses the
	 * attribute on write.
	 */
	private long count;

	private String defaultTableStyle;

	private String defaultPivotStyle;

	private List<PivotTable> tableStyles;

	/**
	 * Indexes 0-2 are attribute names and index 3 is the child element name, all looked up in this
	 * one table.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("count", "defaultTableStyle", "defaultPivotStyle", "tableStyle");

	public TableStyles(XmlReader2 reader)
	{
		initDefaults();
		this.readAttributes(reader, new TextElementBase.AttributeHandler()
        {
                     @Override
                     public boolean handle(String key, String value)
                     {
                         switch (ATTRIBUTE_NAMES.indexOf(key))
                         {
                             case 0:
                                 {
                                     // The parsed value replaces the unset value; a count of
                                     // 4294967295 read from XML is therefore treated as unset on
                                     // write.
                                     count = TextElementBase.parseUnsignedLong(value);
                                     return true;
                                 }

                             case 1:
                                 {
                                     defaultTableStyle = value;
                                     return true;
                                 }

                             case 2:
                                 {
                                     defaultPivotStyle = value;
                                     return true;
                                 }

                             default:
                           return false;
                         }
                     }
        });
		// Only children named tableStyle are parsed, and the constructor's reader is used rather
		// than reader1.
		this.readChildren(reader, new TextElementBase.NodeFilter2()
        {
                     @Override
                     public boolean accept(XmlReader2 reader1)
                     {
                         switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                         {
                             case 3:
                                 {
                                     PivotTable table = new PivotTable(reader);
                                     tableStyles.addItem(table);
                                     return true;
                                 }
                               default:
                                 return false;

                         }
                     }
        });
	}

	public TableStyles()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		this.count = (long)0xFFFFFFFFL;
		this.tableStyles = new List<PivotTable>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// Only the low 32 bits are compared, so 0x1FFFFFFFF also counts as unset, while a count of
		// 5 is written.
		if ((this.count & 0xFFFFFFFFL) != 0xFFFFFFFFL)
			writer.writeAttributeUri("count", XmlConvert.toString(this.count));

		if (this.defaultTableStyle != null)
			writer.writeAttributeUri("defaultTableStyle", this.defaultTableStyle);

		if (this.defaultPivotStyle != null)
			writer.writeAttributeUri("defaultPivotStyle", this.defaultPivotStyle);

		Iterator<PivotTable> tempVar = this.tableStyles.iterator();
		try
		{
			while (tempVar.hasNext())
			{
				PivotTable item = tempVar.next();
				// Each child is written under the same local name used to read it, tableStyle.
				item.writeElement("ssml", writer, "tableStyle");
			}
		}
		finally
		{
			// Disposes the iterator only if it implements IDisposable, even when writing a child
			// throws.
			if (TypeHelper.isDisposableIterator(tempVar, IDisposable.class))
			{
				((IDisposable)tempVar).dispose();
			}
		}

		writer.writeEndElement();
	}
}
