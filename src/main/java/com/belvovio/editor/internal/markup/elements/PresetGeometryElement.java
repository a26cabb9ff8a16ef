/*
 * Models a preset geometry element: an integer preset code read and written through
 * PresetGeometries, plus an optional avLst child. writeElement declares the DrawingML namespace on
 * the element unless the writer already resolves it to prefix "a". It then writes prst and the
 * child.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PresetGeometryElement extends TextElementBase {
	/**
	 * No initializer sets this, so without a prst attribute the code stays 0, and writeElement
	 * still formats and writes it.
	 */
	private int presetGeometry;
	private GuideCollection avList;

	public PresetGeometryElement(final XmlReader2 reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				default:
					return false;
				case 0:
					PresetGeometryElement.this.presetGeometry = PresetGeometries.parse(value);
					return true;
				}
			}
		});

		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 current) {
				switch (attributeNames.indexOf(reader.getName())) {
				default:
					return false;
				case 1:
					// This is the last case in the switch, so control reaches return true without
					// a break.
					PresetGeometryElement.this.avList = new GuideCollection(reader);
				}
				return true;
			}
		});
	}

	public PresetGeometryElement() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		// When the namespace URI does not resolve to "a", the URI is passed so the element
		// declares it; otherwise null avoids a second declaration.
		if (!("a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main")))) {
			writer.writeAttributeValue(prefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
		} else {
			writer.writeAttributeValue(prefix, name, null);
		}
		writer.writeAttributeUri("prst", PresetGeometries.format(presetGeometry));

		if (avList != null) {
			avList.writeElement("a", writer, "avLst");
		}
		writer.writeEndElement();
	}

	/**
	 * Throws if avLst exists from parsing or from an earlier call, so at most one is ever created.
	 */
	public final GuideCollection addAvList() {
		if (avList != null) {
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <avLst> element can be added.");
		}
		avList = new GuideCollection();
		return avList;
	}

	public final int getPresetGeometry() {
		return presetGeometry;
	}

	public final void setPresetGeometry(int value) {
		presetGeometry = value;
	}

	public final GuideCollection getAvList() {
		return avList;
	}

	private static final NameIndex attributeNames = new NameIndex("prst", "avLst");
}
