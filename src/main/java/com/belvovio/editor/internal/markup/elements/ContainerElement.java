/*
 * Wraps a single EffectDag child. The reader constructor builds it from a child element whose
 * local name is "cont", and writeElement writes it between this element's start and end.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ContainerElement extends TextElementBase {
	private EffectDag child;

	/**
	 * Despite its name, this index is matched against child element names, not attribute names.
	 */
	private static final NameIndex attributeNames;
	static {
		attributeNames = new NameIndex("cont");
	}

	public ContainerElement(final XmlReader2 reader) {
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 current) {
				switch (attributeNames.indexOf(reader.getLocalName())) {
				case 0:
					child = new EffectDag(reader);
					break;
				default:
					// Any other child returns false and is not kept.
					return false;
				}
				return true;
			}
		});
	}

	public ContainerElement() {
		// A default instance gets an empty EffectDag, so writeElement has a child to write.
		child = new EffectDag();
	}

	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(name, prefix, null);
		child.writeElement("a", writer, "cont");
		writer.writeEndElement();
	}
}
