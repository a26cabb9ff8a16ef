package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * The set behavior of a time node list: its common behavior (cBhvr) and the optional value it
 * sets (to).
 */
public class SetElement extends TextElementBase {
	private AnimateBehavior behavior;
	private ChoiceValue value;

	private static final NameIndex CHILD_NAMES = new NameIndex("cBhvr", "to");

	public SetElement(final XmlReader2 reader) {
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// A repeated child replaces the one read earlier.
				switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					behavior = new AnimateBehavior(reader);
					return true;
				case 1:
					value = new ChoiceValue(reader);
					return true;
				default:
					return false;
				}
			}
		});
	}

	/**
	 * A cBhvr child is always created here, because writeElement writes it without a null check.
	 */
	public SetElement() {
		behavior = new AnimateBehavior();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		this.behavior.writeElement("p", writer, "cBhvr");
		if (this.value != null) {
			this.value.writeElement("p", writer, "to");
		}
		writer.writeEndElement();
	}

	public final AnimateBehavior getBehavior() {
		return behavior;
	}

	public final ChoiceValue getValue() {
		return value;
	}

	public final ChoiceValue createValue() {
		if (this.value != null) {
			throw new Exception("Only one <to> element can be added.");
		}
		this.value = new ChoiceValue();
		return this.value;
	}
}
