/*
 * Wraps at most one ctrlPr child, stored as a RunElement. The child is either read from XML or
 * added later through addControlProps, and it is written back under the m prefix inside the
 * element named by the caller.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;

public class ControlProperties extends TextElementBase {
	private RunElement controlProps;
	private static final NameIndex ctrlPrName = new NameIndex("ctrlPr");

	public ControlProperties(XmlReader2 reader) {
		readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 childReader) {
				// Only a child named ctrlPr is parsed, and a second one replaces the first. Any
				// other name returns false, so this filter does not consume it.
				switch (ctrlPrName.indexOf(reader.getName())) {
				case 0:
					controlProps = new RunElement(reader);
					return true;
				default:
					return false;
				}
			}
		});
	}

	public ControlProperties() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String element_sealed) {
		writer.writeAttributeValue(prefix, element_sealed, null);

		if (controlProps != null) {
			controlProps.writeElement("m", writer, "ctrlPr");
		}

		writer.writeEndElement();
	}

	public final RunElement addControlProps() {
		// Enforces the single-child rule, which also makes this throw when a ctrlPr was already
		// read from XML.
		if (controlProps != null) {
			throw new Exception("Only one <ctrlPr> element can be added.");
		}

		return controlProps = new RunElement();
	}

	public final RunElement getControlProps() {
		return controlProps;
	}
}
