/*
 * Holds the two non-visual parts of a chart drawing shape, the cNvPr drawing properties and the
 * cNvSpPr shape properties. It exposes them through ChartShapeBase as primary and secondary
 * properties. The reading constructor assigns each child it meets, and the default constructor
 * creates both parts empty.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

/**
 * Non-visual shape properties: drawing properties (cNvPr) and shape properties (cNvSpPr).
 */
public class NonVisualShapeProps extends ChartShapeBase {
	private NonVisualDrawingProps3 nonVisualDrawingProps;
	private TextBoxShape nonVisualShapeProps;

	private static final NameIndex propertyNames = new NameIndex("cNvPr", "cNvSpPr");

	public NonVisualShapeProps(final XmlReader2 reader) {
		this.readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(final XmlReader2 current) {
				switch (propertyNames.indexOf(reader.getName())) {
					case 0:
						nonVisualDrawingProps = new NonVisualDrawingProps3(reader);
						break;
					case 1:
						nonVisualShapeProps = new TextBoxShape(reader);
						break;
					default:
						return false;
				}

				return true;
			}
		});
	}

	/**
	 * Both parts are created here because writeElement writes them without null checks.
	 */
	public NonVisualShapeProps() {
		this.nonVisualDrawingProps = new NonVisualDrawingProps3();
		this.nonVisualShapeProps = new TextBoxShape();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);

		// The parts are written in fixed order, cNvPr first, with the cdr prefix. Each field must
		// be non-null at this point.
		this.nonVisualDrawingProps.writeElement("cdr", writer, "cNvPr");
		this.nonVisualShapeProps.writeElement("cdr", writer, "cNvSpPr");

		writer.writeEndElement();
	}

	@Override
	public NonVisualDrawingProps3 getPrimaryProperties() {
		return this.nonVisualDrawingProps;
	}

	@Override
	public TextBoxShape getSecondaryProperties() {
		return this.nonVisualShapeProps;
	}
}
