/*
 * Holds three table calculation attributes, status, steps and maximum difference, and reads them
 * from an element whose body is passed to skipElement unparsed. resetDefaults sets DEFAULT_STATUS,
 * 100 and 0.001 before any attribute is read, so absent attributes keep those values. writeElement
 * writes back only the values that differ from those defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableCalculationSettings extends TextElementBase {
	private int status;
	private long steps;
	private double maximumDifference;

	public TableCalculationSettings(final XmlReader2 reader) {
		this.resetDefaults();
		this.readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
					case 0: {
						TableCalculationSettings.this.status = EnableDisableType.parse(value);
						return true;
					}

					case 1: {
						// Stored in a long, and writeElement compares only its low 32 bits with
						// 100, so 4294967396 also counts as the default.
						TableCalculationSettings.this.steps = TextElementBase.parseUnsignedLong(value);
						return true;
					}

					case 2: {
						TableCalculationSettings.this.maximumDifference = TextElementBase.parseDouble(value);
						return true;
					}

					default:
						return false;
				}
			}
		});
		this.skipElement(reader);
	}

	public TableCalculationSettings() {
		this.resetDefaults();
	}

	private void resetDefaults() {
		this.status = DEFAULT_STATUS;
		this.steps = 100L;
		this.maximumDifference = 0.001D;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, (String) null);
		if (this.status != DEFAULT_STATUS) {
			writer.writeAttributeUri("table:status", EnableDisableType.format(this.status));
		}

		// steps holds an unsigned 32-bit value
		if ((this.steps & 0xffffffffL) != 100L) {
			writer.writeAttributeUri("table:steps", XmlConvert.toXmlString(this.steps));
		}

		// An exact comparison with the same literal that resetDefaults uses, so any value
		// differing in any bit is written, and NaN, which never equals 0.001, is written too.
		if (this.maximumDifference != 0.001D) {
			writer.writeAttributeUri("table:maximum-difference", XmlConvert.toXmlString(this.maximumDifference));
		}

		writer.writeEnd();
	}

	/**
	 * Derived once from the name disable, so resetDefaults and the check in writeElement use the
	 * same code.
	 */
	public static final int DEFAULT_STATUS = EnableDisableType.parse("disable");
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:status", "table:steps", "table:maximum-difference");
}
