/*
 * Holds a timing node's narration flag and its cMediaNode child, reads them from XML and writes
 * them back under the p prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MediaNodeElement extends TextElementBase {
	// Fields
	private boolean narration;
	private MediaTiming mediaNode;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("isNarration", "cMediaNode");

	public MediaNodeElement(XmlReader2 reader) {
		// Sets narration to false first, so an element without isNarration reads as not narrated.
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					narration = XmlConvert.toBoolean(value);
					break;
				default:
					return false;
				}
				return true;
			}
		});
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				// Only a cMediaNode child is kept. If it is absent, mediaNode stays null for this
				// constructor.
				case 1:
					mediaNode = new MediaTiming(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	public MediaNodeElement() {
		resetDefaults();
		// Unlike the reader constructor, this one always supplies a MediaTiming, which
		// writeElement dereferences without a null check.
		mediaNode = new MediaTiming();
	}

	private void resetDefaults() {
		this.narration = false;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		// The attribute is emitted only when true, so the default false leaves it out.
		if (narration) {
			writer.writeAttributeUri("isNarration", this.narration ? "1" : "0");
		}

		this.mediaNode.writeElement("p", writer, "cMediaNode");
		writer.writeEndElement();
	}

	// Accessors
	public final boolean getNarration() {
		return narration;
	}

	public final void setNarration(boolean value) {
		narration = value;
	}

	public final MediaTiming getMediaNode() {
		return mediaNode;
	}
}
