/*
 * Reads a range's permission attributes into fields and writes them back as w: attributes. The
 * group and displacement values go through PermissionConverter and NavigationDirection, and the
 * column bounds go through XmlConvert. The editor and id stay strings, and element content is
 * skipped.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class PermissionRange extends TextElementBase
{
	private int edGroup;
	private String editor;
	private int colFirst;
	private int colLast;
	private String bookmarkId;
	private int displacedByCustomXml;
	/**
	 * Names are matched in underscore form, while writeElement emits the colon form such as
	 * w:edGrp.
	 */
	private static final NameIndex attributeNames = new NameIndex("w_EdGrp", "w_Ed", "w_ColFirst",
		"w_ColLast", "w_Id", "w_DisplacedByCustomXml");

	public PermissionRange(XmlReader2 reader)
	{
		resetFields();

		readAttributes(reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String name, String value)
				{
					switch (attributeNames.indexOf(name))
					{
						case 0:
							edGroup = PermissionConverter.parsePermission(value);
							return true;
						case 1:
							editor = value;
							return true;
						case 2:
							colFirst = XmlConvert.parseInt(value);
							return true;
						case 3:
							colLast = XmlConvert.parseInt(value);
							return true;
						case 4:
							bookmarkId = value;
							return true;
						case 5:
							displacedByCustomXml = NavigationDirection.parse(value);
							return true;
						default:
							return false;
					}
				}

			});
		skipElement(reader);
	}

	public PermissionRange()
	{
		resetFields();
	}

	/**
	 * Zeroing the int fields makes 0 the not-set marker that writeElement checks.
	 */
	private void resetFields()
	{
		this.edGroup = 0;
		this.colFirst = 0;
		this.colLast = 0;
		this.displacedByCustomXml = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		if (this.edGroup != 0)
		{
			writer.writeAttributeUri("w:edGrp", PermissionConverter.formatPermission(this.edGroup));
		}

		if (this.editor != null)
		{
			writer.writeAttributeUri("w:ed", this.editor);
		}

		// An explicit column of 0 is dropped on output, so w:colFirst="0" reads back as no
		// attribute; both give 0.
		if (this.colFirst != 0)
		{
			writer.writeAttributeUri("w:colFirst", XmlConvert.formatInt(this.colFirst));
		}

		if (this.colLast != 0)
		{
			writer.writeAttributeUri("w:colLast", XmlConvert.formatInt(this.colLast));
		}

		// w:id is written on every call, even when no id was read.
		writer.writeAttributeUri("w:id", bookmarkId);
		if (this.displacedByCustomXml != 0)
		{
			writer.writeAttributeUri("w:displacedByCustomXml",
				NavigationDirection.toName(this.displacedByCustomXml));
		}

		writer.writeEndElement();
	}
}
