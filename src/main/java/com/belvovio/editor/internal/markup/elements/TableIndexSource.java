/*
 * Holds the source settings of a table index: five text: attributes and two optional template
 * children. The defaults set by resetDefaults are omitted on write, so a round trip writes only
 * values that differ from them. The templates follow the attributes under the text prefix.
 * Attribute and child names share one NameIndex, attributes at 0-4 and children at 5-6.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableIndexSource extends TextElementBase {

	private int indexScope;
	private boolean relativeTabStopPosition;
	private boolean useCaption;
	private String captionSequenceName;
	private int captionSequenceFormat;
	private TextStyleRef indexTitleTemplate;
	private IndexEntry2 tableIndexEntryTemplate;

	/**
	 * Looked up once at class load; it is both the default scope and the value that suppresses the
	 * attribute on write.
	 */
	public static final int DOCUMENT_TYPE = SectionTypeMap.parseSectionType("document");

	private static final NameIndex PROPERTY_NAMES = new NameIndex(
		"text:index-scope",
		"text:relative-tab-stop-position",
		"text:use-caption",
		"text:caption-sequence-name",
		"text:caption-sequence-format",

		"index-title-template",
		"table-index-entry-template"
	);

	public TableIndexSource(final XmlReader2 reader) {
		resetDefaults();

		readAttributes(reader, new AttributeHandler() {
			public boolean handle(String name, String value) {
				switch (PROPERTY_NAMES.indexOf(name)) {
				case 0:
					indexScope = SectionTypeMap.parseSectionType(value);
					return true;
				case 1:
					relativeTabStopPosition = XmlConvert.parseBoolean(value);
					return true;
				case 2:
					useCaption = XmlConvert.parseBoolean(value);
					return true;
				case 3:
					captionSequenceName = value;
					return true;
				case 4:
					// The format name is mapped through DataLabelTypes, and writeElement maps it
					// back with toName.
					captionSequenceFormat = DataLabelTypes.fromName(value);
					return true;
				}
				return false;
			}
		});
		readChildren(reader, new NodeFilter2() {
			public boolean accept(XmlReader2 nodeReader) {
				switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
				case 5:
					indexTitleTemplate = new TextStyleRef(reader);
					break;
				case 6:
					tableIndexEntryTemplate = new IndexEntry2(reader);
					break;
				default:
					return false;
				}

				return true;
			}
		});
	}

	public TableIndexSource() {
		resetDefaults();
	}

	private void resetDefaults() {
		indexScope = DOCUMENT_TYPE;
		// Both flags default to true, so writeElement emits them only when false.
		relativeTabStopPosition = true;
		useCaption = true;
		captionSequenceFormat = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

		if (indexScope != DOCUMENT_TYPE) {
			writer.writeAttributeUri("text:index-scope", SectionTypeMap.formatSectionType(indexScope));
		}
		if (!relativeTabStopPosition) {
			// Reached only when the flag is false, so the written value is always "false".
			writer.writeAttributeUri(
					"text:relative-tab-stop-position",
					relativeTabStopPosition ? "true" : "false");
		}
		if (!useCaption) {
			writer.writeAttributeUri(
					"text:use-caption",
					useCaption ? "true" : "false");
		}
		if (captionSequenceName != null) {
			writer.writeAttributeUri("text:caption-sequence-name", captionSequenceName);
		}
		// 0 is the default format and is left out.
		if (captionSequenceFormat != 0) {
			writer.writeAttributeUri("text:caption-sequence-format",
					DataLabelTypes.toName(captionSequenceFormat));
		}

		// Written after all attributes, title template before entry template.
		if (indexTitleTemplate != null) {
			indexTitleTemplate.writeElement("text", writer, "index-title-template");
		}
		if (tableIndexEntryTemplate != null) {
			tableIndexEntryTemplate.writeElement("text", writer, "table-index-entry-template");
		}

		writer.writeEndElement();
	}
}
