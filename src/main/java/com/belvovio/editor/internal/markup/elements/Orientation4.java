/*
 * Holds an orient code and a dir code for an element, read from its attributes or set directly,
 * and writes each one only when it differs from its default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Orientation4 extends TextElementBase {
	private static final NameIndex ATTRIBUTES = new NameIndex("orient", "dir");
	private byte orient;
	private int dir;
	/**
	 * Both defaults are computed by parsing horz and out when the class is initialized, so they
	 * exist before any constructor's initDefaults reads them.
	 */
	public static final byte DEFAULT_ORIENT = Orientation3.parseOrientation("horz");
	public static final int DEFAULT_DIR = DirectionType.parseDirection("out");

	public Orientation4(final XmlReader2 reader) {
		this.initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler() {

			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTES.indexOf(name)) {
				case 0:
					Orientation4.this.orient = Orientation3.parseOrientation(value);
					return true;
				case 1:
					Orientation4.this.dir = DirectionType.parseDirection(value);
					return true;
				default:
					return false;
				}
			}
		});
		skipElement(reader);
	}

	public Orientation4() {
		this.initDefaults();
	}

	private void initDefaults() {
		this.orient = DEFAULT_ORIENT;
		this.dir = DEFAULT_DIR;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		// An attribute equal to its default is left out, so reading orient="horz" and writing
		// again drops that attribute while the value stays the same.
		if (this.orient != DEFAULT_ORIENT) {
			writer.writeAttributeUri("orient", Orientation3.formatOrientation(this.orient));
		}

		if (this.dir != DEFAULT_DIR) {
			writer.writeAttributeUri("dir", DirectionType.formatDirection(this.dir));
		}

		writer.writeEndElement();
	}

	public final byte getOrient() {
		return this.orient;
	}

	public final void setOrient(byte orient) {
		this.orient = orient;
	}

	public final int getDir() {
		return this.dir;
	}

	/**
	 * dir is held as an int while orient is a byte, matching the types their parse methods return.
	 */
	public final void setDir(int dir) {
		this.dir = dir;
	}
}
