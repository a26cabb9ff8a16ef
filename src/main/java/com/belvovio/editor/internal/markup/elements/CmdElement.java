/*
 * Models a command element with a type and a cmd attribute plus a cBhvr child, built either from
 * XML or empty, and written back with the child under the p prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CmdElement extends TextElementBase {

	/**
	 * -1 marks an unset type; writeElement omits the attribute in that case.
	 */
	private byte type;
	private String cmd;
	private AnimateBehavior behavior;

	/**
	 * Indexes 0 and 1 are attribute names and 2 is the child name, so one table serves both
	 * switches.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"type", "cmd", "cBhvr");

	public CmdElement(final XmlReader2 reader) {
		resetDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					type = ActionConverter.parse(value);
					return true;
				case 1:
					cmd = value;
					return true;
				}
				return false;
			}
		});

		readChildren(reader, new NodeFilter2() {

			@Override
			public boolean accept(XmlReader2 nodeReader) {
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 2:
					behavior = new AnimateBehavior(reader);
					return true;
				}
				return false;
			}
		});
	}

	public CmdElement() {
		resetDefaults();
		// The empty constructor supplies a fresh child, so writeElement has a cBhvr to write.
		behavior = new AnimateBehavior();
	}

	private void resetDefaults() {
		type = -1;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

		if (type != -1) {
			writer.writeAttributeUri("type", ActionConverter.format(type));
		}

		if (cmd != null) {
			writer.writeAttributeUri("cmd", cmd);
		}

		// Written unconditionally, unlike the two attributes.
		behavior.writeElement("p", writer, "cBhvr");

		writer.writeEndElement();
	}

	public final byte getType() {
		return type;
	}

	/**
	 * Passing -1 makes writeElement leave the type attribute out.
	 */
	public final void setType(byte value) {
		type = value;
	}

	public final String getCmd() {
		return cmd;
	}

	public final void setCmd(String value) {
		cmd = value;
	}

	public final AnimateBehavior getBehavior() {
		return behavior;
	}
}
