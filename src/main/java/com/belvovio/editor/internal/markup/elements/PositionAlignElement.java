/*
 * Holds a position and an alignment, read from the "pos" and "algn" attributes. Position is kept
 * in points: reading divides the EMU value by 12700, and writing multiplies back and rounds. NaN
 * and alignment 0 mark values that were absent, and neither is written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PositionAlignElement extends TextElementBase {
	private double position;
	private int alignment;

	public PositionAlignElement(XmlReader2 reader) {
		this.resetDefaults();
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (PositionAlignElement.attributeNames.indexOf(name)) {
				case 0:
					// 12700 EMUs per point
					PositionAlignElement.this.position = XmlConvert.parseDouble(value) / 12700.0D;
					return true;

				case 1:
					PositionAlignElement.this.alignment = TabAlignment2.parse(value);
					return true;

				default:
					return false;
				}
			}
		});
		this.skipElement(reader);
	}

	public PositionAlignElement() {
		this.resetDefaults();
	}

	private void resetDefaults() {
		// setPosition(Double.NaN) likewise removes the "pos" attribute from the output.
		this.position = Double.NaN;
		this.alignment = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, (String) null);
		if (!DoubleUtils.isNaN(this.position)) {
			// For example, pos="25400" is read as 2.0 points and written back as 25400. A position
			// of 1.00001 points gives 12700.127, which rounds to 12700, so the output is always a
			// whole number of EMUs.
			writer.writeAttributeUri("pos",
					XmlConvert.toXmlString(TypeHelper.toLong(Double.valueOf(MathHelper.round(this.position
							* 12700.0D)), 14)));
		}

		if (this.alignment != 0) {
			writer.writeAttributeUri("algn", TabAlignment2.format(this.alignment));
		}

		writer.endElement();
	}

	public final double getPosition() {
		return this.position;
	}

	public final void setPosition(double value) {
		this.position = value;
	}

	public final int getAlignment() {
		return this.alignment;
	}

	public final void setAlignment(int value) {
		this.alignment = value;
	}

	private static final NameIndex attributeNames = new NameIndex(new String[] { "pos", "algn" });
}
