/*
 * Reads and writes a gradient fill element, which has a type, an angle and four edge offsets as
 * attributes, plus an ordered list of "stop" children. Construction sets the defaults first and
 * then reads attributes and children over them. Writing emits only the attributes that differ from
 * those defaults, then each stop in list order. The shared NameIndex holds the attribute names at
 * indexes 0 to 5 and the child name at index 6.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class GradientFill2 extends TextElementBase {
	private int gradientType;

	private double angle;

	private double left;

	private double right;

	private double top;

	private double bottom;

	private List<GradientStop> stops;

	static {
		// LINEAR is assigned here, before the field declarations below. Java allows this because
		// the static block assigns the blank static finals. LINEAR holds whatever
		// GradientType.parse returns for "linear".
		LINEAR = GradientType.parse("linear");
		attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(new String[] { "type", "degree",
				"left", "right", "top", "bottom", "stop" });
	}

	public GradientFill2(final com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 reader) {
		// This must run before readChildren, because the child handler appends to stops, which is
		// only created here.
		initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0: {
					gradientType = GradientType.parse(value);
					return true;
				}
				case 1: {
					angle = TextElementBase.parseDouble(value);
					return true;
				}
				case 2: {
					left = TextElementBase.parseDouble(value);
					return true;
				}
				case 3: {
					right = TextElementBase.parseDouble(value);
					return true;
				}
				case 4: {
					top = TextElementBase.parseDouble(value);
					return true;
				}
				case 5: {
					bottom = TextElementBase.parseDouble(value);
					return true;
				}
				default:
					return false;
				}
			}
		});

		// Stops are appended in document order, and writeElement iterates the same list, so their
		// order survives a round trip. Other children return false.
		readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 current) {
				switch (attributeNames.indexOf(reader.getName())) {
				case 6: {
					GradientStop stop = new GradientStop(reader);
					stops.addItem(stop);
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
	}

	public GradientFill2() {
		initDefaults();
	}

	public static final int LINEAR;

	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames;

	private void initDefaults() {
		this.gradientType = LINEAR;
		this.angle = 0.00000000;
		this.left = 0.00000000;
		this.right = 0.00000000;
		this.top = 0.00000000;
		this.bottom = 0.00000000;
		this.stops = new com.belvovio.editor.internal.presentation.Collections.Generic.List<GradientStop>();
	}

	@Override
	public void writeElement(String elementName, OoxmlUriWriter writer, String namespaceUri) {
		writer.writeAttributeValue(elementName, namespaceUri, null);
		// The type is omitted when it equals LINEAR. For example, a source with type="linear" and
		// one without a type both write no type attribute.
		if (this.gradientType != LINEAR) {
			writer.writeAttributeUri("type", GradientType.nameOf(this.gradientType));
		}

		// Each double is compared exactly against 0.0. A degree of 0 is therefore dropped on
		// write, just as if it had been absent.
		if (this.angle != 0.00000000) {
			writer.writeAttributeUri("degree",
					com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toString(this.angle));
		}

		if (this.left != 0.00000000) {
			writer.writeAttributeUri("left", com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toString(this.left));
		}

		if (this.right != 0.00000000) {
			writer.writeAttributeUri("right",
					com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toString(this.right));
		}

		if (this.top != 0.00000000) {
			writer.writeAttributeUri("top", com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toString(this.top));
		}

		if (this.bottom != 0.00000000) {
			writer.writeAttributeUri("bottom",
					com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toString(this.bottom));
		}

		// Each stop is written as "stop" with prefix "ssml". The finally block disposes the
		// iterator if it implements IDisposable, even when a stop's write throws.
		Iterator iterator = this.stops.iterator();
		try {
			while (iterator.hasNext()) {
				((GradientStop) iterator.next()).writeElement("ssml", writer, "stop");
			}
		} finally {
			if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writer.endElement();
	}
}
