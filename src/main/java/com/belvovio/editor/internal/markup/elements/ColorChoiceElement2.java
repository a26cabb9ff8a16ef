/*
 * Reads and writes an element that has an optional name attribute and at most one color child,
 * chosen from six tags. The constructor parses attributes and children from the same reader. It
 * stores the child as a NamedObject that pairs the child's tag with its parsed value. writeElement
 * later switches on that tag's position in attributeNames to cast the value back to its type and
 * write it under prefix "a".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ColorChoiceElement2 extends TextElementBase {
	private String name;
	/**
	 * Holds only the last recognized color child; each later one replaces the one before it.
	 */
	private NamedObject colorChoice;

	public ColorChoiceElement2(final XmlReader2 reader) {
		// Sets name to the empty string before parsing, so a missing name attribute leaves "",
		// which writeElement then omits.
		initialize();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				// attributeNames serves both attributes and children, so only index 0 matters
				// here; an attribute spelled like a color tag reaches default and is reported as
				// unhandled.
				switch (attributeNames.indexOf(name)) {
				default:
					return false;
				case 0:
					ColorChoiceElement2.this.name = value;
					return true;
				}
			}
		});

		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 current) {
				// Indices 1 to 6 choose the child type, and the stored tag equals the table entry
				// at the same index; writeElement relies on this to recover the type. Cases 5 and
				// 6 parse the same type and differ only in their tag.
				switch (attributeNames.indexOf(reader.getName())) {
				case 1:
					ColorChoiceElement2.this.colorChoice = new NamedObject("scrgbClr", new RgbColor(reader));
					break;
				case 2:
					ColorChoiceElement2.this.colorChoice = new NamedObject("srgbClr", new ColorTransform2(reader));
					break;
				case 3:
					ColorChoiceElement2.this.colorChoice = new NamedObject("hslClr", new ColorTransforms(reader));
					break;
				case 4:
					ColorChoiceElement2.this.colorChoice = new NamedObject("sysClr", new ColorValue(reader));
					break;
				case 5:
					ColorChoiceElement2.this.colorChoice = new NamedObject("schemeClr", new ColorTransformList2(reader));
					break;
				case 6:
					ColorChoiceElement2.this.colorChoice = new NamedObject("prstClr", new ColorTransformList2(reader));
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	public ColorChoiceElement2() {
		initialize();
	}

	private void initialize() {
		name = "";
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(prefix, elementName, null);
		if (!("".equals(name))) {
			writer.writeAttributeUri("name", name);
		}
		if (colorChoice != null) {
			// Each case casts to the type that the constructor's case with the same number built,
			// so a tag and its value's type always agree.
			switch (attributeNames.indexOf(colorChoice.getName())) {
			case 1:
				((RgbColor) colorChoice.getValue()).writeElement("a", writer, colorChoice.getName());
				break;
			case 2:
				((ColorTransform2) colorChoice.getValue()).writeElement("a", writer, colorChoice.getName());
				break;
			case 3:
				((ColorTransforms) colorChoice.getValue()).writeElement("a", writer, colorChoice.getName());
				break;
			case 4:
				((ColorValue) colorChoice.getValue()).writeElement("a", writer, colorChoice.getName());
				break;
			case 5:
				((ColorTransformList2) colorChoice.getValue()).writeElement("a", writer, colorChoice.getName());
				break;
			case 6:
				((ColorTransformList2) colorChoice.getValue()).writeElement("a", writer, colorChoice.getName());
			}
		}

		writer.writeEndElement();
	}

	/**
	 * Positions here are the case labels in both the constructor and writeElement, so inserting or
	 * reordering entries changes which type each tag maps to.
	 */
	private static final NameIndex attributeNames = new NameIndex("name", "scrgbClr", "srgbClr", "hslClr", "sysClr",
			"schemeClr", "prstClr");
}
