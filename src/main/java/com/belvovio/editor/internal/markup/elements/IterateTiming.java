package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * The iterate element of a time node: how an effect steps through its target (type: by element,
 * word or letter), whether backwards, and the interval between steps (tmAbs, a time, or tmPct, a
 * percentage of the duration).
 */
public class IterateTiming extends TextElementBase {
	private byte type;
	private boolean backwards;
	private NamedObject interval;

	/**
	 * Indices 0-1 are attributes and 2-3 the interval children.
	 */
	private static final NameIndex NAMES = new NameIndex("type", "backwards", "tmAbs", "tmPct");

	public IterateTiming(final XmlReader2 reader) {
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (NAMES.indexOf(name)) {
				case 0:
					type = SizeKind.parse(value);
					return true;
				case 1:
					backwards = XmlConvert.toBoolean(value);
					return true;
				default:
					return false;
				}
			}
		});
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// A repeated interval replaces the one read earlier.
				switch (NAMES.indexOf(reader.getLocalName())) {
				case 2:
					interval = new NamedObject("tmAbs", new StringValueElement(reader));
					return true;
				case 3:
					interval = new NamedObject("tmPct", new PercentValue4(reader));
					return true;
				default:
					return false;
				}
			}
		});
	}

	public IterateTiming() {
		resetDefaults();
	}

	private void resetDefaults() {
		// "el" (by element) and not backwards are the defaults, and are not written.
		type = 0;
		backwards = false;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		if (type != 0) {
			writer.writeAttributeUri("type", SizeKind.format(type));
		}
		if (backwards) {
			writer.writeAttributeUri("backwards", "1");
		}
		if (interval != null) {
			interval.getElement().writeElement("p", writer, interval.getName());
		}
		writer.writeEndElement();
	}

	public final byte getType() {
		return type;
	}

	public final void setType(byte value) {
		type = value;
	}

	public final boolean isBackwards() {
		return backwards;
	}

	public final void setBackwards(boolean value) {
		backwards = value;
	}

	/**
	 * The tmAbs or tmPct child, or null when the element has none.
	 */
	public final NamedObject getInterval() {
		return interval;
	}
}
