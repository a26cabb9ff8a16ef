/*
 * Reads a presentation source element, which has three attributes and text content, and writes it
 * back. The attributes are a name, a source type parsed through DateFieldType, and a data style
 * name. The reading constructor first resets sourceType to 0 and then reads the attributes. Unless
 * the element is empty, it then walks the nodes up to the matching end element, appending the
 * values of three node types to content and skipping nested elements whole. writeElement always
 * passes name and source to the writer, the data style only when it is set, and then any collected
 * content.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PresentationSource extends TextElementBase {
	private String name;
	private int sourceType;
	private String dataStyleName;
	private String content;

	public PresentationSource(final XmlReader2 reader) {
		this.resetDefaults();
		this.readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
					case 0: {
						PresentationSource.this.name = value;
						return true;
					}

					case 1: {
						PresentationSource.this.sourceType = DateFieldType.parseValue(value);
						return true;
					}

					case 2: {
						PresentationSource.this.dataStyleName = value;
						return true;
					}

					default:
						return false;
				}
			}
		});
		if (!reader.isEmptyElement()) {
			String startElementName = reader.getName();
			// Set after reader.skip() so that the next loop test checks isEof instead of calling
			// read() again, and the node that skip() left the reader on is examined next.
			boolean needSkip = false;

			// Collect text content until the matching end element; child elements are skipped
			while ((needSkip && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), startElementName))) {
				needSkip = false;
				if (reader.getNodeType() == 1) {
					// No name has its own case, so every nested element reaches default and is
					// skipped with its whole subtree.
					switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
						default:
							reader.skip();
							needSkip = true;
							continue;
					}
				}

				int nodeType = reader.getNodeType();
				if (nodeType == 3 || nodeType == 13 || nodeType == 14) {
					// Values from successive text nodes are joined in document order into one
					// string.
					this.content = StringHelper.concat(this.content, reader.getValue());
				}
			}
		}

	}

	public PresentationSource() {
		this.resetDefaults();
	}

	private void resetDefaults() {
		// Zero is the source type kept when no presentation:source attribute is present.
		this.sourceType = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, (String) null);
		writer.writeAttributeUri("presentation:name", this.name);
		writer.writeAttributeUri("presentation:source", DateFieldType.formatValue(this.sourceType));
		if (this.dataStyleName != null) {
			writer.writeAttributeUri("style:data-style-name", this.dataStyleName);
		}

		// Content stays null for an empty element or one with no text nodes, so nothing is written
		// then.
		if (this.content != null) {
			writer.writeContent(this.content);
		}

		writer.writeEnd();
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("presentation:name", "presentation:source", "style:data-style-name");

	public final String getContent() {
		return this.content;
	}
}
