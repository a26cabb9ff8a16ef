/*
 * Holds an anchor point as a row, a column and two offsets within them. The reading constructor
 * parses the four attributes, converts the offsets from EMUs to points, and then skips the rest of
 * the element. writeElement converts the offsets back to whole EMUs and always writes all four
 * attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AnchorPoint extends TextElementBase {
	/**
	 * Position of the row.
	 */
	private int row;

	/**
	 * Position of the column.
	 */
	private int col;

	/**
	 * Offset from the beginning of the row.
	 */
	private double rowOffset;

	/**
	 * Offset from the beginning of the column.
	 */
	private double colOffset;

	public AnchorPoint(XmlReader2 reader) {
		// Offsets start as NaN, so an offset that was never read differs from a real zero; row and
		// col stay 0 when absent.
		setDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String nsUri, String value) 
			{
				switch (ATTRIBUTE_NAMES.indexOf(nsUri)) {
					case 0:
						row = XmlConvert.parseInt(value);
						return true;

					case 1:
						col = XmlConvert.parseInt(value);
						return true;

					case 2:
						// stored in points, 12700 EMUs each
						rowOffset = XmlConvert.parseDouble(value) / 12700.0;
						return true;

					case 3:
						colOffset = XmlConvert.parseDouble(value) / 12700.0;
						return true;

					default:
						return false;
				}
			}
		});

		// Skips whatever the element contains, since no child is read here.
		skipElement(reader);
	}

	public AnchorPoint() {
		setDefaults();
	}

	private void setDefaults() {
		rowOffset = Double.NaN;
		colOffset = Double.NaN;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String nsUri) {
		writer.writeAttributeValue(prefix, nsUri, null);

		writer.writeAttributeUri("row", XmlConvert.toString(row));
		writer.writeAttributeUri("col", XmlConvert.toString(col));

		// A stored 2.0 is written as round(2.0 * 12700) = 25400 EMUs, so offsets read in come back
		// as the same whole number.
		writer.writeAttributeUri("rowOffset",
				XmlConvert.toString(TypeHelper.toLong(MathHelper.round(rowOffset * 12700.0), 14)));
		writer.writeAttributeUri("colOffset",
				XmlConvert.toString(TypeHelper.toLong(MathHelper.round(colOffset * 12700.0), 14)));

		writer.endElement();
	}

	/* Attribute names */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("row",
	"col", "rowOffset", "colOffset");
}
