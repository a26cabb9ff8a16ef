/*
 * Models a color element that holds an unsigned "idx" attribute and at most one color child of six
 * possible kinds. The constructor fills it from an XmlReader2, and writeElement writes it back
 * through an OoxmlUriWriter. A single NameIndex serves both lookups: index 0 is the only
 * attribute, and indexes 1 to 6 are the child element names. The switches in the reader, the
 * writer and createColor must therefore stay aligned with that name order. The chosen child is
 * stored as a NamedObject, and its name selects the cast used when writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ColorChoice3 extends TextElementBase {
	private long colorIndex;
	private NamedObject color;
	/**
	 * The order is significant. For example, "hslClr" sits at index 3, so every switch maps case 3
	 * to ColorTransforms.
	 */
	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(
			"idx", "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

	public ColorChoice3(final XmlReader2 reader) {
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0: {
					// If "idx" is absent, colorIndex stays 0, and writeElement still emits it as
					// 0.
					colorIndex = TextElementBase.parseUnsignedLong(value);
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});

		// Each recognized child overwrites color, so when several color children appear, only the
		// last one is kept. An unrecognized child returns false.
		readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 current) {
				switch (attributeNames.indexOf(reader.getName())) {
				case 1: {
					color = new NamedObject("scrgbClr", new RgbColor(reader));
					break;
				}
				case 2: {
					color = new NamedObject("srgbClr", new ColorTransform2(reader));
					break;
				}
				case 3: {
					color = new NamedObject("hslClr", new ColorTransforms(reader));
					break;
				}
				case 4: {
					color = new NamedObject("sysClr", new ColorValue(reader));
					break;
				}
				case 5: {
					// "schemeClr" and "prstClr" are both read and created as ColorTransformList2,
					// so they differ only in the stored name.
					color = new NamedObject("schemeClr", new ColorTransformList2(reader));
					break;
				}
				case 6: {
					color = new NamedObject("prstClr", new ColorTransformList2(reader));
					break;
				}
				default: {
					return false;
				}
				}
				return true;
			}
		});
	}

	public ColorChoice3() {
	}

	@Override
	public void writeElement(String elementName, OoxmlUriWriter writer, String namespaceUri) {
		// When the drawingml namespace already resolves to prefix "a", null is passed so the
		// namespace URI is not given again. Otherwise the URI is passed along with the element.
		if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
			writer.writeAttributeValue(elementName, namespaceUri, "http://schemas.openxmlformats.org/drawingml/2006/main");
		} else {
			writer.writeAttributeValue(elementName, namespaceUri, null);
		}
		writer.writeAttributeUri("idx", com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toString(colorIndex));
		if (this.color != null) {
			// Dispatch uses the stored name. A NamedObject whose name is not one of the six writes
			// no child, and its value is ignored. Each child is written with prefix "a".
			switch (attributeNames.indexOf(this.color.getName())) {
			case 1:
				((RgbColor) this.color.getValue()).writeElement("a", writer, this.color.getName());
				break;
			case 2:
				((ColorTransform2) this.color.getValue()).writeElement("a", writer, this.color.getName());
				break;
			case 3:
				((ColorTransforms) this.color.getValue()).writeElement("a", writer, this.color.getName());
				break;
			case 4:
				((ColorValue) this.color.getValue()).writeElement("a", writer, this.color.getName());
				break;
			case 5:
				((ColorTransformList2) this.color.getValue()).writeElement("a", writer, this.color.getName());
				break;
			case 6:
				((ColorTransformList2) this.color.getValue()).writeElement("a", writer, this.color.getName());
			}
		}
		writer.endElement();
	}

	/**
	 * Throws if a color is already set, so replacing one requires setColor(null) first. Any name
	 * outside indexes 1 to 6, including "idx", throws "Wrong element: " plus the name. Returns the
	 * stored NamedObject, whose value is a newly constructed empty element.
	 */
	public final NamedObject createColor(String colorName) {
		if (this.color != null) {
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Color already is initialized.");
		}
		switch (attributeNames.indexOf(colorName)) {
		case 1:
			this.color = new NamedObject("scrgbClr", new RgbColor());
			break;
		case 2:
			this.color = new NamedObject("srgbClr", new ColorTransform2());
			break;
		case 3:
			this.color = new NamedObject("hslClr", new ColorTransforms());
			break;
		case 4:
			this.color = new NamedObject("sysClr", new ColorValue());
			break;
		case 5:
			this.color = new NamedObject("schemeClr", new ColorTransformList2());
			break;
		case 6:
			this.color = new NamedObject("prstClr", new ColorTransformList2());
			break;
		default:
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(
					com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(
							new String[] { "Wrong element: ", colorName }));
		}

		return this.color;
	}

	public final long getColorIndex() {
		return this.colorIndex;
	}

	public final void setColorIndex(long value) {
		this.colorIndex = value;
	}

	public final NamedObject getColor() {
		return this.color;
	}

	/**
	 * Unlike createColor, this setter does no check. The caller must pair a known name with the
	 * matching value type, or writeElement's cast fails.
	 */
	public final void setColor(NamedObject value) {
		this.color = value;
	}
}
