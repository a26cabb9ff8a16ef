/*
 * Holds an element with spid, grpId, uiExpand, bld and animBg attributes, read from an XmlReader2
 * and written back as one element. The reader constructor applies initDefaults, parses the known
 * attributes and then hands the reader to skipElement, so no child content is kept. The optional
 * attributes are written only when they differ from their defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeBuild2 extends TextElementBase {
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		// spid and grpId are written unconditionally; when absent from the input they keep the
		// Java defaults, null and 0.
		writer.writeAttributeUri("spid", this.spid);
		writer.writeAttributeUri("grpId", XmlConvert.toXmlString(this.grpId));

		if (this.uiExpand) {
			writer.writeAttributeUri("uiExpand", this.uiExpand ? "1" : "0");
		}

		// bld is omitted when it equals defaultBld, the code SeriesAnimationType gives for
		// allAtOnce, so that value round-trips as an absent attribute.
		if (this.bld != defaultBld) {
			writer.writeAttributeUri("bld", SeriesAnimationType.animationTypeName(this.bld));
		}

		// animBg defaults to true and is written only when false, so the emitted value is always
		// "0".
		if (!this.animBg) {
			writer.writeAttributeUri("animBg", this.animBg ? "1" : "0");
		}

		writer.writeEndElement();
	}

	public ShapeBuild2(XmlReader2 reader) {
		this.initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ShapeBuild2.attributeNames.indexOf(name)) {
					case 0 /*spid*/:
						ShapeBuild2.this.spid = value;
						return true;
					case 1 /*grpId*/:
						ShapeBuild2.this.grpId = TextElementBase.parseUnsignedLong(value);
						return true;
					case 2 /*uiExpand*/:
						ShapeBuild2.this.uiExpand = XmlConvert.toBoolean(value);
						return true;
					case 3 /*bld*/:
						ShapeBuild2.this.bld = SeriesAnimationType.parseAnimationType(value);
						return true;
					case 4 /*animBg*/:
						ShapeBuild2.this.animBg = XmlConvert.toBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});

		this.skipElement(reader);
	}

	public ShapeBuild2() {
		this.initDefaults();
	}

	private void initDefaults() {
		this.uiExpand = false;
		this.bld = defaultBld;
		this.animBg = true;
	}

	public final String getSpid() {
		return this.spid;
	}

	public final void setSpid(String spid) {
		this.spid = spid;
	}

	private String spid;

	public final int getBld() {
		return this.bld;
	}

	public final void setBld(int bld) {
		this.bld = bld;
	}

	private int bld;

	private long grpId;

	private boolean uiExpand;

	private boolean animBg;

	private static final NameIndex attributeNames = new NameIndex("spid", "grpId", "uiExpand", "bld", "animBg");

	/**
	 * Computed once at class load by parsing allAtOnce. initDefaults relies on it, and setBld with
	 * this same code suppresses the attribute on output.
	 */
	public static final int defaultBld = SeriesAnimationType.parseAnimationType("allAtOnce");
}
