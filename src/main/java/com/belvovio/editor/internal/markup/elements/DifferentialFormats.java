/*
 * Reads and writes a dxfs-style element made of an optional count attribute and a list of
 * CellFormat children, each written back as ssml:dxf. The reading constructor sets defaults first,
 * then parses the attributes, then the children. The default constructor only sets defaults, which
 * leaves the list empty.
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

/// <summary>
/// Represents <c>dxfs</c> element.
/// </summary>
public class DifferentialFormats extends TextElementBase
{
	/**
	 * One table serves both lookups: index 0 is matched against attribute names and index 1
	 * against child element names.
	 */
	private static final NameIndex attributeNames =
		new NameIndex("count", "dxf"); //$NON-NLS-1$ //$NON-NLS-2$
	private long count;

	private List<CellFormat> dxfs;

	/// <summary>
	/// Initializes a new instance of this class.
	/// </summary>
	/// <param name="reader">The text reader.</param>
	public DifferentialFormats(final XmlReader2 reader)
	{
		// Defaults must come first so the list exists before children are added, and so count
		// keeps its unset marker when the attribute is absent.
		this.initDefaults();

		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (DifferentialFormats.attributeNames.indexOf(name))
				{
					case 0:
						DifferentialFormats.this.count = TextElementBase.parseUnsignedLong(value);
						return true;
				}

				return false;
			}
		});

		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Only dxf children are taken; every other child name returns false.
				switch (DifferentialFormats.attributeNames.indexOf(reader.getLocalName()))
				{
					case 1:
						CellFormat cellFormat = new CellFormat(reader);
						DifferentialFormats.this.dxfs.addItem(cellFormat);
						return true;
				}

				return false;
			}
		});
	}

	/// <summary>
	/// Initializes a new instance of this class.
	/// </summary>
	public DifferentialFormats()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		// 4294967295 has all low 32 bits set, and writeElement treats that value as "no count": a
		// parsed count of 3 is written back as count="3", while the default omits the attribute.
		this.count = 4294967295L;
		this.dxfs = new List<CellFormat>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if ((this.count & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttributeUri("count", XmlConvert.toString(this.count)); //$NON-NLS-1$
		}
		Iterator iterator = this.dxfs.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((CellFormat) iterator.next()).writeElement("ssml", writer, "dxf"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		finally
		{
			// Release the iterator when it holds resources.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
}
