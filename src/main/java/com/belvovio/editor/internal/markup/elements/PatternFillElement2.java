package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Pattern fill element whose pattern and dir attributes fall back to fixed defaults.
 */
public class PatternFillElement2 extends TextElementBase {
	// Fields
	private int pattern;
	private int dir;

	/**
	 * These defaults are used both to initialise the fields and to decide on write whether an
	 * attribute is omitted.
	 */
	public static final int DEFAULT_PATTERN = FrameShapeKinds.codeOf("strip");
	public static final int DEFAULT_DIR = DirectionType.parseDirection("in");

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("pattern", "dir");

	public PatternFillElement2(XmlReader2 reader) {
		resetDefaults();
		// Read the attributes in the current element
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0: // pattern
					pattern = FrameShapeKinds.codeOf(value);
					break;
				case 1: // dir
					dir = DirectionType.parseDirection(value);
					break;
				default:
					return false;
				}
				return true;
			}
		});
		// No children are read, so the rest of the element is skipped to leave the reader past its
		// end.
		skipElement(reader);
	}

	public PatternFillElement2() {
		resetDefaults();
	}

	private void resetDefaults() {
		this.pattern = DEFAULT_PATTERN;
		this.dir = DEFAULT_DIR;
	}

	/**
	 * Writes the elements and attributes belong to this element
	 * 
	 * @param prefix
	 *            the namespace prefix in the current context
	 * @param writer
	 *            the writer that is used to write the merged document
	 * @param name
	 *            the element name provided to be processed
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		// An attribute equal to its default is left out. An input that spelled out the default
		// value therefore comes back without that attribute.
		if (pattern != DEFAULT_PATTERN) {
			writer.writeAttributeUri("pattern", FrameShapeKinds.nameOf(this.pattern));
		}

		if (dir != DEFAULT_DIR) {
			writer.writeAttributeUri("dir", DirectionType.formatDirection(this.dir));
		}
		writer.writeEndElement();
	}

	// Accessors
	public final int getPattern() {
		return pattern;
	}

	public final void setPattern(int value) {
		pattern = value;
	}

	public final int getDir() {
		return dir;
	}

	public final void setDir(int value) {
		dir = value;
	}
}
