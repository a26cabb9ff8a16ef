/*
 * Holds a draw:name and draw:formula attribute pair. The reading constructor stores whichever of
 * the two are present and skips the element's body. writeElement writes back only the non-null
 * ones, so a missing attribute stays missing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class NamedFormula extends TextElementBase {
	private String name;
	private String formula;

	private static final NameIndex formulaNames = new NameIndex("draw:name", "draw:formula");

	public NamedFormula(XmlReader2 reader) {
		readAttributes(reader, new AttributeHandler() {
			public boolean handle(String attrName, String attrValue) {
				switch (formulaNames.indexOf(attrName)) {
				case 0:
					name = attrValue;
					return true;
				case 1:
					formula = attrValue;
					return true;
				default:
					return false;
				}
			}
		});
		// Advances the reader past this element; any child content is dropped.
		skipElement(reader);
	}

	/**
	 * Initializes a new instance of the [NamedFormula] class.
	 */
	public NamedFormula() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(prefix, elementName, null);
		// A null name or formula writes no attribute at all rather than an empty one.
		if (name != null)
			writer.writeAttributeUri("draw:name", name);
		if (formula != null)
			writer.writeAttributeUri("draw:formula", formula);
		writer.writeEndElement();
	}

	/**
	 * Gets or sets the name.
	 * 
	 * @Value The name.
	 */
	public final String getName() {
		return this.name;
	}

	public final void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets or sets the formula.
	 * 
	 * @Value The formula.
	 */
	public final String getFormula() {
		return this.formula;
	}

	public final void setFormula(String value) {
		this.formula = value;
	}
}
