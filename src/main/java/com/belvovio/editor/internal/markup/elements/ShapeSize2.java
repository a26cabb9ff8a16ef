/*
 * Stores a width and height in points, converted from the cx and cy EMU attributes, plus a
 * paper-size type code, and writes them back in EMU. Reading divides by 12700. Writing multiplies
 * by the same factor and rounds, so the numbers survive a round trip.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeSize2 extends TextElementBase
{
	private double widthPt;
	private double heightPt;
	private int typeCode;

	/**
	 * Code for the custom paper size: it is the default type, and the value for which the type
	 * attribute is left out.
	 */
	public static final int customType = PaperSizes.codeOf("custom");

	private static final NameIndex attributeNames = new NameIndex(
		"cx",
		"cy",
		"type");

	public ShapeSize2(final XmlReader2 reader)
	{
		this.initDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String attributeName, String value) {
				switch (attributeNames.indexOf(attributeName)) {
					case 0: //cx
						// Example: a cx of 914400 EMU gives 914400 / 12700 = 72.0 points.
						ShapeSize2.this.widthPt = XmlConvert.parseDouble(value) / 12700.0;
						return true;
					case 1: // cy
						ShapeSize2.this.heightPt = XmlConvert.parseDouble(value) / 12700.0;
						return true;
					case 2: // type
						ShapeSize2.this.typeCode = PaperSizes.codeOf(value);
						return true;
				}
				return false;
			}
		});

		skipElement(reader);
	}

	public ShapeSize2()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		// NaN marks a dimension that was never set; a parsed element keeps NaN for any missing cx
		// or cy.
		this.widthPt = Double.NaN;
		this.heightPt = Double.NaN;
		this.typeCode = customType;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// Back to EMU: 72.0 points times 12700 is 914400, rounded before conversion to long. Both
		// dimensions are written whether or not they were set.
		writer.writeAttributeUri("cx", XmlConvert.toXmlString(TypeHelper.toLong(MathHelper.round(this.widthPt * 12700.0), 14))); //EMU per point
		writer.writeAttributeUri("cy", XmlConvert.toXmlString(TypeHelper.toLong(MathHelper.round(this.heightPt * 12700.0), 14)));

		if (this.typeCode != customType)
			writer.writeAttributeUri("type", PaperSizes.nameOf(this.typeCode));

		writer.writeEndElement();
	}

	public final double getWidthPt()
	{
		return widthPt;
	}

	public final void setWidthPt(double widthPt)
	{
		this.widthPt = widthPt;
	}

	public final double getHeightPt()
	{
		return heightPt;
	}

	public final void setHeightPt(double heightPt)
	{
		this.heightPt = heightPt;
	}

	public final int getTypeCode()
	{
		return typeCode;
	}

	public final void setTypeCode(int typeCode)
	{
		this.typeCode = typeCode;
	}
}
