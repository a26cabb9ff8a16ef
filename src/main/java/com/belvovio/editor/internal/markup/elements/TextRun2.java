/*
 * Models a text run with optional character properties and a text value. The reader constructor
 * accepts the rPr and t children, and writeElement writes them back in that order under the "a"
 * prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextRun2 extends TextElementBase
{
	private CharacterProperties runProperties;
	private String text;
	private static final NameIndex elementNames;

	/**
	 * No defaults are set, so text and runProperties stay null when their child is missing.
	 */
	public TextRun2(final XmlReader2 reader) {
		this.readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(final XmlReader2 node) {
				switch (TextRun2.elementNames.indexOf(reader.getLocalName())) {
					case 0: {
						TextRun2.this.runProperties = new CharacterProperties(reader);
						break;
					}
					case 1: {
						// The text is the first readString result joined with each further
						// readString result until the reader stands on node type 15.
						TextRun2.this.text = reader.readString();
						if (reader.isEmptyElement()) {
							break;
						}
						while (reader.getNodeType() != 15) {
							reader.read();
							TextRun2.this.text = StringHelper.concat(TextRun2.this.text, reader.readString());
						}
						break;
					}
					// Any other child is refused and left to readChildren.
					default: {
						return false;
					}
				}
				return true;
			}
		});
	}

	public TextRun2() {
	}

	@Override
	public void writeElement(final String preferredPrefix, final OoxmlUriWriter writer, final String localName) {
		writer.writeAttributeValue(preferredPrefix, localName, null);
		if (this.runProperties != null) {
			this.runProperties.writeElement("a", writer, "rPr");
		}
		// The t element is always written, and text is passed as it is, even when no t child was
		// read or set.
		this.writeTextElement("a", writer, "t", this.text, false);
		writer.writeEndElement();
	}

	/**
	 * Creates, stores and returns empty run properties; it throws if some were already added or
	 * read.
	 */
	public final CharacterProperties addRunProperties() {
		if (this.runProperties != null) {
			throw new Exception("Only one <rPr> element can be added.");
		}
		return this.runProperties = new CharacterProperties();
	}

	public final CharacterProperties getRunProperties() {
		return this.runProperties;
	}

	public final String getText() {
		return this.text;
	}

	public final void setText(final String value) {
		this.text = value;
	}

	static {
		elementNames = new NameIndex(new String[] { "rPr", "t" });
	}
}
